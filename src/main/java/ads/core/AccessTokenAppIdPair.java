package ads.core;

import java.util.Objects;

/**
 * The key app events are grouped by: the access token they were logged with and the app id.
 */
public final class AccessTokenAppIdPair {
    public final String accessTokenString;
    public final String applicationId;

    public AccessTokenAppIdPair(String accessTokenString, String applicationId) {
        this.accessTokenString = accessTokenString;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccessTokenAppIdPair
                && Objects.equals(accessTokenString, ((AccessTokenAppIdPair) o).accessTokenString)
                && Objects.equals(applicationId, ((AccessTokenAppIdPair) o).applicationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessTokenString, applicationId);
    }
}
