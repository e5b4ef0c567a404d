/*
 * Tests the suspending client's V3 and V5 wrappers with a test transport that records each url and
 * header map. It answers a string or multipart body, and the tests check both the decoded replies
 * and the headers each wrapper adds.
 */
package ai.grazie.client.common

import ai.grazie.client.common.GrazieSuspendableHTTPClient.WithV5.Metadata
import ai.grazie.client.common.model.Multipart
import ai.grazie.client.common.model.Response
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.test.Test
import kotlin.test.assertEquals

class GrazieSuspendableHTTPClientTest {
    private val calls = mutableListOf<Pair<String, Map<String, String>>>()

    /** Answers the sum of a JSON list of numbers, or the multipart's parts as "name=value" lines. */
    private val client = object : GrazieSuspendableHTTPClient() {
        override suspend fun sendAndGet(url: String, content: String, headers: Map<String, String>): Response {
            calls += url to headers
            return Response(Json.decodeFromString<List<Int>>(content).sum().toString())
        }

        override suspend fun sendAndGet(url: String, content: Multipart, headers: Map<String, String>): Response {
            calls += url to headers
            // Lists the parts in insertion order, which Multipart keeps with a LinkedHashMap, so
            // the expected strings follow the order of the block.
            return Response(Json.encodeToString(content.parts.map { "${it.key}=${it.value}" }))
        }
    }

    private val jwt = mapOf("Grazie-Authenticate-JWT" to "t")

    @Test
    fun `v3 typed, response and multipart sends carry its token`() = runBlocking {
        val v3 = GrazieSuspendableHTTPClient.WithV3Auth(client, "t")
        assertEquals(3, v3.send("typed", listOf(1, 2), serializer(), serializer<Int>()))
        // Given no reply serializer, send returns the raw Response, here the sum 5 as text.
        assertEquals("5", v3.send("raw", listOf(2, 3), serializer<List<Int>>()).content)
        // The block fills the Multipart's parts, and a and b come back in the order added.
        assertEquals("""["a=1","b=2"]""", v3.send("parts") { parts["a"] = "1"; parts["b"] = "2" }.content)
        assertEquals(listOf("c=3"), v3.send("parts", serializer<List<String>>()) { parts["c"] = "3" })
        // All four kinds of send carry the same JWT header and nothing else.
        assertEquals(listOf("typed", "raw", "parts", "parts").map { it to jwt }, calls)
    }

    @Test
    fun `v5 adds the user token and the client name only when given`() = runBlocking {
        val v5 = GrazieSuspendableHTTPClient.WithV5(client, "t")
        assertEquals(1, v5.send("u", Metadata("user"), listOf(1), serializer(), serializer<Int>()))
        // An empty block sends no parts, so the transport answers an empty list.
        assertEquals("[]", v5.send("u", Metadata("user", "app")) {}.content)
        val user = jwt + ("Grazie-Original-User-JWT" to "user")
        // Both calls add the user token next to the JWT header. Only the second, whose Metadata
        // names a client, also adds the client name.
        assertEquals(listOf(user, user + ("Grazie-Original-Client-Name" to "app")), calls.map { it.second })
    }
}
