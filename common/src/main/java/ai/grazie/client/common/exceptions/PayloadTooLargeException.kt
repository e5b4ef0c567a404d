/*
 * Unchecked exception that records a status code and an optional underlying cause.
 */
package ai.grazie.client.common.exceptions

public class PayloadTooLargeException(cause: Throwable?, public val statusCode: Int) :
    RuntimeException("Code $statusCode", cause)
