// Stand-in for nend's internal error codes (net.nend.android.w): only the code its callers log.
package net.nend.android.w;

public enum ErrorCode2 {
    ERR_HTTP_REQUEST
}
