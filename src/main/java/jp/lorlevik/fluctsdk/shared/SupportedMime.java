package jp.lorlevik.fluctsdk.shared;

import androidx.annotation.NonNull;

/**
 * The video types the SDK's player plays.
 */
public enum SupportedMime {
    MP4("video/mp4"),
    THREE_GPP("video/3gpp"),
    WEBM("video/webm");

    @NonNull
    public final String mimeType;

    SupportedMime(@NonNull String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * All of them, comma-separated, as a request's "mimes" value.
     */
    @NonNull
    public static String getDlvParam() {
        StringBuilder param = new StringBuilder();
        for (SupportedMime mime : values()) {
            if (param.length() > 0) {
                param.append(',');
            }
            param.append(mime.mimeType);
        }
        return param.toString();
    }
}
