/*
 * Declares a client for storing and reading typed attribute values by key. Implementers supply
 * only the two batch operations, and each typed single-key overload routes through them.
 */
package ai.grazie.client.attribute

import ai.grazie.utils.attributes.Attributes

public interface AttributeAPIClient {
    /**
     * Each typed store casts the key returned by storeUnsafe back to its own subtype, so it relies
     * on that returned key matching the one passed in.
     */
    public suspend fun store(key: Attributes.Key.Long, value: Attributes.Value.Long): Attributes.Key.Long = storeUnsafe(key, value) as Attributes.Key.Long
    public suspend fun store(key: Attributes.Key.Double, value: Attributes.Value.Double): Attributes.Key.Double = storeUnsafe(key, value) as Attributes.Key.Double
    public suspend fun store(key: Attributes.Key.Text, value: Attributes.Value.Text): Attributes.Key.Text = storeUnsafe(key, value) as Attributes.Key.Text
    public suspend fun store(key: Attributes.Key.Json, value: Attributes.Value.Json): Attributes.Key.Json = storeUnsafe(key, value) as Attributes.Key.Json

    /**
     * single() throws unless the batch store returns exactly one key for this one-entry map.
     */
    public suspend fun storeUnsafe(key: Attributes.Key, value: Attributes.Value): Attributes.Key = storeUnsafe(Attributes(mapOf(key to value))).single()

    public suspend fun storeUnsafe(attrs: Attributes): Set<Attributes.Key>

    /**
     * Each typed get wraps its key in a one-element set and pulls the matching value out of the
     * batch result.
     */
    public suspend fun get(key: Attributes.Key.Long): Attributes.Value.Long? = get(setOf(key)).getLong(key)
    public suspend fun get(key: Attributes.Key.Double): Attributes.Value.Double? = get(setOf(key)).getDouble(key)
    public suspend fun get(key: Attributes.Key.Text): Attributes.Value.Text? = get(setOf(key)).getText(key)
    public suspend fun get(key: Attributes.Key.Json): Attributes.Value.Json? = get(setOf(key)).getJson(key)

    public suspend fun get(keys: Set<Attributes.Key>): Attributes
}
