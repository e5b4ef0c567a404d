package ai.grazie.client.common.model

/**
 * Named parts of a multipart request, in the order the caller's block adds them.
 */
public class Multipart {
    public val parts: MutableMap<String, String> = LinkedHashMap()
}
