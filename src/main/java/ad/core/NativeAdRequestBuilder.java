/*
 * Builds native ad requests. It uses the fixed native endpoint, protocol 7, and one true/false
 * flag for each view element the view binder declares, so the server knows which assets the layout
 * can show. The shared fields are then added by createTask.
 */
package ad.core;

import android.content.Context;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikViewBinder;
import jp.lorlevik.fluctsdk.shared.MediaId;

import otp.OtpGenerator;

public final class NativeAdRequestBuilder extends AdRequestFactory {

    public static AdServerRequestTask createNativeTask(Context context, MediaId mediaId, LorlevikViewBinder viewBinder,
                                                       LorlevikAdRequestTargeting targeting) {
        OtpGenerator request = new OtpGenerator("https://sb.adingo.jp/sdk/a/ncr/v1");
        request.addParam("ncr_adv", "");
        request.addParam("protocols", "7");
        // String.valueOf turns each hasElement result into "true" or "false"; for example, a
        // binder without an icon sends e_icon=false.
        request.addParam("e_title", String.valueOf(viewBinder.hasElement(LorlevikViewBinder.Element.TITLE)));
        request.addParam("e_description", String.valueOf(viewBinder.hasElement(LorlevikViewBinder.Element.DESCRIPTION)));
        request.addParam("e_mainMedia", String.valueOf(viewBinder.hasElement(LorlevikViewBinder.Element.MAIN_MEDIA)));
        request.addParam("e_icon", String.valueOf(viewBinder.hasElement(LorlevikViewBinder.Element.ICON)));
        request.addParam("e_adchoice", String.valueOf(viewBinder.hasElement(LorlevikViewBinder.Element.ADCHOICE)));
        request.addParam("e_buttonLabel", String.valueOf(viewBinder.hasElement(LorlevikViewBinder.Element.CTA_LABEL)));
        request.addParam("e_productName", String.valueOf(viewBinder.hasElement(LorlevikViewBinder.Element.PRODUCT_NAME)));
        request.addParam("e_advertiserName", String.valueOf(viewBinder.hasElement(LorlevikViewBinder.Element.ADVERTISER_NAME)));

        return createTask(context, request.toRequest(), mediaId, targeting);
    }
}
