package ai.grazie.client.common

import ai.grazie.model.cloud.AuthVersion

/**
 * Common contract for clients that report which auth version they use.
 */
public interface WithAuthClient {
    /**
     * Return auth version for this client
     */
    public val authVersion: AuthVersion
}
