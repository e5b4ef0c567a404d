/*
 * Unchecked exception storing an integer status code and formatting it as "Code <statusCode>".
 */
package ai.grazie.client.common.exceptions

public class NotAuthorizedException(cause: Throwable?, public val statusCode: Int) :
    RuntimeException("Code $statusCode", cause)
