/*
 * Unchecked exception that keeps a status code, messaged "Code <statusCode>", wrapping optional
 * cause.
 */
package ai.grazie.client.common.exceptions

public class BadRequestException(cause: Throwable?, public val statusCode: Int) :
    RuntimeException("Code $statusCode", cause)
