package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;

/**
 * Texts shown to the developer for the error codes that have one.
 */
public enum ErrorMessage {
    NOT_CONNECTED_TO_INTERNET("The device is not connected to the internet."),
    CONNECTION_TIMEOUT("The connection to the ad server timed out.");

    @NonNull
    public final String message;

    ErrorMessage(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
