package ai.grazie.utils.json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * Encodes and decodes with kotlinx-serialization's [Json]. Default allows structured map keys, as
 * Attributes is a map with object keys.
 */
public open class JSON(private val json: Json) {
    public fun <T> string(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)

    public fun <T> parse(deserializer: DeserializationStrategy<T>, text: String): T = json.decodeFromString(deserializer, text)

    public companion object Default : JSON(Json { allowStructuredMapKeys = true })
}
