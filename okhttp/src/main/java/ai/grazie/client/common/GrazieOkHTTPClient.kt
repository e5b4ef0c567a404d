/*
 * Sends the request bytes as a string through JsonOkHTTPClient.Default with the option headers,
 * wraps the response headers and body into an HTTPResponse, and turns HTTP status failures and
 * connection failures into the client's own exception types.
 */
package ai.grazie.client.common

import ai.grazie.client.common.exceptions.NotAccessibleException
import ai.grazie.client.common.exceptions.NotAuthorizedException
import ai.grazie.client.common.exceptions.PayloadTooLargeException
import ai.grazie.client.common.model.HTTPResponse
import ai.grazie.client.common.model.HeaderCollection
import ai.grazie.client.common.model.of
import ai.grazie.client.common.model.RequestOptions
import ai.grazie.client.common.model.toMap
import ai.grazie.utils.http.JsonOkHTTPClient
import java.net.ConnectException
import java.net.HttpURLConnection

internal object GrazieOkHTTPClient : HTTPClient {
    override fun send(url: String, content: ByteArray, options: RequestOptions): HTTPResponse = try {
        // The content is decoded as UTF-8 with decodeToString, which replaces malformed bytes
        // instead of rejecting them.
        JsonOkHTTPClient.Default.send(url, content.decodeToString(), headers = options.headers.toMap()) {
            HTTPResponse(
                HeaderCollection.of(headers = it.headers.toMultimap()),
                body = it.body!!.string(),
            )
        }
    } catch (err: JsonOkHTTPClient.OkHttpException) {
        // 403 and 401 both become NotAuthorizedException, 413 becomes PayloadTooLargeException,
        // and any other code becomes NotAccessibleException, each keeping the status code.
        when (err.code) {
            HttpURLConnection.HTTP_FORBIDDEN,
            HttpURLConnection.HTTP_UNAUTHORIZED -> throw NotAuthorizedException(err, err.code)
            HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> throw PayloadTooLargeException(err, err.code)
            else -> throw NotAccessibleException(err, err.code)
        }
    } catch (err: ConnectException) {
        // A failed connection has no HTTP status, so only the cause is passed on.
        throw NotAccessibleException(err)
    }
}
