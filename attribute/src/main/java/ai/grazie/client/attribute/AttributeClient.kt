/*
 * Sends attribute store and get requests to one server through a V3-authenticated transport. Each
 * call posts under the server address and names both the request and the reply serializer.
 */
package ai.grazie.client.attribute

import ai.grazie.client.common.GrazieSuspendableHTTPClient
import ai.grazie.client.common.WithAuthClient
import ai.grazie.model.cloud.AuthVersion
import ai.grazie.utils.attributes.Attributes
import kotlinx.serialization.builtins.SetSerializer

/**
 * Attribute client of the server at server, authenticated with V3.
 */
public class AttributeClient(
    private val server: String,
    private val client: GrazieSuspendableHTTPClient.WithV3Auth
) : AttributeAPIClient, WithAuthClient {
    override val authVersion: AuthVersion = AuthVersion.V3

    override suspend fun storeUnsafe(attrs: Attributes): Set<Attributes.Key> =
        client.send("$server/attributes/store", attrs, Attributes.serializer(), SetSerializer(Attributes.Key.serializer()))

    /**
     * Posts the key set and decodes the reply as Attributes.
     */
    override suspend fun get(keys: Set<Attributes.Key>): Attributes =
        client.send("$server/attributes/get", keys, SetSerializer(Attributes.Key.serializer()), Attributes.serializer())
}
