package ai.grazie.model.cloud

/**
 * Request or response headers in order; a name may stand more than once.
 */
public data class HeaderCollection(public val entries: List<Pair<String, String>> = emptyList())

/**
 * Returns a new collection with the header added; this one is left as it is.
 */
public fun HeaderCollection.withHeader(key: String, value: String): HeaderCollection =
    HeaderCollection(entries + (key to value))
