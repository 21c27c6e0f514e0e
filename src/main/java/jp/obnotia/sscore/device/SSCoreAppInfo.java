package jp.obnotia.sscore.device;

import androidx.annotation.NonNull;

/**
 * A class that contains important information about an app.
 */
public final class SSCoreAppInfo {

    /**
     * An identifier for the app.
     */
    @NonNull
    public final String appId;

    /**
     * A name for the app.
     */
    @NonNull
    public final String appName;

    /**
     * A version for the app.
     */
    @NonNull
    public final String appVersion;

    /**
     * A build number for the app.
     */
    public final int buildNumber;

    public SSCoreAppInfo(
            @NonNull final String appId,
            @NonNull final String appName,
            @NonNull final String appVersion,
            final int buildNumber
    ) {
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.buildNumber = buildNumber;
    }

    @NonNull
    @Override
    public String toString() {
        // Every field, including the last, ends with a comma and newline before the closing brace.
        // The output is meant for logging, not parsing.
        return "SSCoreAppInfo {\n" +
                "appId: " + this.appId + ",\n" +
                "appName: " + this.appName + ",\n" +
                "appVersion: " + this.appVersion + ",\n" +
                "buildNumber: " + this.buildNumber + ",\n" +
                "}";
    }

}
