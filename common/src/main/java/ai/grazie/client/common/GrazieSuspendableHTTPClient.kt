/*
 * Defines a suspending HTTP client whose subclasses implement two raw calls: one sends a string
 * body and one sends Multipart parts, and both return a Response. The typed overloads encode input
 * with the instance's json, call the string variant, and parse Response.content with an output
 * serializer. WithV3Auth and WithV5 wrap a client and attach authentication headers to each
 * request before they delegate. WithV5 also forwards the original user's token and, when one is
 * given, the original client name.
 */
package ai.grazie.client.common

import ai.grazie.client.common.model.Multipart
import ai.grazie.client.common.model.Response
import ai.grazie.utils.json.JSON
import kotlinx.serialization.KSerializer

/**
 * json defaults to the shared JSON object and serves both encoding and decoding in every typed
 * overload, so a subclass can supply a differently configured instance.
 */
public abstract class GrazieSuspendableHTTPClient(public val json: JSON = JSON) {
    /**
     * Each send adds only the Grazie-Authenticate-JWT header, and the multipart variants build
     * their parts by running block on a fresh Multipart before sending.
     */
    public class WithV3Auth(private val client: GrazieSuspendableHTTPClient, public val token: String) {
        public suspend fun <I, O> send(
            url: String,
            content: I,
            input: KSerializer<I>,
            output: KSerializer<O>
        ): O = client.sendAndGet(url, content, mapOf("Grazie-Authenticate-JWT" to token), input, output)

        public suspend fun <I> send(
            url: String,
            content: I,
            input: KSerializer<I>,
        ): Response = client.sendAndGet(url, content, mapOf("Grazie-Authenticate-JWT" to token), input)

        public suspend fun send(
            url: String,
            block: Multipart.() -> Unit
        ): Response {
            val parts = Multipart().apply(block)

            return client.sendAndGet(url, parts, mapOf("Grazie-Authenticate-JWT" to token))
        }

        public suspend fun <O> send(
            url: String,
            output: KSerializer<O>,
            block: Multipart.() -> Unit
        ): O {
            val parts = Multipart().apply(block)

            return client.sendAndGet(url, parts, mapOf("Grazie-Authenticate-JWT" to token), output)
        }
    }

    public class WithV5(private val client: GrazieSuspendableHTTPClient, public val token: String) {
        /**
         * originalUserToken is always sent, while originalClientName is optional and decides
         * whether buildHeaders adds a third header.
         */
        public data class Metadata(val originalUserToken: String, val originalClientName: String? = null)

        public suspend fun <I, O> send(
            url: String,
            metadata: Metadata,
            content: I,
            input: KSerializer<I>,
            output: KSerializer<O>
        ): O = client.sendAndGet(url, content, buildHeaders(metadata), input, output)

        public suspend fun <I> send(
            url: String,
            metadata: Metadata,
            content: I,
            input: KSerializer<I>,
        ): Response = client.sendAndGet(url, content, buildHeaders(metadata), input)

        public suspend fun send(
            url: String,
            metadata: Metadata,
            block: Multipart.() -> Unit
        ): Response {
            val parts = Multipart().apply(block)

            return client.sendAndGet(url, parts, buildHeaders(metadata))
        }

        /**
         * Builds two headers when originalClientName is null and three otherwise; for example,
         * Metadata("u") yields only the auth and original-user headers, and Metadata("u", "c")
         * also adds Grazie-Original-Client-Name with the value c.
         */
        private fun buildHeaders(metadata: Metadata) =
            if (metadata.originalClientName == null) {
                mapOf(
                    "Grazie-Authenticate-JWT" to token,
                    "Grazie-Original-User-JWT" to metadata.originalUserToken
                )
            } else {
                mapOf(
                    "Grazie-Authenticate-JWT" to token,
                    "Grazie-Original-User-JWT" to metadata.originalUserToken,
                    "Grazie-Original-Client-Name" to metadata.originalClientName
                )
            }
    }

    abstract public suspend fun sendAndGet(
        url: String,
        content: String,
        headers: Map<String, String> = emptyMap(),
    ): Response

    abstract public suspend fun sendAndGet(
        url: String,
        content: Multipart,
        headers: Map<String, String> = emptyMap()
    ): Response

    /**
     * Sends the multipart parts through the abstract call, then decodes the response content with
     * output.
     */
    public suspend fun <O> sendAndGet(
        url: String,
        content: Multipart,
        headers: Map<String, String> = emptyMap(),
        output: KSerializer<O>
    ): O = json.run { parse(output, sendAndGet(url, content, headers).content) }

    public suspend fun <I, O> sendAndGet(
        url: String,
        content: I,
        input: KSerializer<I>,
        output: KSerializer<O>
    ): O = sendAndGet(url, content, emptyMap(), input, output)

    public suspend fun <I, O> sendAndGet(
        url: String,
        content: I,
        headers: Map<String, String>,
        input: KSerializer<I>,
        output: KSerializer<O>
    ): O = json.run { parse(output, sendAndGet(url, string(input, content), headers).content) }

    /**
     * Encodes content with json but returns the Response unparsed, which leaves decoding the
     * content to the caller.
     */
    public suspend fun <I> sendAndGet(
        url: String,
        content: I,
        headers: Map<String, String>,
        input: KSerializer<I>,
    ): Response =
        sendAndGet(url, json.string(input, content), headers)
}
