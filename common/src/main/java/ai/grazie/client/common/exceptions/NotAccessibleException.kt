/*
 * Unchecked exception whose status code may be omitted, leaving its message null.
 */
package ai.grazie.client.common.exceptions

public class NotAccessibleException(cause: Throwable?, public val statusCode: Int? = null) :
    RuntimeException(statusCode?.let { "Code $it" }, cause)
