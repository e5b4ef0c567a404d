// Stand-in, in process, for the auth (sign-in) and attribute servers, which can't be had here.
// It is the transport a caller would hand in, and answers by the path of the url.
package stubs

import ai.grazie.client.common.GrazieAuthClient.Token.Refresh
import ai.grazie.client.common.GrazieAuthClient.Token.Verification
import ai.grazie.client.common.GrazieSuspendableHTTPClient
import ai.grazie.client.common.HTTPClient
import ai.grazie.client.common.exceptions.NotAuthorizedException
import ai.grazie.client.common.exceptions.NotFoundException
import ai.grazie.client.common.model.HTTPResponse
import ai.grazie.client.common.model.Multipart
import ai.grazie.client.common.model.RequestOptions
import ai.grazie.client.common.model.Response
import ai.grazie.utils.attributes.Attributes
import kotlinx.serialization.builtins.SetSerializer
import java.net.HttpURLConnection
import java.net.URI

/**
 * A token is "name:expiresAtMillis"; refresh of a valid one gives the same name an hour more.
 * Attributes are kept in memory.
 */
class StandInServer : GrazieSuspendableHTTPClient(), HTTPClient {
    private val attributes = HashMap<Attributes.Key, Attributes.Value>()
    private val keys = SetSerializer(Attributes.Key.serializer())

    override fun send(url: String, content: String, options: RequestOptions): HTTPResponse =
        HTTPResponse(answer(url, content))

    override suspend fun sendAndGet(url: String, content: String, headers: Map<String, String>): Response =
        Response(answer(url, content))

    override suspend fun sendAndGet(url: String, content: Multipart, headers: Map<String, String>): Response =
        throw NotFoundException(null, HttpURLConnection.HTTP_NOT_FOUND)

    private fun answer(url: String, content: String): String = when (URI(url).path) {
        "/cloud/jwt/verify" -> {
            val expires = expiry(json.parse(Verification.Request.serializer(), content).token)
            json.string(Verification.Response.serializer(), Verification.Response(expires, expires > now()))
        }
        "/cloud/jwt/refresh" -> {
            val token = json.parse(Refresh.Request.serializer(), content).token
            if (expiry(token) <= now()) throw NotAuthorizedException(null, HttpURLConnection.HTTP_UNAUTHORIZED)
            json.string(Refresh.Response.serializer(), Refresh.Response("${token.substringBeforeLast(':')}:${now() + 3_600_000}"))
        }
        "/attributes/store" -> {
            val stored = json.parse(Attributes.serializer(), content).values
            attributes.putAll(stored)
            json.string(keys, stored.keys)
        }
        "/attributes/get" -> {
            val asked = json.parse(keys, content)
            json.string(Attributes.serializer(), Attributes(attributes.filterKeys { it in asked }))
        }
        else -> throw NotFoundException(null, HttpURLConnection.HTTP_NOT_FOUND)
    }

    private fun expiry(token: String) = token.substringAfterLast(':').toLongOrNull() ?: 0L

    private fun now() = System.currentTimeMillis()
}
