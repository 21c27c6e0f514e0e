/*
 * Starts a request at the subclass's endpoint with screen-dependent parameters, then hands it to
 * createTask for the shared fields.
 */
package ad.core;

import android.content.Context;
import android.util.DisplayMetrics;

import jp.lorlevik.fluctsdk.Lorlevik;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.shared.MediaId;

import otp.OtpGenerator;

public abstract class BaseAdRequestBuilder extends AdRequestFactory {

    public abstract String endpoint();

    public final AdServerRequestTask buildRequest(Context context, MediaId mediaId,
                                                  LorlevikAdRequestTargeting targeting) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        OtpGenerator request = new OtpGenerator(endpoint());
        request.addParam("protocols", "3,6");
        request.addParam("devicew", String.valueOf(dm.widthPixels));
        request.addParam("deviceh", String.valueOf(dm.heightPixels));
        // w and h are the screen size in density-independent pixels. For example, 1080 px at
        // density 2.625 gives round(411.43) = 411.
        request.addParam("w", String.valueOf(Math.round(dm.widthPixels / dm.density)));
        request.addParam("h", String.valueOf(Math.round(dm.heightPixels / dm.density)));

        // api is added only when OM SDK use is enabled.
        if (Lorlevik.useOmsdk()) {
            request.addParam("api", jp.lorlevik.fluctsdk.internal.ApiFramework.paramValue(jp.lorlevik.fluctsdk.internal.ApiFramework.OMID1));
        }

        return createTask(context, request.toRequest(), mediaId, targeting);
    }
}
