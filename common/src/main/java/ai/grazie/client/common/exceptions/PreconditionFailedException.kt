/*
 * Runtime exception carrying a status code, message "Code <statusCode>", and nullable cause.
 */
package ai.grazie.client.common.exceptions

public class PreconditionFailedException(cause: Throwable?, public val statusCode: Int) :
    RuntimeException("Code $statusCode", cause)
