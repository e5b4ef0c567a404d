/*
 * Runtime exception with public status code; message is "Code <statusCode>".
 */
package ai.grazie.client.common.exceptions

public class NotFoundException(cause: Throwable?, public val statusCode: Int) :
    RuntimeException("Code $statusCode", cause)
