/*
 * Parses the fields that every ad kind shares from one JSON object. The title is required, and the
 * seven other fields go through optString. Subclasses call this constructor first and then read
 * their own keys from the same object.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "asset" object of one ad entry: what the native ad shows. The title is required; the other
 * texts and URLs are null when absent.
 */
public abstract class Asset {

    @NonNull
    public final String title;
    @Nullable
    public final String description;
    @Nullable
    public final String iconUrl;
    @Nullable
    public final String callToActionLabel;
    @Nullable
    public final String advertiserName;
    @Nullable
    public final String productName;
    @Nullable
    public final String adchoiceUrl;
    @Nullable
    public final String adchoiceClickUrl;

    /**
     * A missing title throws JSONException from getString, so no asset is created.
     */
    public Asset(@NonNull JSONObject assetJson) throws JSONException {
        title = assetJson.getString("title");
        description = optString(assetJson, "description");
        iconUrl = optString(assetJson, "iconUrl");
        callToActionLabel = optString(assetJson, "callToActionLabel");
        advertiserName = optString(assetJson, "advertiserName");
        productName = optString(assetJson, "productName");
        adchoiceUrl = optString(assetJson, "adchoiceUrl");
        adchoiceClickUrl = optString(assetJson, "adchoiceClickUrl");
    }

    /**
     * isNull is true both for a missing key and for a JSON null, so either case gives null. For
     * example, {"title":"A","description":null} leaves description null, and an absent iconUrl
     * does too. Any other value is read with getString.
     */
    @Nullable
    static String optString(@NonNull JSONObject json, @NonNull String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    @Nullable
    public String getCallToActionLabel() {
        return callToActionLabel;
    }

    @Nullable
    public String getAdvertiserName() {
        return advertiserName;
    }

    @Nullable
    public String getProductName() {
        return productName;
    }

    @Nullable
    public String getAdchoiceUrl() {
        return adchoiceUrl;
    }

    @Nullable
    public String getAdchoiceClickUrl() {
        return adchoiceClickUrl;
    }
}
