package ai.grazie.client.common.model

/**
 * Reply of an HTTPClient; content is null when the reply has no body.
 */
public class HTTPResponse(public val content: String?)
