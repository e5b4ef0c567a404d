package ai.grazie.model.cloud

/**
 * Auth versions of the transports: V3 (WithV3Auth) and V5 (WithV5).
 */
public enum class AuthVersion {
    V3,

    V5,
}
