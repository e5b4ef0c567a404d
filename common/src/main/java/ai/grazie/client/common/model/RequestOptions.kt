/*
 * Holds per-request headers, query parameters and an optional timeout, and declares DataHolder
 * keys under which response listener callbacks can be stored.
 */
package ai.grazie.client.common.model

import ai.grazie.DataHolder
import ai.grazie.model.cloud.HeaderCollection
import ai.grazie.model.cloud.withHeader
import kotlin.time.Duration

/**
 * Key for a suspending callback that receives the status code and headers.
 */
public val ResponseHeadListener: DataHolder.Key<suspend (statusCode: Int, headers: HeaderCollection) -> Unit> = DataHolder.Key()

/**
 * Builds a new RequestOptions instead of changing this one; query parameters and timeout carry
 * over unchanged.
 */
public fun RequestOptions.withHeader(key: String, value: String): RequestOptions =
    RequestOptions(headers.withHeader(key, value), queryParameters, timeoutConfig)

public val BufferedResponseListener: DataHolder.Key<(HTTPResponse) -> Unit> = DataHolder.Key()

/**
 * Options of one HTTPClient request; timeoutConfig null leaves the transport's own timeout.
 */
public class RequestOptions(
    public val headers: HeaderCollection = HeaderCollection(),
    public val queryParameters: Map<String, String> = emptyMap(),
    public val timeoutConfig: Duration? = null,
)
