/*
 * Runtime exception holding the given status code, exposed publicly, plus optional cause.
 */
package ai.grazie.client.common.exceptions

public class LengthRequiredException(cause: Throwable?, public val statusCode: Int) :
    RuntimeException("Code $statusCode", cause)
