/*
 * Unchecked exception wrapping a possibly null cause, with message "Code <statusCode>".
 */
package ai.grazie.client.common.exceptions

public class InternalServerException(cause: Throwable?, public val statusCode: Int) :
    RuntimeException("Code $statusCode", cause)
