/*
 * Unchecked exception carrying an integer status code; its message reads "Code <statusCode>".
 */
package ai.grazie.client.common.exceptions

public class ConflictException(cause: Throwable?, public val statusCode: Int) :
    RuntimeException("Code $statusCode", cause)
