/*
 * Single shared bridge between Lorlevik maio adapters and the maio SDK. Adapters register one
 * listener per zone id. One MaioAdsListener is handed to the SDK at initialization and routes each
 * SDK callback to the adapter registered for the zone named in the callback's msg argument. load
 * initializes the SDK only on its first call with a media id and later answers from canShow; show
 * starts the ad Activity or reports a failure. All SDK access goes through IDependency, so tests
 * can build the manager with a fake or set sInstance.
 */
package jp.lorlevik.mediation;

import tasks.ResourceLoadTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.dorsatro.gameengine.DeferredAdAction;
import com.safedk.android.utils.Logger;

import core.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAdsListenerInterface;

import app.imaging.PipelineUtils;

import ads.maio.AdBundle;
import ads.maio.AdErrorType;
import ads.AdExecutor;
import ads.AdMediaInfo;
import ads.maio.AdsManager;
import ads.Campaign;
import ads.Creative;
import ads.CreativeTypeSwitch;
import ads.maio.ZoneConfig;

import ad.view.OrdinalHelper;

/**
 * 本クラスはMediationメソッドを利用したときに、Fluctと他のアドネットワークのやり取りをする.
 */

class LorlevikRewardedVideoMaioManager {

    /**
     * One listener instance handed to the SDK at init; it looks adapters up by zone id when each
     * callback arrives, so adapters registered after init still receive callbacks.
     */
    private final MaioAdsListener mMaioListener = new MaioAdsListener();
    /**
     * Zone id to adapter listener, at most one per zone. An entry is removed after a NOT_LOADED or
     * VIDEO failure raised here, or after any SDK failure, so later callbacks for that zone are
     * dropped until an adapter registers again.
     */
    private Map<String, LorlevikRewardedVideoMaio.MaioAdsListenerExtend> mMaioAdsListenerExtends = new HashMap<>();
    /**
     * Set on the first load with a media id and never reset, so the SDK is initialized once; a
     * later load with another media id does not initialize again.
     */
    private Boolean mIsInitialized = false;

    @VisibleForTesting
    static LorlevikRewardedVideoMaioManager sInstance;

    @NonNull
    private final IDependency deps;

    @VisibleForTesting
    public LorlevikRewardedVideoMaioManager(@NonNull IDependency deps) {
        this.deps = deps;
    }

    @NonNull
    public static LorlevikRewardedVideoMaioManager getInstance() {
        // Created lazily on the first call with the SDK-backed IDependency below, then reused;
        // tests may set sInstance beforehand to supply their own.
        if (sInstance == null) {
            IDependency impl = new IDependency() {

                @Override
                public boolean canShow(String zoneId) {
                    // Before the SDK reports initialization, no zone counts as showable.
                    if (!AdsManager.initialized) {
                        return false;
                    }
                    return AdsManager.instance.canShow(zoneId);
                }

                @Override
                public String getSdkVersion() {
                    AdsManager manager = AdsManager.instance;
                    // Returns a fixed version string instead of querying the SDK.
                    return "1.1.16";
                }

                @Override
                public void init(Activity activity, String mediaId, MaioAdsListenerInterface listenerInterface) {
                    AdsManager manager = AdsManager.instance;
                    // Runs the SDK resource loading asynchronously on AdExecutor.service;
                    // readiness and failures come back through listenerInterface, not from this
                    // method.
                    AdExecutor.service.execute(new ResourceLoadTask(activity, mediaId, listenerInterface, false, 15));
                }

                @Override
                public void setAdTestMode(boolean b) {
                    AdsManager.instance.testMode = b;
                }

                @Override
                public void show(String zoneId) {
                    AdsManager manager = AdsManager.instance;
                    // Rechecks showability; when it is false, or when any lookup below finds
                    // nothing, the method returns without starting anything or notifying a
                    // listener.
                    boolean showable = manager.canShow(zoneId);
                    HashMap bundles = manager.bundles;
                    if (showable) {
                        // showing is set as soon as the zone is showable, before the lookups
                        // below.
                        manager.showing = true;
                        HashMap zoneMediaIds = manager.zoneMediaIds;
                        // The zone id maps to the media id whose bundle holds the zone's config.
                        if (zoneMediaIds.containsKey(zoneId)) {
                            String mediaId = (String) zoneMediaIds.get(zoneId);
                            if (bundles.containsKey(mediaId) && bundles.get(mediaId) != null) {
                                AdBundle bundle = (AdBundle) bundles.get(mediaId);
                                PipelineUtils.process(null);
                                ZoneConfig zone = (ZoneConfig) bundle.zones.get(zoneId);
                                Campaign campaign = zone.getCampaign();
                                if (campaign != null) {
                                    Creative creative = campaign.getCreative();
                                    if (creative != null) {
                                        AdMediaInfo media = new AdMediaInfo(zone, bundle.media, bundle.options, bundle.metadata);
                                        Intent intent;
                                        // 動画とHTMLでActivityを切り替える
                                        switch (CreativeTypeSwitch.MAPPING[OrdinalHelper.ordinal(creative.type)]) {
                                            case 1:
                                                intent = new Intent(manager.context, AdFullscreenActivity.class);
                                                intent.putExtra("media", media);
                                                intent.putExtra("zone", zone);
                                                intent.putExtra("creative", creative);
                                                break;
                                            case 2:
                                                intent = new Intent(manager.context, HtmlBasedAdActivity.class);
                                                intent.putExtra("media", media);
                                                intent.putExtra("zone", zone);
                                                intent.putExtra("creative", creative);
                                                // Only the HTML Activity also receives the campaign.
                                                intent.putExtra("campaign", campaign);
                                                break;
                                            default:
                                                // Any creative type other than the two mapped ones
                                                // throws UnsupportedOperationException out of show.
                                                throw new UnsupportedOperationException();
                                        }
                                        // manager.context may be a non-Activity context, and
                                        // Android requires this flag to start an Activity from
                                        // one.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // expired is true only when the current time is past the
                                        // expiry time; the ad Activity is started either way.
                                        manager.expired = !(TimeUtils.now() <= manager.getExpiryTime());
                                        startActivitySafely(manager.context, intent);
                                        // Only an unexpired show submits a DeferredAdAction
                                        // carrying the shown creative's id, once per loaded
                                        // bundle; a failed submit is skipped so the remaining
                                        // bundles are still handled.
                                        if (!manager.expired) {
                                            for (Map.Entry entry : (Set<Map.Entry>) bundles.entrySet()) {
                                                AdBundle value = (AdBundle) entry.getValue();
                                                int creativeId = creative.id;
                                                try {
                                                    AdExecutor.service.submit(new DeferredAdAction(value, creativeId, 3));
                                                } catch (Exception ignored) {
                                                    // 送信失敗は無視する
                                                }
                                                entry.setValue(value);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Does nothing for a null intent; otherwise writes a debug log line and starts the
                // Activity from the given context.
                public static void startActivitySafely(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            };
            sInstance = new LorlevikRewardedVideoMaioManager(impl);
        }
        return sInstance;
    }

    /**
     * put replaces any listener already registered for the zone id.
     */
    public void addListener(String zoneId, LorlevikRewardedVideoMaio.MaioAdsListenerExtend listener) {
        mMaioAdsListenerExtends.put(zoneId, listener);
    }

    public String getSdkVersion() {
        return deps.getSdkVersion();
    }

    /**
     * 広告を読み込むメソッド.
     */
    public void load(String mediaId, String zoneId, Boolean testMode, Activity activity) {
        // A missing mediaId fails only this zone's listener. zoneId is passed as the message,
        // and the listener stays registered.
        if (mediaId == null || mediaId.isEmpty()) {
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = mMaioAdsListenerExtends.get(zoneId);
            if (extend != null) {
                extend.onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend.INVALID_ARGUMENT, zoneId);
            }
        } else {
            // 広告を読み込みます。
            if (!mIsInitialized) {
                // The flag is set before init, so a load arriving before the SDK answers does not
                // initialize again and takes the canShow path instead.
                mIsInitialized = true;
                // Test mode is applied before init and only on this first call; testMode values
                // passed to later loads are ignored.
                deps.setAdTestMode(testMode);
                // No readiness is reported here; the adapter learns of it from the SDK's
                // onChangedCanShow through mMaioListener.
                deps.init(activity, mediaId, mMaioListener);
            } else {
                LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = mMaioAdsListenerExtends.get(zoneId);
                if (extend != null) {
                    // Later loads answer synchronously: a ready zone gets onChangedCanShow(zoneId,
                    // true), which the adapter accepts only if it has had no load outcome yet.
                    if (deps.canShow(zoneId)) {
                        extend.onChangedCanShow(zoneId, true);
                    } else {
                        // A zone that is not ready fails with NOT_LOADED and is unregistered, so
                        // that adapter gets no further callbacks, including from a later show.
                        extend.onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend.NOT_LOADED, zoneId);
                        mMaioAdsListenerExtends.remove(zoneId);
                    }
                }
            }
        }
    }

    /**
     * 広告を再生するメソッド.
     */
    public void show(String zoneId) {
        // When showable, the SDK plays the ad and reports progress through mMaioListener;
        // otherwise the zone's adapter gets a VIDEO failure and is unregistered.
        if (deps.canShow(zoneId)) {
            deps.show(zoneId);
        } else {
            if (mMaioAdsListenerExtends.get(zoneId) != null) {
                mMaioAdsListenerExtends.get(zoneId).onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend.VIDEO, zoneId);
                mMaioAdsListenerExtends.remove(zoneId);
            }
        }
    }

    /**
     * メディエーションの為のリスナー.
     */
    public class MaioAdsListener implements MaioAdsListenerInterface {

        @Override
        public void onClickedAd(String msg) {
            // The SDK's msg argument is used as the zone id key here and in every callback below;
            // callbacks for unregistered zones are dropped.
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(msg);
            if (extend != null) {
                extend.onClickedAd(msg);
            }
        }

        @Override
        public void onOpenAd(String msg) {
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(msg);
            if (extend != null) {
                extend.onOpenAd(msg);
            }
        }

        @Override
        public void onStartedAd(String msg) {
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(msg);
            if (extend != null) {
                extend.onStartedAd(msg);
            }
        }

        @Override
        public void onClosedAd(String msg) {
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(msg);
            if (extend != null) {
                extend.onClosedAd(msg);
            }
        }

        @Override
        public void onFinishedAd(int playtime, boolean skipped, int duration, String msg) {
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(msg);
            if (extend != null) {
                extend.onFinishedAd(playtime, skipped, duration, msg);
            }
        }

        @Override
        public void onFailed(AdErrorType reason, String msg) {
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(msg);
            if (extend != null) {
                // The SDK reason is converted by name, for example AD_STOCK_OUT becomes
                // FailNotificationReasonExtend.AD_STOCK_OUT; the zone's entry is then removed.
                extend.onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend.valueOf(reason.toString()), msg);
                mMaioAdsListenerExtends.remove(msg);
            }
        }

        /**
         * Nothing is done on initialization; readiness reaches adapters only through
         * onChangedCanShow.
         */
        @Override
        public void onInitialized() {
        }

        @Override
        public void onChangedCanShow(String msg, boolean b) {
            LorlevikRewardedVideoMaio.MaioAdsListenerExtend extend = LorlevikRewardedVideoMaioManager.getInstance().mMaioAdsListenerExtends.get(msg);

            if (extend != null) {
                // Both true and false are forwarded; the adapter itself ignores false.
                extend.onChangedCanShow(msg, b);
            }

        }
    }

    /**
     * Callbacks the manager delivers to adapters, matching the SDK's, but with the failure reason
     * already converted to FailNotificationReasonExtend.
     */
    public interface MaioManagerListener {

        void onClickedAd(String msg);

        void onOpenAd(String msg);

        void onStartedAd(String msg);

        void onClosedAd(String msg);

        void onFinishedAd(int playtime, boolean skipped, int duration, String msg);

        void onFailed(LorlevikRewardedVideoMaio.FailNotificationReasonExtend reason, String msg);

        void onChangedCanShow(String msg, boolean b);

    }

    /**
     * Every SDK call the manager makes goes through this interface; getInstance supplies the
     * SDK-backed implementation.
     */
    public interface IDependency {

        boolean canShow(String zoneId);

        String getSdkVersion();

        void init(Activity activity, String mediaId, MaioAdsListenerInterface listenerInterface);

        void setAdTestMode(boolean b);

        void show(String zoneId);
    }

}
