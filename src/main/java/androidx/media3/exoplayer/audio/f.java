/*
 * A Runnable with three object slots that run() casts and passes to one of thirty static targets
 * chosen by kind. The targets include media3 audio, DRM and media-source event dispatchers,
 * WorkManager's processor and launcher, and several ad SDK internals. In most cases t, u and v go
 * to the callee in that order, each cast to the type that case expects.
 */
package androidx.media3.exoplayer.audio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkerWrapper;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.a1_2;
import com.applovin.impl.g1;
import com.applovin.impl.g3_2;
import com.applovin.impl.h1_2;
import com.applovin.impl.h2_2;
import com.applovin.impl.h5;
import com.applovin.impl.i2_2;
import com.applovin.impl.i5_2;
import com.applovin.impl.k4_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q7_2;
import com.applovin.impl.q8_2;
import com.applovin.impl.s8_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.l_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.u5_2;
import com.applovin.impl.w0;
import com.applovin.impl.x2_2;
import com.applovin.impl.x4_2;
import com.applovin.impl.y1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

import java.util.List;
import java.util.concurrent.Executor;

public final class f implements Runnable {
    // selects which callback run() dispatches
    public final int n;
    public final Object t;
    public final Object u;
    public final Object v;

    /**
     * kind is last and is not range-checked; a target of the wrong type for its kind throws
     * ClassCastException only at run().
     */
    public f(Object target, Object argument, Object extra, int kind) {
        this.n = kind;
        this.t = target;
        this.u = argument;
        this.v = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.n) {
            case 0:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.t, (Format) this.u, (DecoderReuseEvaluation) this.v);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.t, (DrmSessionEventListener) this.u, (Exception) this.v);
                return;
            case 2:
                // Kinds 1 and 2 pass the listener as the second argument and the payload as the
                // third, after the dispatcher.
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.t, (MediaSourceEventListener) this.u, (MediaLoadData) this.v);
                return;
            case 3:
                // Kind 3 hands the processor a future and the worker wrapper it belongs to.
                Processor.c((Processor) this.t, (ListenableFuture) this.u, (WorkerWrapper) this.v);
                return;
            case 4:
                WorkLauncherImpl.a((WorkLauncherImpl) this.t, (StartStopToken) this.u, (WorkerParameters.RuntimeExtras) this.v);
                return;
            case 5:
                com.amazon.aps.ads.util.adview.g.a((com.amazon.aps.ads.util.adview.g) this.t, (String) this.u, (ValueCallback) this.v);
                return;
            case 6:
                DtbOmSdkSessionManager.c((DtbOmSdkSessionManager) this.t, (View) this.u, (FriendlyObstructionPurpose) this.v);
                return;
            case 7:
                a1_2.b((a1_2) this.t, (w0) this.u, (Activity) this.v);
                return;
            case 8:
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) this.t, (String) this.u, (String) this.v);
                return;
            case 9:
                g1.b((g1) this.t, (h1_2) this.u, (CustomTabsSession) this.v);
                return;
            case 10:
                g1.a((g1) this.t, (List) this.u, (CustomTabsSession) this.v);
                return;
            case 11:
                i2_2.b((i2_2) this.t, (h2_2) this.u, (List) this.v);
                return;
            case 12:
                k4_2.f((k4_2) this.t, (View) this.u, (List) this.v);
                return;
            case 13:
                // Kind 13 carries a Runnable in v, which is passed on rather than run here.
                k4_2.a((k4_2) this.t, (String) this.u, (Runnable) this.v);
                return;
            case 14:
                MaxAdViewImpl.l((MaxAdViewImpl) this.t, (com.applovin.impl.mediation.ads.a_2.a_3) this.u, (com.applovin.impl.i) this.v);
                return;
            case 15:
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2) this.t, (g3_2) this.u, (MaxAd) this.v);
                return;
            case 16:
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) this.t, (String) this.u, (MaxError) this.v);
                return;
            case 17:
                // Kinds 17 and 25 pass an l_2 as the first argument to a static method of a
                // different class.
                q7_2.b((l_2) this.t, (String) this.u, (com.applovin.impl.sdk.ad.b_2) this.v);
                return;
            case 18:
                q8_2.d((q8_2) this.t, (com.applovin.impl.sdk.network.e) this.u, (AppLovinPostbackListener) this.v);
                return;
            case 19:
                // Kind 19's first slot is a WebView rather than an instance of the class that owns
                // the method.
                s8_2.b((WebView) this.t, (String) this.u, (x4_2) this.v);
                return;
            case 20:
                // Kind 20 is the one case that reverses the last two slots: v holds the ad and
                // goes second, and u holds the load listener and goes third.
                AppLovinAdServiceImpl.f((AppLovinAdServiceImpl) this.t, (AppLovinAd) this.v, (AppLovinAdLoadListener) this.u);
                return;
            case 21:
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) this.t, (AppLovinError) this.u, (AppLovinAdLoadListener) this.v);
                return;
            case 22:
                com.applovin.impl.sdk.d.a((com.applovin.impl.sdk.d) this.t, (com.applovin.impl.sdk.ad.b_2) this.u, (com.applovin.impl.sdk.d.b_2) this.v);
                return;
            case 23:
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2) this.t, (com.applovin.impl.sdk.network.d) this.u, (AppLovinPostbackListener) this.v);
                return;
            case 24:
                // Kind 24 passes v uncast, so any object type reaches the callee.
                o_2.a((o_2) this.t, (Long) this.u, this.v);
                return;
            case 25:
                ImageViewUtils.e((l_2) this.t, (Bitmap) this.u, (ImageView) this.v);
                return;
            case 26:
                u5_2.e((u5_2) this.t, (i5_2) this.u, (h5.a_2) this.v);
                return;
            case 27:
                x2_2.I((MaxAdReviewListener) this.t, (String) this.u, (MaxAd) this.v);
                return;
            case 28:
                x4_2.e((x4_2) this.t, (Executor) this.u, (x4_2.b_2) this.v);
                return;
            default:
                // Reached by every kind outside 0 to 28, including negative values, so those must
                // carry y1_2, b_2 and x4_2.
                y1_2.a((y1_2) this.t, (com.applovin.impl.b_2) this.u, (x4_2) this.v);
                return;
        }
    }
}
