package jp.lorlevik.fluctsdk;

/**
 * Why an ad could not be loaded or shown. {@code code} is the number reported in logs,
 * {@code label} a short text for people.
 */
public enum LorlevikErrorCode {
    UNKNOWN(0, "Unknown error"),
    NOT_CONNECTED_TO_INTERNET(1, "Not connected to the internet"),
    CONNECTION_TIMEOUT(2, "Connection timed out"),
    NETWORK_ERROR(3, "Network error"),
    SERVER_ERROR(4, "Server error"),
    NO_ADS(5, "No ads"),
    NO_ADS_FOR_CHILD_USERS(6, "No ads for child users"),
    BAD_REQUEST(7, "Bad request"),
    WRONG_CONFIGURATION(8, "Wrong configuration"),
    ILLEGAL_STATE(9, "Illegal state"),
    NOT_READY(10, "Not ready"),
    LOAD_FAILED(11, "Load failed"),
    VIDEO_PLAY_FAILED(12, "Video play failed"),
    ADVERTISING_ID_UNAVAILABLE(13, "Advertising ID unavailable"),
    NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY(14, "Ad network not certified by Google Play"),
    BROWSER_NOT_FOUND(15, "Browser not found"),
    WEBVIEW_CRASHED(16, "WebView crashed"),
    UNEXPECTED_WEBVIEW_RELEASE(17, "WebView released unexpectedly");

    private final int code;
    public final String label;

    LorlevikErrorCode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }
}
