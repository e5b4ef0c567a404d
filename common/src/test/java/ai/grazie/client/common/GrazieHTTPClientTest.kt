/*
 * Tests the typed send of the blocking GrazieHTTPClient and its V3 wrapper. The test transport
 * sums a JSON list of numbers and keeps the headers it was given.
 */
package ai.grazie.client.common

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.test.Test
import kotlin.test.assertEquals

class GrazieHTTPClientTest {
    /**
     * Null until a send happens, so the header checks also show that a call took place.
     */
    private var headers: Map<String, String>? = null

    /** Answers the sum of the JSON list of numbers it is sent. */
    private val client = object : GrazieHTTPClient {
        override fun sendAndGet(url: String, content: String, headers: Map<String, String>): String {
            this@GrazieHTTPClientTest.headers = headers
            return Json.decodeFromString<List<Int>>(content).sum().toString()
        }
    }

    @Test
    fun `typed send encodes the request and decodes the reply`() {
        // The list encodes to [1,2,3], the transport answers "6", and the reply decodes to 6.
        assertEquals(6, client.sendAndGet("u", listOf(1, 2, 3), serializer<List<Int>>(), serializer<Int>()))
        assertEquals(emptyMap(), headers)
    }

    @Test
    fun `v3 sends its token under the JWT header`() {
        assertEquals(3, GrazieHTTPClient.WithV3Auth(client, "t").send("u", listOf(1, 2), serializer(), serializer<Int>()))
        // V3 adds only its token, under this header.
        assertEquals(mapOf("Grazie-Authenticate-JWT" to "t"), headers)
    }
}
