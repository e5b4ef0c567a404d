/*
 * Tests that withHeader on request options changes only the headers.
 */
package ai.grazie.client.common.model

import ai.grazie.model.cloud.HeaderCollection
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.seconds

class RequestOptionsTest {
    @Test
    fun `withHeader adds the header and keeps query and timeout`() {
        val options = RequestOptions(HeaderCollection(listOf("A" to "1")), mapOf("q" to "x"), 5.seconds)
            .withHeader("B", "2")
        assertEquals(HeaderCollection(listOf("A" to "1", "B" to "2")), options.headers)
        assertEquals(mapOf("q" to "x"), options.queryParameters)
        assertEquals(5.seconds, options.timeoutConfig)
    }
}
