package ai.grazie.client.common.model

/**
 * Reply of a GrazieSuspendableHTTPClient.
 */
public class Response(public val content: String)
