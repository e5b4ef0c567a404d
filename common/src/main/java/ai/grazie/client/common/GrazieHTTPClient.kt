/*
 * Declares a blocking HTTP client whose only abstract operation sends a string body with headers
 * and returns the reply as a string. The typed overloads encode the input with JSON and the input
 * serializer, pass it to that raw call, and decode the reply with the output serializer.
 */
package ai.grazie.client.common

import ai.grazie.utils.json.JSON
import kotlinx.serialization.KSerializer

public interface GrazieHTTPClient {

    /**
     * WithV3Auth wraps a client and adds the Grazie-Authenticate-JWT header, carrying token, to
     * each typed send.
     */
    public class WithV3Auth(private val client: GrazieHTTPClient, public val token: String) {
        public enum class RequestType {
            Service, User;
        }

        public fun <I, O> send(
            url: String,
            content: I,
            input: KSerializer<I>,
            output: KSerializer<O>
        ): O = client.sendAndGet(url, content, mapOf("Grazie-Authenticate-JWT" to token), input, output)
    }

    public fun sendAndGet(url: String, content: String, headers: Map<String, String> = emptyMap()): String

    public fun <I, O> sendAndGet(url: String, content: I, input: KSerializer<I>, output: KSerializer<O>): O =
        sendAndGet(url, content, emptyMap(), input, output)

    public fun <I, O> sendAndGet(
        url: String,
        content: I,
        headers: Map<String, String>,
        input: KSerializer<I>,
        output: KSerializer<O>
    ): O =
        JSON.run { parse(output, sendAndGet(url, string(input, content), headers)) }
}
