/*
 * Holds the first VAST error code recorded for an ad. It reports a code by tracking a request to
 * an error URL built from a base URL and the code's decimal value.
 */
package net.nend.android.y;

import android.content.Context;

import net.nend.android.b0.VastErrorCode;
import net.nend.android.b0.VastUrlBuilder;
import net.nend.android.tracking.AdEventTracker2;
import net.nend.android.w.Logger2;

public class VastErrorTracker {

    private VastErrorCode errorCode = VastErrorCode.NONE;

    public void setErrorCode(VastErrorCode errorCode) {
        // The first code other than NONE wins, and later calls only log a warning. Setting NONE
        // leaves the slot open for a later code.
        if (this.errorCode == VastErrorCode.NONE) {
            this.errorCode = errorCode;
            Logger2.info("VAST Error Code: " + errorCode.getCode());
        } else {
            Logger2.warn("Already set VAST Error Code.");
        }
    }

    public VastErrorCode getErrorCode() {
        return errorCode;
    }

    public static void sendError(Context ctx, String url, VastErrorCode errorCode) {
        AdEventTracker2 errorTracker = new AdEventTracker2();
        // The code is passed as a decimal string, for example a code of 301 becomes "301".
        String requestUrl = VastUrlBuilder.build(VastUrlBuilder.UrlType.ERRORCODE, url, Integer.toString(errorCode.getCode()));
        errorTracker.track(ctx, requestUrl, AdEventTracker2.State.ERROR);
    }
}
