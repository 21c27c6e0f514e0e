/*
 * Adapts the maio rewarded video SDK to the Lorlevik custom-event interface. The constructor
 * registers an inner listener with the shared LorlevikRewardedVideoMaioManager under this
 * adapter's zone id. load and show delegate to that manager, and its callbacks come back through
 * MaioAdsListenerExtend, which updates adnetworkStatus and forwards to the Lorlevik listener. In
 * child-directed sessions nothing is registered and load fails at once. Otherwise a flag limits
 * each adapter to a single load outcome.
 */
package jp.lorlevik.mediation;

import android.app.Activity;

import java.util.Map;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdnetworkStatus;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

public class LorlevikRewardedVideoMaio extends LorlevikRewardedVideoCustomEvent {

    private static final String MEDIA_ID = "media_id";
    private static final String ZONE_ID = "zone_id";
    private static final String NAME = "Maio";

    private final String mMediaId;
    private final String mZoneId;
    /**
     * True until the first load outcome, readiness or a non-video failure, is reported; once
     * cleared, later readiness or load-failure callbacks are ignored, so the listener-driven
     * onLoaded and onFailedToLoad fire at most once per adapter.
     */
    private Boolean mIsInitialNotificationForAdapter;
    private final boolean isChildDirectedSession;

    public LorlevikRewardedVideoMaio(final Map<String, String> credentials,
                                  final Activity activity,
                                  final Boolean testMode,
                                  final Boolean showDialog,
                                  final Listener listener,
                                  final LorlevikAdRequestTargeting targeting) {

        super(credentials, testMode, showDialog, listener, targeting);

        // 読み込みに必要な情報を取得します。(例：媒体ID、ゾーンIDetc.)
        mMediaId = credentials.get(MEDIA_ID);
        mZoneId = credentials.get(ZONE_ID);
        mIsInitialNotificationForAdapter = true;
        // A null targeting counts as not child-directed.
        this.isChildDirectedSession = this.targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(this.targeting.getChildDirectedConfigs());
        // Registering replaces any listener the manager already held for the same zone id, so only
        // the latest adapter per zone receives callbacks.
        if (!isChildDirectedSession) {
            // リスナー設定
            MaioAdsListenerExtend extend = new MaioAdsListenerExtend();
            LorlevikRewardedVideoMaioManager.getInstance().addListener(mZoneId, extend);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getSdkVersion() {
        return LorlevikRewardedVideoMaioManager.getInstance().getSdkVersion();
    }

    /**
     * 広告を読み込むメソッド.
     */
    @Override
    public void load(Map<String, String> credentials, final Activity activity) {

        // Child-directed sessions never reach the manager; the failure is reported synchronously
        // from load, on every call.
        if (isChildDirectedSession) {
            adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;
            listener.onFailedToLoad(this, LorlevikErrorCode.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY, null, new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
        } else {
            adnetworkStatus = AdnetworkStatus.LOADING;
            // The result arrives later through onChangedCanShow or onFailed on the registered
            // listener, not from this call.
            LorlevikRewardedVideoMaioManager.getInstance().load(mMediaId, mZoneId, testMode, activity);
        }
    }

    @Override
    public AdnetworkStatus loadStatus() {
        return this.adnetworkStatus;
    }

    /**
     * 広告を再生するメソッド.
     */
    @Override
    public void show(Activity activity) {
        // If the zone cannot show, the manager reports a VIDEO failure, which this adapter turns
        // into onFailedToPlay.
        LorlevikRewardedVideoMaioManager.getInstance().show(mZoneId);
    }

    /**
     * メディエーションの為のリスナー.
     */
    public class MaioAdsListenerExtend implements LorlevikRewardedVideoMaioManager.MaioManagerListener {

        @Override
        public void onClickedAd(String msg) {
            listener.onClicked(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onOpenAd(String msg) {
            listener.onOpened(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onStartedAd(String msg) {
            listener.onStarted(LorlevikRewardedVideoMaio.this);
        }

        @Override
        public void onClosedAd(String msg) {
            listener.onClosed(LorlevikRewardedVideoMaio.this);
        }

        /**
         * The reward is granted only when the video was not skipped.
         */
        @Override
        public void onFinishedAd(int playtime, boolean skipped, int duration, String msg) {
            // リワードを付与します。
            if (!skipped) {
                listener.onShouledReward(LorlevikRewardedVideoMaio.this);
            }
        }

        @Override
        public void onFailed(FailNotificationReasonExtend reason, String msg) {
            // Status becomes NOT_DISPLAYABLE for every failure, even one ignored below because a
            // load outcome was already reported.
            adnetworkStatus = AdnetworkStatus.NOT_DISPLAYABLE;

            //ロード後の広告再生時にエラーが発生した場合
            if (reason == FailNotificationReasonExtend.VIDEO) {
                // VIDEO failures are play failures and are reported every time, whatever the state
                // of the initial-notification flag.
                listener.onFailedToPlay(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.VIDEO_PLAY_FAILED, reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            } else if (mIsInitialNotificationForAdapter) {
                mIsInitialNotificationForAdapter = false;
                // 広告の在庫がない場合（ロード失敗時）
                if (reason == FailNotificationReasonExtend.AD_STOCK_OUT) {
                    // For example, a first AD_STOCK_OUT maps to NO_ADS, while a first NETWORK,
                    // NOT_LOADED or INVALID_ARGUMENT maps to LOAD_FAILED; the reason name is
                    // passed as the message.
                    listener.onFailedToLoad(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.NO_ADS, reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
                } else {
                    listener.onFailedToLoad(LorlevikRewardedVideoMaio.this, LorlevikErrorCode.LOAD_FAILED, reason.toString(), new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
                }
            }
        }

        @Override
        public void onChangedCanShow(String zoneId, boolean showable) {
            // Only a showable notice for this adapter's own zone counts, and only before any load
            // outcome; a later true, or any false, changes nothing.
            if (mIsInitialNotificationForAdapter && zoneId.equals(mZoneId) && showable) {
                // ロード許可通知の場合
                mIsInitialNotificationForAdapter = false;
                adnetworkStatus = AdnetworkStatus.LOADED;
                listener.onLoaded(LorlevikRewardedVideoMaio.this);
            }
        }
    }

    /**
     * Failure reasons as seen by adapters; the manager converts SDK reasons by constant name with
     * valueOf, so any reason name the SDK sends must exist here, or the conversion throws
     * IllegalArgumentException.
     */
    public enum FailNotificationReasonExtend {
        RESPONSE,
        NETWORK_NOT_READY,
        NETWORK,
        UNKNOWN,
        AD_STOCK_OUT,
        VIDEO,
        INVALID_ARGUMENT,
        NO_ACTIVITY,
        NOT_LOADED;

    }

}
