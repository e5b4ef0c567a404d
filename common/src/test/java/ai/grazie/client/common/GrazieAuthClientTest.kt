/*
 * Tests the blocking auth client against a test transport that records each url and answers from
 * the token in the JSON body. It covers login addresses, token verification, expiry, refresh, and
 * how a transport failure surfaces.
 */
package ai.grazie.client.common

import ai.grazie.client.common.exceptions.NotAccessibleException
import ai.grazie.client.common.model.HTTPResponse
import ai.grazie.client.common.model.RequestOptions
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class GrazieAuthClientTest {
    /**
     * Urls sent, in order. The assertions on it count only the calls made within one test.
     */
    private val urls = mutableListOf<String>()

    /** Verify answers valid for "good" and an expiry of the token's length; refresh appends "2". */
    private val server = object : HTTPClient {
        override fun send(url: String, content: String, options: RequestOptions): HTTPResponse {
            urls += url
            // Reads the token field of the request body; verify and refresh requests both carry
            // one.
            val token = Json.parseToJsonElement(content).jsonObject.getValue("token").jsonPrimitive.content
            if (token == "down") throw NotAccessibleException(null)
            return HTTPResponse(
                if (url.endsWith("/refresh")) """{"token":"${token}2"}"""
                else """{"expires":${token.length},"valid":${token == "good"}}"""
            )
        }
    }

    private val auth = GrazieAuthClient("https://auth.test", server)

    @Test
    fun `login addresses stand under the server`() {
        assertEquals("https://auth.test/auth/intellij/login", auth.url.intellijLogin)
        assertEquals("https://auth.test/auth/intellij/login/success", auth.url.intellijSuccess)
    }

    @Test
    fun `check and expires read the verify reply for the token sent`() {
        assertTrue(auth.token.check("good"))
        assertFalse(auth.token.check("bad"))
        // The test transport sets expires to the token's length, and "expired" has seven letters.
        assertEquals(7L, auth.token.expires("expired"))
        // check and expires each make one verify request, so three calls give three verify urls.
        assertEquals(List(3) { "https://auth.test/cloud/jwt/verify" }, urls)
    }

    @Test
    fun `refresh gives the new token or null on failure while check throws`() {
        // The test transport's refresh appends "2" to the token sent.
        assertEquals("good2", auth.token.refresh("good"))
        assertEquals("https://auth.test/cloud/jwt/refresh", urls.single())
        // refresh turns the transport failure into null, whereas check lets the same
        // NotAccessibleException through.
        assertNull(auth.token.refresh("down"))
        assertFailsWith<NotAccessibleException> { auth.token.check("down") }
    }
}
