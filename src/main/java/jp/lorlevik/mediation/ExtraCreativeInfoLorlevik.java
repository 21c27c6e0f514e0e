/*
 * Builds the log payload for Lorlevik VAST fullscreen video events. The public constructor takes
 * ad systems and creative ids from the played VastAd and the URI from the chosen media file.
 * toJsonObject then serializes these together with the optional OMSDK and VAST error parts, each
 * nested part building its own JSONObject. All fields are final and set once, so only the lists
 * they refer to can change afterwards.
 */
package jp.lorlevik.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastMediaFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.ExtraCreativeInfo}
 * を拡張し、Lorlevik VAST用のログ情報を作成する.
 */
public class ExtraCreativeInfoLorlevik extends FullscreenVideoLogEventBuilder.ExtraCreativeInfo {
    /**
     * 再生されたVASTからパースされたAdSystem
     */
    @NonNull
    public final List<String> adSystems;

    /**
     * 再生されたVASTからパースされたCreativeId
     */
    @NonNull
    public final List<String> creativeIds;

    /**
     * URI of the media file that was played; null when no media file was given, in which case the
     * key is left out of the JSON.
     */
    @Nullable
    public final String selectedVastMediaFileUrl;
    @Nullable
    private final OmsdkInfo omsdkInfo;
    @Nullable
    private final VastErrorInfo vastErrorInfo;

    /**
     * Stores the list references as given, without copying, so later changes to those lists show
     * up in the JSON.
     */
    private ExtraCreativeInfoLorlevik(
            @NonNull List<String> adSystems,
            @NonNull List<String> creativeIds,
            @Nullable String selectedVastMediaFileUrl,
            @Nullable OmsdkInfo omsdkInfo,
            @Nullable VastErrorInfo vastErrorInfo) {
        this.adSystems = adSystems;
        this.creativeIds = creativeIds;
        this.selectedVastMediaFileUrl = selectedVastMediaFileUrl;
        this.omsdkInfo = omsdkInfo;
        this.vastErrorInfo = vastErrorInfo;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // adSystems and creativeIds are always written, as empty arrays when no VastAd was
            // given; with every constructor argument null the result is
            // {"adSystems":[],"creativeIds":[]}.
            jsonObject.put("adSystems", new JSONArray(this.adSystems));
            jsonObject.put("creativeIds", new JSONArray(this.creativeIds));
            if (this.selectedVastMediaFileUrl != null) {
                jsonObject.put("selectedVastMediaFileUrl", this.selectedVastMediaFileUrl);
            }
            if (this.omsdkInfo != null) {
                jsonObject.put("omsdkInfo", this.omsdkInfo.toJsonObject());
            }
            if (this.vastErrorInfo != null) {
                jsonObject.put("vastErrorInfo", this.vastErrorInfo.toJsonObject());
            }
        } catch (JSONException e) {
            // A JSONException is only printed; keys put before it stay, and the partly filled
            // object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * vastAd が null の場合リストは空、vastInfo が null の場合 URL は null になる.
     *
     * @param vastAd    再生に使用された vast ad
     * @param vastInfo  再生に使用された vast media file
     * @param omsdkInfo OMSDK の初期化・計測の情報
     * @param vastError VASTのエラー情報
     */
    public ExtraCreativeInfoLorlevik(
            @Nullable VastAd vastAd,
            @Nullable VastMediaFile vastInfo,
            @Nullable OmsdkInfo omsdkInfo,
            @Nullable VastErrorInfo vastError) {
        // Each null check picks its own default, so a VastAd without a media file still yields its
        // ids, with a null URL.
        this(vastAd != null ? vastAd.getAdSystems() : new ArrayList<>(),
                vastAd != null ? vastAd.getCreativeIds() : new ArrayList<>(),
                vastInfo != null ? vastInfo.uri : null,
                omsdkInfo,
                vastError);
    }

    public static class VastErrorInfo {
        @NonNull
        private final ErrorContainer error;

        public VastErrorInfo(@NonNull ErrorContainer error) {
            this.error = error;
        }

        @NonNull
        public JSONObject toJsonObject() {
            JSONObject jsonObject = new JSONObject();
            try {
                // code is nested as the JSON object built by the error code itself, not as a plain
                // value.
                jsonObject.put("code", this.error.errorCode.toJsonObject());
                // With org.json a null message removes the key instead of storing null, so the
                // object may hold only code.
                jsonObject.put("message", this.error.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * OMSDK系のログ.
     */
    public static class OmsdkInfo {
        @Nullable
        private final String msg;

        public OmsdkInfo(@Nullable String msg) {
            this.msg = msg;
        }

        public JSONObject toJsonObject() {
            JSONObject jsonObject = new JSONObject();
            try {
                // A null msg makes put drop the key, so the result is then the empty object {}.
                jsonObject.put("msg", this.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }
}
