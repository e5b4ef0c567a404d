package ai.grazie.client.common

import ai.grazie.client.common.model.HTTPResponse
import ai.grazie.client.common.model.RequestOptions

/**
 * Blocking transport of GrazieAuthClient, handed in by the library's caller.
 */
public interface HTTPClient {
    public fun send(url: String, content: String, options: RequestOptions): HTTPResponse
}
