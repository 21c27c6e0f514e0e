/*
 * Takes one native ad through loading, rendering and teardown, and records its progress as log
 * events. load runs a series of checks, then starts a NativeAdLoadTask. The task's
 * AdRequestListener builds a NativeAdManager from the response body, and that manager reports back
 * through RendererCallback, which stores the content and forwards events to the caller's
 * NativeAdListener. renderView can only succeed after onAdLoaded has stored the content while a
 * renderer exists. The nullable state fields are shared by these paths and by logEvent, which
 * copies them into each event, so what a log contains depends on how far loading got.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Locale;

import adloader.AdResponse;
import adloader.NativeAdLoadListener;
import adloader.NativeAdLoadResult;
import adloader.NativeAdLoadTask;
import adloader.NativeAdLoaderFactory;
import eventlog.EventLogger2;
import eventlog.FluctLogEvent;
import eventlog.NativeAdEventType;
import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdError;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikNativeAdContent;
import jp.lorlevik.fluctsdk.LorlevikViewBinder;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventBuilder;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventRecorder;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各種 NativeAd 広告インスタンスと対話する。また、状態管理とイベント送信も行う。
 */
@SuppressWarnings("NullableProblems")
public class NativeAdRouter implements EventLogger2 {
    private static final String TAG = "NativeAdRouter";

    /**
     * Held weakly, so load and renderView fail with CONTEXT_UNAVAILABLE once the context has been
     * collected.
     */
    public final WeakReference<Context> contextRef;
    public final MediaId mediaId;
    public final LorlevikViewBinder binder;
    public final NativeAdListener listener;
    public final AdEventTracker tracker;
    public final NativeAdLoaderFactory loaderFactory;
    public final NativeAdFactory rendererFactory;
    public final LogEventDataProvider dataProvider;
    public final LogEventRecorder eventRecorder;
    public final PlayServicesChecker playServicesChecker;
    public final NativeAdViewHolder viewFactory;

    /**
     * Click, Loaded 等の Renderer 側で発生するコールバック用の Wrapper。
     */
    public final RendererCallback rendererCallback = new RendererCallback();

    /* State */

    @Nullable
    public NativeAdManager renderer;
    /**
     * Stored by load only after every check has passed; logEvent adds user targeting info only
     * while this is non-null.
     */
    @Nullable
    public LorlevikAdRequestTargeting targeting;
    /**
     * Set from the load result in both onAdResponse and onAdError, and attached to every log
     * event, so it is null in events logged before the first response.
     */
    @Nullable
    public AdvertisingInfo advertisingInfo;
    /**
     * Built from each response body before the renderer is created, so sendNoFill has impression
     * URLs even when creating the renderer fails; logEvent falls back to its PKV values when
     * adSource is null.
     */
    @Nullable
    public NoFillResponse noFillResponse;
    /**
     * Takes priority over noFillResponse in logEvent; clearState leaves it set, so it carries into
     * later events until a new response overwrites it.
     */
    @Nullable
    public NativeAdResponse adSource;
    /**
     * Filled only by RendererCallback.onAdLoaded; renderView returns null with NOT_READY while
     * this is null.
     */
    @Nullable
    public LorlevikNativeAdContent nativeAdContent;
    /**
     * Kept so that cancelLoad can stop a pending request; clearState drops it.
     */
    @Nullable
    public NativeAdLoadTask loadTask;

    /**
     * Outcome of validateBinder; only one problem is reported, even when several elements are
     * missing.
     */
    public enum ValidationResult {
        VALID,
        INVALID_TITLE,
        INVALID_MAINMEDIA,
    }

    /**
     * Takes every collaborator as an argument, so each one can be replaced with a custom instance.
     */
    public NativeAdRouter(Context context,
                    MediaId mediaId, LorlevikViewBinder binder,
                    NativeAdListener listener,
                    NativeAdLoaderFactory loaderFactory,
                    NativeAdFactory rendererFactory,
                    AdEventTracker tracker,
                    LogEventDataProvider dataProvider,
                    LogEventRecorder eventRecorder,
                    PlayServicesChecker playServicesChecker,
                    NativeAdViewHolder viewFactory) {
        this.contextRef = new WeakReference<>(context);
        this.mediaId = mediaId;
        this.binder = binder;
        this.listener = listener;
        this.loaderFactory = loaderFactory;
        this.rendererFactory = rendererFactory;
        this.tracker = tracker;
        this.dataProvider = dataProvider;
        this.eventRecorder = eventRecorder;
        this.playServicesChecker = playServicesChecker;
        this.viewFactory = viewFactory;
    }

    /**
     * Builds the default collaborators; the recorder gets the application context, while the other
     * defaults receive the context as passed in.
     */
    public NativeAdRouter(Context context,
                          MediaId mediaId, LorlevikViewBinder binder,
                          NativeAdListener listener) {
        this(context, mediaId, binder, listener,
                new NativeAdLoaderFactory(),
                new NativeAdFactory(context),
                new AdEventTracker(),
                LogEventDataProvider.getInstance(context),
                LogEventRecorder.getInstance(context.getApplicationContext()),
                new PlayServicesChecker(),
                new NativeAdViewHolder(binder));
    }

    /**
     * 広告を読み込む。結果はコンストラクタで設定された NativeAdListener を通じて渡される。
     */
    public void load(@Nullable LorlevikAdRequestTargeting targeting) {
        Context context = contextRef.get();
        // The child-directed check comes before the context check, so a child-directed request
        // fails with NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY even when the context is gone.
        if (targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            listener.onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY, ErrorMessage.NOT_CERTIFIED_ADNETWORK_BY_GOOGLE_PLAY.getMessage()));
            return;
        }
        if (context == null) {
            listener.onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.ILLEGAL_STATE, ErrorMessage.CONTEXT_UNAVAILABLE.getMessage()));
            return;
        }

        // A binder with no title element fails here before Play Services is queried or any network
        // work begins.
        ValidationResult result = validateBinder(binder);
        if (result != ValidationResult.VALID) {
            ErrorMessage errorMessage;
            LorlevikErrorCode errorCode;

            // Every branch uses BAD_REQUEST and only the message differs. For example, a binder
            // missing both title and main media gives NATIVE_AD_NOT_SET_TITLE, because
            // validateBinder tests the title first.
            switch(result) {
                case INVALID_TITLE:
                    errorCode = LorlevikErrorCode.BAD_REQUEST;
                    errorMessage = ErrorMessage.NATIVE_AD_NOT_SET_TITLE;
                    break;
                case INVALID_MAINMEDIA:
                    errorCode = LorlevikErrorCode.BAD_REQUEST;
                    errorMessage = ErrorMessage.NATIVE_AD_NOT_SET_MAINMEDIA;
                    break;
                default:
                    errorCode = LorlevikErrorCode.BAD_REQUEST;
                    errorMessage = ErrorMessage.INTERNAL_ERROR;
                    break;
            }

            listener.onFailedToLoad(new LorlevikAdError(errorCode, errorMessage.getMessage()));
            // Of the early exits in load, only this binder failure records a log event
            // (FAILED_READY).
            logEvent((FluctLogEvent) new FluctLogEvent(NativeAdEventType.FAILED_READY)
                    .setErrorCode(errorCode));
            return;
        }

        int availabilityResult = playServicesChecker.checkAvailability(context);
        // Any non-zero result code counts as unavailable, and the numeric code is formatted into
        // the error message using Locale.ROOT.
        if (availabilityResult != 0) {
            listener.onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.ADVERTISING_ID_UNAVAILABLE, String.format(Locale.ROOT, ErrorMessage.PLAY_SERVICES_UNAVAILABLE_FORMAT.getMessage(), availabilityResult)));
            return;
        }

        // A previous ad is torn down through destroy, which also logs DESTROY, before the new
        // request replaces the state.
        if (renderer != null) {
            destroy();
        }

        // Stored before the task is created, so events logged from the request callbacks include
        // this targeting.
        this.targeting = targeting;
        try {
            loadTask = loaderFactory.createTask(context, mediaId, binder, targeting);
            // The callback listener is attached before execute, so results from the task reach
            // AdRequestListener.
            loadTask.listener = new AdRequestListener();
            loadTask.execute();
        } catch (Exception e) {
            // Any exception from creating or starting the task is logged as CRASH with its stack
            // trace and then rethrown to the caller.
            logEvent((FluctLogEvent) new FluctLogEvent(NativeAdEventType.CRASH)
                    .setStackTrace(Log.getStackTraceString(e)));
            LorlevikInternalLog.d(TAG, e.toString());
            throw e;
        }
    }

    /**
     * The title is checked before main media, so the first missing element decides the result;
     * VALID needs both elements.
     */
    public ValidationResult validateBinder(LorlevikViewBinder binder) {
        if (!binder.hasElement(LorlevikViewBinder.Element.TITLE)){
            return ValidationResult.INVALID_TITLE;
        }
        if (!binder.hasElement(LorlevikViewBinder.Element.MAIN_MEDIA)) {
            return ValidationResult.INVALID_MAINMEDIA;
        }

        return ValidationResult.VALID;
    }

    /**
     * Logs first, then cancels any pending load and releases the renderer, and finally nulls the
     * references, so renderView reports NOT_READY until a new load finishes.
     */
    public void destroy() {
        logEvent(new FluctLogEvent(NativeAdEventType.DESTROY));
        cancelLoad();
        destroyRenderer();
        clearState();
    }

    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void destroyRenderer() {
        if (renderer != null) {
            renderer.release();
        }
    }

    /**
     * Resets only the renderer, content and task; targeting, advertisingInfo, noFillResponse and
     * adSource keep their values.
     */
    public void clearState() {
        renderer = null;
        nativeAdContent = null;
        loadTask = null;
    }

    /**
     * レスポンス内で No Fill が発生した旨を、各種トラッカーに送信する。
     */
    public void sendNoFill() {
        // Does nothing when no response has been parsed yet.
        if (noFillResponse == null) {
            return;
        }

        // Each impression URL is sent once. A single NOFILL event with NO_ADS is then logged, even
        // when the list is empty.
        for (String impUrl : noFillResponse.getImpressionUrls()) {
            tracker.sendTrackingEvent(impUrl);
            LorlevikInternalLog.d(TAG, "send no ad impression. URL is " + impUrl);
        }
        logEvent((FluctLogEvent) new FluctLogEvent(NativeAdEventType.NOFILL)
                .setErrorCode(LorlevikErrorCode.NO_ADS));
    }

    @Nullable
    public View renderView(ViewGroup container) {
        // Both the content and the renderer are required; either one missing reports NOT_READY
        // through onFailedToRender instead of throwing.
        if (nativeAdContent == null || renderer == null) {
            listener.onFailedToRender(new LorlevikAdError(LorlevikErrorCode.NOT_READY, ErrorMessage.NOT_READY.getMessage()));
            return null;
        }
        Context context = contextRef.get();
        if (context == null) {
            listener.onFailedToRender(new LorlevikAdError(LorlevikErrorCode.ILLEGAL_STATE, ErrorMessage.CONTEXT_UNAVAILABLE.getMessage()));
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout the holder builds depends on the ad type of the loaded content.
        View cachedView = viewFactory.createView(
                container,
                context,
                nativeAdContent.getAdType(),
                inflater);
        // The renderer gets the new view first. The holder's views are then cleared and refilled
        // from nativeAdContent, and finally the media area is set.
        renderer.setAdView(cachedView);
        viewFactory.clearViews();
        viewFactory.bindContent(nativeAdContent);
        viewFactory.setMedia(nativeAdContent);

        // set title onClickListener
        renderer.setClickListener(viewFactory.getTitleView());

        // setIconImage
        if (viewFactory.getIconView() != null && nativeAdContent.getIconURL() != null) {
            // The icon is loaded only when the binder produced an icon view and the ad supplies an
            // icon URL; otherwise it is skipped without error.
            renderer.loadImage(nativeAdContent.getIconURL(), viewFactory.getIconView(),
                    NativeAdViewHolder.ImageKind.ICON);
        }

        // setCallToAction button
        if (viewFactory.getCtaButton() != null) {
            // The title always gets a click listener; the call-to-action and product-name views
            // get one only when the layout contains them.
            renderer.setClickListener(viewFactory.getCtaButton());
        }

        if (viewFactory.getProductNameView() != null) {
            renderer.setClickListener(viewFactory.getProductNameView());
        }

        // Like the icon, the ad-choice image needs both a view and a URL.
        if (viewFactory.getAdChoiceView() != null && nativeAdContent.getAdchoiceURL() != null) {
            renderer.loadImage(nativeAdContent.getAdchoiceURL(), viewFactory.getAdChoiceView(), NativeAdViewHolder.ImageKind.ADCHOICE);
        }

        // The main image is loaded only for IMAGE ads; other ad types rely on what setMedia placed
        // in the view.
        if (nativeAdContent.getAdType() == LorlevikNativeAdContent.AdType.IMAGE) {
            renderer.loadImage(nativeAdContent.getMainImageURL(), viewFactory.getImageView(), NativeAdViewHolder.ImageKind.MAIN_IMAGE);
        }

        return cachedView;
    }

    /**
     * Callbacks for the host app: load failures arrive through onFailedToLoad, and problems during
     * rendering or media download through onFailedToRender.
     */
    public interface NativeAdListener {
        void onLoaded(LorlevikNativeAdContent adContent);
        void onLoggingImpression();
        void onClicked();
        void onFailedToLoad(LorlevikAdError errorMessageList);
        void onFailedToRender(LorlevikAdError errorMessageList);
    }

    @Override
    public void logEvent(FluctLogEvent event) {
        // Every event gets the media id, the data provider and the current advertisingInfo, which
        // may be null.
        LogEventBuilder builder = event
                .setMediaId(mediaId)
                .setDataProvider(dataProvider)
                .setAdInfo(advertisingInfo);
        // バインダーに設定されている要素
        builder.setParam("e_title", binder.getTitleId() != null);
        // Each e_ flag records whether the binder has an id for that element. For example, a
        // binder with title and main media ids but no icon id gives e_title=true, e_mainMedia=true
        // and e_icon=false.
        builder.setParam("e_description", binder.getDescriptionId() != null);
        builder.setParam("e_mainMedia", binder.getMainMediaLayoutId() != null);
        builder.setParam("e_icon", binder.getIconId() != null);
        builder.setParam("e_adchoice", binder.getAdchoiceId() != null);
        builder.setParam("e_buttonLabel", binder.getCallToActionLabelId() != null);
        builder.setParam("e_advertiserName", binder.getAdvertiserNameId() != null);
        builder.setParam("e_productName", binder.getProductNameId() != null);

        // Vendor, delivery type and PKV come from the chosen ad source. Without one, only the
        // no-fill response's PKV is added, and before any response neither is added.
        if (adSource != null) {
            event
                    .setParam("vendor", adSource.getVendorName())
                    .setParam("deliver_type", adSource.getType())
                    .setPKV(adSource.getPkvPrefix(), adSource.getPkvKey(), adSource.getPkvValue());
        } else if (noFillResponse != null) {
            event
                    .setPKV(noFillResponse.getPkvPrefix(), noFillResponse.getPkvKey(), noFillResponse.getPkvValue());
        }

        if (targeting != null) {
            event.setUserTargetingInfo(targeting);
        }

        // The event is built only after all parameters have been set, then handed to the recorder.
        eventRecorder.addEvent(event.build());
    }

    /* コールバック用インナークラス */

    public class AdRequestListener implements NativeAdLoadListener {
        @Override
        public void onAdResponse(AdResponse response, NativeAdLoadResult result) {
            // 補助情報取得
            NativeAdRouter.this.setAdvertisingInfo(result.advertisingInfo);

            // 広告情報構築
            try {
                // The no-fill response is created before the renderer so that both failure
                // branches below can send its impression URLs.
                NativeAdRouter.this.setNoFillResponse(new NoFillResponse(response.body));
                NativeAdRouter.this.setRenderer(rendererFactory.create(response.body, NativeAdRouter.this, NativeAdRouter.this.getDataProvider()));
                // A null renderer from the factory means the response held no usable ad: no-fill
                // tracking is sent and NO_ADS is reported.
                if (NativeAdRouter.this.getRenderer() == null) {
                    NativeAdRouter.this.sendNoFill();
                    NativeAdRouter.this.getListener().onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.NO_ADS, ErrorMessage.NO_ADS.getMessage()));
                    return;
                }
            } catch (JSONException e) {
                // A malformed body is treated as a no-fill, logged as FAILED_MAKE_AD_CONFIG, and
                // reported as WRONG_CONFIGURATION with a generic message.
                NativeAdRouter.this.sendNoFill();
                NativeAdRouter.this.logEvent((FluctLogEvent) new FluctLogEvent(NativeAdEventType.FAILED_MAKE_AD_CONFIG)
                        .setErrorCode(LorlevikErrorCode.WRONG_CONFIGURATION).setStackTrace(Log.getStackTraceString(e)));
                NativeAdRouter.this.getListener().onFailedToLoad(new LorlevikAdError(LorlevikErrorCode.WRONG_CONFIGURATION, ErrorMessage.INTERNAL_ERROR.getMessage()));
                return;
            }
            // The ad source is set only once a renderer exists, so the REQUEST_LORLEVIK event
            // below already carries vendor and PKV values.
            NativeAdRouter.this.setAdSource(NativeAdRouter.this.getRenderer().getNativeAd());

            NativeAdRouter.this.logEvent(new FluctLogEvent(NativeAdEventType.REQUEST_LORLEVIK));

            // The renderer reports onAdLoaded, clicks and impressions through this callback, which
            // is attached last.
            NativeAdRouter.this.getRenderer().setListener(NativeAdRouter.this.getRendererCallback());
        }

        @Override
        public void onAdError(@Nullable AdResponse response, Exception e, NativeAdLoadResult result) {
            // 補助情報取得
            NativeAdRouter.this.setAdvertisingInfo(result.advertisingInfo);

            // The mapper chooses the code from the response and the exception; its message may be
            // null for codes it has no text for.
            LorlevikErrorCode errorCode = LorlevikErrorMapper.toErrorCode(response, e);
            String errorMessage = LorlevikErrorMapper.toErrorMessage(errorCode);

            NativeAdRouter.this.logEvent((FluctLogEvent) new FluctLogEvent(NativeAdEventType.FAILED_REQUEST)
                    .setErrorCode(errorCode)
                    .setStackTrace(Log.getStackTraceString(e)));

            // Only when the mapper gave no message and a response exists is the body's messages
            // field used. A body that is not JSON, or lacks that field, gives the internal error
            // message; with no response, the message stays null.
            if (response != null && errorMessage == null) {
                try {
                    JSONObject json = new JSONObject(response.body);
                    errorMessage = json.getString("messages");
                } catch (JSONException e1) {
                    errorMessage = ErrorMessage.INTERNAL_ERROR.getMessage();
                }
            }
            NativeAdRouter.this.getListener().onFailedToLoad(
                    new LorlevikAdError(errorCode, errorMessage));
        }
    }

    public class RendererCallback implements NativeAdManager.NativeAdListener {
        @Override
        public void onAdLoaded(LorlevikNativeAdContent adContent) {
            // The content is stored before the listener is told, so calling renderView from inside
            // onLoaded already finds it.
            setNativeAdContent(adContent);
            getListener().onLoaded(adContent);
        }

        @Override
        public void onClicked() {
            getListener().onClicked();
        }

        @Override
        public void onFailedToLoad(LorlevikAdError errorMessage) {
            // A load failure from the renderer also counts as a no-fill before the failure is
            // forwarded.
            sendNoFill();
            getListener().onFailedToLoad(errorMessage);
        }

        @Override
        public void onLoggingImpression() {
            getListener().onLoggingImpression();
        }

        @Override
        public void onLoadFailed(LorlevikErrorCode errorCode) {
            // Tracking is stopped before the no-fill is sent, and the failure is reported as a
            // render failure with DOWNLOAD_FAILED.
            if (getRenderer() != null) {
                getRenderer().stopTracking();
            }
            sendNoFill();
            getListener().onFailedToRender(new LorlevikAdError(errorCode, ErrorMessage.DOWNLOAD_FAILED.getMessage()));
        }

        @Override
        public void onMainImageLoaded() {
            // Tracking starts only once the main image has loaded, and only if a renderer is still
            // present.
            if (getRenderer() != null) {
                getRenderer().startTracking();
            }
        }
    }

    /**
     * Accessors used by the inner callback classes.
     */
    NativeAdListener getListener() {
        return listener;
    }

    private LogEventDataProvider getDataProvider() {
        return dataProvider;
    }

    RendererCallback getRendererCallback() {
        return rendererCallback;
    }

    @Nullable
    NativeAdManager getRenderer() {
        return renderer;
    }

    /**
     * The setters return the value they assign; callers ignore it.
     */
    @SuppressWarnings("UnusedReturnValue")
    NativeAdManager setRenderer(NativeAdManager renderer) {
        return this.renderer = renderer;
    }

    @SuppressWarnings("UnusedReturnValue")
    AdvertisingInfo setAdvertisingInfo(AdvertisingInfo advertisingInfo) {
        return this.advertisingInfo = advertisingInfo;
    }

    void setNoFillResponse(NoFillResponse noFillResponse) {
        this.noFillResponse = noFillResponse;
    }

    void setNativeAdContent(LorlevikNativeAdContent nativeAdContent) {
        this.nativeAdContent = nativeAdContent;
    }

    @SuppressWarnings("UnusedReturnValue")
    NativeAdResponse setAdSource(NativeAdResponse adSource) {
        return this.adSource = adSource;
    }
}
