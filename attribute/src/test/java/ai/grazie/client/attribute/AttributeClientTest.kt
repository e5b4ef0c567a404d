/*
 * Tests the attribute client end to end. The first test round-trips each value kind through the
 * in-memory StandInServer; the second feeds hand-made replies to check that a single-key
 * storeUnsafe insists on exactly one returned key.
 */
package ai.grazie.client.attribute

import ai.grazie.client.common.GrazieSuspendableHTTPClient
import ai.grazie.client.common.model.Multipart
import ai.grazie.client.common.model.Response
import ai.grazie.utils.attributes.Attributes.Key
import ai.grazie.utils.attributes.Attributes.Value
import ai.grazie.utils.json.JSON
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import stubs.StandInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class AttributeClientTest {
    private fun client(server: GrazieSuspendableHTTPClient) =
        AttributeClient("http://localhost", GrazieSuspendableHTTPClient.WithV3Auth(server, "t"))

    @Test
    fun `each kind is stored and got back, a key never stored is null`() = runBlocking {
        val attributes = client(StandInServer())
        val json = Value.Json(JsonArray(listOf(JsonPrimitive("a"))))
        // store returns the key that get takes, so each line is a round trip through the one
        // StandInServer map kept across these calls.
        assertEquals(Value.Long(7), attributes.get(attributes.store(Key.Long("n"), Value.Long(7))))
        assertEquals(Value.Double(0.5), attributes.get(attributes.store(Key.Double("d"), Value.Double(0.5))))
        // Reuses the name "n" from the Long key. As the kinds differ, the Long value stays and
        // this get returns the Text value.
        assertEquals(Value.Text("x"), attributes.get(attributes.store(Key.Text("n"), Value.Text("x"))))
        assertEquals(json, attributes.get(attributes.store(Key.Json("j"), json)))
        // A key never stored comes back as null, not as an error.
        assertNull(attributes.get(Key.Long("never")))
    }

    @Test
    fun `storeUnsafe of one key fails unless the server answers exactly one`() = runBlocking {
        val keys = SetSerializer(Key.serializer())
        // Tries a reply with no keys, then a reply with two keys, one of them the key sent.
        for (stored in listOf(emptySet(), setOf(Key.Text("k"), Key.Text("other")))) {
            val reply = JSON.string(keys, stored)
            val server = object : GrazieSuspendableHTTPClient() {
                // Both overloads give the same canned reply, whatever was sent.
                override suspend fun sendAndGet(url: String, content: String, headers: Map<String, String>) = Response(reply)
                override suspend fun sendAndGet(url: String, content: Multipart, headers: Map<String, String>) = Response(reply)
            }
            val error = assertFailsWith<RuntimeException> { client(server).storeUnsafe(Key.Text("k"), Value.Text("v")) }
            // The exact exception class is compared: NoSuchElementException for the empty reply
            // and IllegalArgumentException for the two-key reply.
            assertEquals(if (stored.isEmpty()) NoSuchElementException::class else IllegalArgumentException::class, error::class)
        }
    }
}
