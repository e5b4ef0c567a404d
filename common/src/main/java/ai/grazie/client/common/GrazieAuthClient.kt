/*
 * Wraps an auth server's JWT endpoints in a small client built from a base server string and an
 * HTTPClient. The constructor makes a URL holder for login page addresses and a Token helper that
 * shares the same server and client. Token methods encode a request object to JSON, send it, and
 * decode the response content into the nested serializable classes. The companion factories fix
 * the server for staging or production.
 */
package ai.grazie.client.common

import ai.grazie.client.common.model.RequestOptions
import ai.grazie.utils.json.JSON
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

class GrazieAuthClient(
    private val server: String,
    private val client: HTTPClient
) {
    val url = URL(server = server)

    val token: Token = Token(server = server, client = client)

    /**
     * Both addresses are built once, by string joining onto server.
     */
    class URL(private val server: String) {
        val intellijLogin = "$server/auth/intellij/login"
        val intellijSuccess = "$server/auth/intellij/login/success"
    }

    class Token(private val server: String, private val client: HTTPClient) {
        /**
         * A response with no content throws at the `!!`, and decode errors propagate to the
         * caller.
         */
        fun check(token: String): Boolean {
            val response = client.send(
                "$server/cloud/jwt/verify",
                JSON.Default.string(serializer<Verification.Request>(), Verification.Request(token = token)),
                RequestOptions()
            )
            return JSON.Default.parse(serializer<Verification.Response>(), response.content!!).valid
        }

        /**
         * Posts the same verify request as check but reads a different field, so calling both
         * costs two round trips.
         */
        fun expires(token: String): Long {
            val response = client.send(
                "$server/cloud/jwt/verify",
                JSON.Default.string(serializer<Verification.Request>(), Verification.Request(token = token)),
                RequestOptions()
            )
            return JSON.Default.parse(serializer<Verification.Response>(), response.content!!).expires
        }

        // Any failure of the refresh call yields null
        fun refresh(token: String): String? {
            // runCatching also turns a missing-content exception into null before `.token` is
            // read.
            return runCatching {
                val response = client.send(
                    "$server/cloud/jwt/refresh",
                    JSON.Default.string(serializer<Refresh.Request>(), Refresh.Request(token = token)),
                    RequestOptions()
                )
                JSON.Default.parse(serializer<Refresh.Response>(), response.content!!)
            }.getOrNull()?.token
        }

        /**
         * Property names become the JSON keys sent and expected by the verify endpoint.
         */
        class Verification {
            @Serializable
            data class Request(
                val token: String
            )

            @Serializable
            data class Response(
                val expires: Long,
                val valid: Boolean
            )
        }

        class Refresh {
            @Serializable
            data class Request(
                val token: String
            )

            @Serializable
            data class Response(
                val token: String
            )
        }
    }

    companion object {
        fun staging(client: HTTPClient) = GrazieAuthClient(client = client, server = "https://auth.stgn.example")
        fun production(client: HTTPClient) = GrazieAuthClient(client = client, server = "https://auth.example")
    }
}
