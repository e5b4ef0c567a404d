/*
 * Holds attribute values under typed keys for the attribute client to store and fetch. Keys and
 * values are sealed classes, so their JSON names the subtype, and the typed getters read values
 * back by key kind.
 */
package ai.grazie.utils.attributes

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Typed attribute values by key. Keys and values keep their subtype across the wire, and a key
 * equals another of the same kind and name.
 */
@Serializable
public class Attributes(public val values: Map<Key, Value>) {
    /**
     * Equality is per subclass and name, so Key.Long("n") and Key.Text("n") are separate map
     * entries. Because keys are objects, JSON needs structured map keys allowed.
     */
    @Serializable
    public sealed class Key {
        public abstract val name: String

        @Serializable
        public data class Long(override val name: String) : Key()

        @Serializable
        public data class Double(override val name: String) : Key()

        @Serializable
        public data class Text(override val name: String) : Key()

        @Serializable
        public data class Json(override val name: String) : Key()
    }

    @Serializable
    public sealed class Value {
        @Serializable
        public data class Long(val value: kotlin.Long) : Value()

        @Serializable
        public data class Double(val value: kotlin.Double) : Value()

        @Serializable
        public data class Text(val value: String) : Value()

        @Serializable
        public data class Json(val value: JsonElement) : Value()
    }

    /**
     * Gives null if the key is absent or maps to another Value kind. The map type does not tie a
     * key's kind to its value's.
     */
    public fun getLong(key: Key.Long): Value.Long? = values[key] as? Value.Long
    public fun getDouble(key: Key.Double): Value.Double? = values[key] as? Value.Double
    public fun getText(key: Key.Text): Value.Text? = values[key] as? Value.Text
    public fun getJson(key: Key.Json): Value.Json? = values[key] as? Value.Json
}
