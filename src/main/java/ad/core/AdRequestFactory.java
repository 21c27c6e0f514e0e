/*
 * Turns a partly built ad request into an AdServerRequestTask by appending the query parameters
 * every format shares: media IDs, SDK and OS versions, device, network, locale and app details.
 * Targeting is applied next. When the configs mark the user as a child under COPPA or GDPR, birth
 * year, gender, publisher ID and custom key-values are dropped, and only the child, underage and
 * content-rating fields are sent. BaseAdRequestBuilder and NativeAdRequestBuilder call createTask
 * after adding their own format-specific parameters.
 */
package ad.core;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.SupportedMime;
import jp.lorlevik.fluctsdk.shared.targeting.CustomKvStringifier;

import otp.OtpGenerator;

public abstract class AdRequestFactory {

    public static AdServerRequestTask createTask(Context context, AdRequest base,
                                                 MediaId mediaId,
                                                 LorlevikAdRequestTargeting targeting) {
        // The generator starts from the base request's URL and parameters, and each addParam below
        // adds one more field to it.
        OtpGenerator request = new OtpGenerator(base);
        request.addParam("G", mediaId.getGroupId());
        request.addParam("u", mediaId.getUnitId());
        request.addParam("os", "Android");
        request.addParam("sv", "9.4.2");
        request.addParam("osv", Build.VERSION.RELEASE);
        request.addParam("dm", Build.MODEL);
        request.addParam("bundle", context.getPackageName());
        request.addParam("ns", jp.lorlevik.fluctsdk.internal.DeviceUtils.getActiveNetworkType(context));
        request.addParam("loc", Locale.getDefault().toString());
        request.addParam("make", Build.MANUFACTURER);
        request.addParam("hwv", Build.PRODUCT);
        request.addParam("apv", jp.lorlevik.fluctsdk.internal.DeviceUtils.getAppVersionName(context));
        request.addParam("mcc", jp.lorlevik.fluctsdk.internal.DeviceUtils.getMobileCountryCode(context));
        request.addParam("mnc", jp.lorlevik.fluctsdk.internal.DeviceUtils.getMobileNetworkCode(context));
        request.addParam("lorlevik_uid", jp.lorlevik.fluctsdk.internal.DeviceUtils.getSppid(context));
        // Exactly one ad is asked for per request.
        request.addParam("adcount", "1");
        request.addParam("mimes", SupportedMime.getDlvParam());

        // childDirected defaults to false, so a null targeting sends child=false. The value is
        // also passed to the task as skipAdvertisingInfo, where true stops the advertising ID from
        // being read.
        boolean childDirected = false;
        MaxAdContentRating requiredMaxAdContentRating = null;
        if (targeting != null) {
            childDirected = ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs());
            if (!childDirected) {
                if (targeting.getYOB() != null) {
                    request.addParam("yob", targeting.getYOB());
                }

                LorlevikAdRequestTargeting.LorlevikGender gender = targeting.getGender();
                // Only MALE or FEMALE is sent; any other value, including null, leaves gender out.
                if (gender == LorlevikAdRequestTargeting.LorlevikGender.MALE
                        || gender == LorlevikAdRequestTargeting.LorlevikGender.FEMALE) {
                    request.addParam("gender", targeting.getGender().getVal());
                }
                if (targeting.getPublisherProvidedId() != null) {
                    request.addParam("ppid", targeting.getPublisherProvidedId());
                }
                String kv = (new CustomKvStringifier(targeting).stringify());
                // A null result from the stringifier leaves kv out of the request.
                if (kv != null) {
                    request.addParam("kv", kv);
                }
            } else {
                // For child-directed users any supplied targeting is discarded, and the warning
                // only records that it was set and ignored.
                if (LorlevikAdRequestTargeting.isTargetingInfoDefined(targeting)) {
                    LorlevikInternalLog.w("AdServerClientFactory", "Targeting info is ignored reason IBA disabled.");
                }
            }
            request.addParam("child", childDirected ? "true" : "false");
            // underage comes from isUnderAgeOfConsent, separately from the child flag computed
            // above.
            request.addParam("underage", targeting.isUnderAgeOfConsent() ? "true" : "false");
            requiredMaxAdContentRating = ChildDirectedConfigs.getRequiredMaxAdContentRating(targeting.getChildDirectedConfigs());
        } else {
            request.addParam("child", "false");
            request.addParam("underage", "false");
        }
        // The rating is looked up whether or not the user is child-directed, and rate is added
        // only when a rating is returned.
        if (requiredMaxAdContentRating != null) {
            request.addParam("rate", requiredMaxAdContentRating.label);
        }

        return new AdServerRequestTask(context, request.toRequest(), childDirected);
    }
}
