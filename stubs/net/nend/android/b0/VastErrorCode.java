// Stand-in for nend's VAST error codes (net.nend.android.b0): NONE plus a few of the IAB VAST error codes.
package net.nend.android.b0;

public enum VastErrorCode {
    NONE(0),
    XML_PARSING(100),
    NO_ADS_VAST_RESPONSE(303),
    MEDIA_FILE_NOT_FOUND(401),
    UNDEFINED(900);

    private final int code;

    VastErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
