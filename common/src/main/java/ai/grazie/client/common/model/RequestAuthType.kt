package ai.grazie.client.common.model

/**
 * Available client authentication types.
 */
public enum class RequestAuthType {
    Service,

    User,
}
