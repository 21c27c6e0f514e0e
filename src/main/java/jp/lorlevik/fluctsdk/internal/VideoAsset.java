package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The asset of a video ad: the VAST document in "vasttag", whether it plays by itself, and the two
 * viewability values that VastVideoAdPresenter hands to ViewabilityObserver.ViewabilityThreshold.
 */
public class VideoAsset extends Asset {

    @NonNull
    public final String vast;
    public final boolean autoPlay;
    public final float viewableRatio;
    public final float viewableTime;

    public VideoAsset(@NonNull JSONObject assetJson) throws JSONException {
        super(assetJson);
        vast = assetJson.getString("vasttag");
        autoPlay = assetJson.getBoolean("autoPlay");
        viewableRatio = (float) assetJson.getDouble("viewableRatio");
        viewableTime = (float) assetJson.getDouble("viewableTime");
    }

    @NonNull
    public String getVast() {
        return vast;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public float getViewableRatio() {
        return viewableRatio;
    }

    public float getViewableTime() {
        return viewableTime;
    }
}
