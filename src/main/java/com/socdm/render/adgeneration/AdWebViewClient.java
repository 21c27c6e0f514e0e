/*
 * Turns the page, error, request and render-process callbacks of an ad's WebView into load,
 * display and error reports on the wrapped ADG object. Each platform override at the bottom passes
 * its event to an analytics hook and to a handle or intercept method, which holds the logic.
 * handlePageStarted sets pageStarted and onPageFinished consumes it, so a finish counts only after
 * a start. Every path reads shared ad state: interruption, adResult, usePayload, loadController
 * and the optional MRAID handler.
 */
package com.socdm.render.adgeneration;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.internal.n0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.o_2;
import com.socdm.d.adgeneration.mraid.MRAIDHandler;
import com.socdm.d.adgeneration.mraid.MRAIDHandlerResult;
import com.socdm.d.adgeneration.observer.ADGMessage;

import adg.bridge.MeasurementConsumer;
import tasks.DispatchRunnable;

public final class AdWebViewClient extends n0_2 {

    @NonNull
    public final ADG ad;

    /**
     * Set by handlePageStarted and cleared by onPageFinished, so only the first finish after each
     * start reports a load.
     */
    public boolean pageStarted = false;

    /**
     * Instantiates a new AdWebViewClient.
     *
     * @param ad the ad
     */
    public AdWebViewClient(@NonNull final ADG ad) {
        super(ad, 1);
        this.ad = ad;
    }

    @Override
    public final void onPageFinished(
            @NonNull final WebView view,
            @NonNull final String url) {
        // An interrupted ad, an ad with no result yet, or a payload ad with usePayload set is not
        // completed from this page.
        if (ad.interruption != null) {
            return;
        }
        if (ad.adResult == null) {
            return;
        }
        if (ad.adResult.getPayload().isPresent() && ad.usePayload) {
            return;
        }
        if (!pageStarted) {
            return;
        }
        // Cleared before any reporting, so a repeated finish for the same start does nothing.
        pageStarted = false;
        ADG.applyAdResult(ad, ad.adResult);
        // Success depends only on whether the finished URL contains the WebView base URL. Any
        // other URL goes to the error branch and fails the load with COMMUNICATION_ERROR.
        if (url.contains(ADGConsts.getWebViewBaseUrl())) {                    // WebView表示
            if (ad.loadController.adRequest.getAdParams().isMraidEnabled()) {
                ad.mraidHandler.ifPresent(new o_2(AdWebViewClient.this, 25));
            }
            ad.loadController.completeLoad();
            ad.loadController.completeDisplay();
            ad.notifyDisplay("HTMLDisplay", view, ad.adResult);
            ad.handler.post(new DispatchRunnable(28, AdWebViewClient.this, view));
            // Measurement is attached to this view only when the load controller enables it and a
            // session is present.
            if (ad.loadController.measurementEnabled) {
                ad.measurementSession.ifPresent(new MeasurementConsumer(view, 1));
            }
            ad.sendMessage(new ADGMessage("AdViewType", "ADG"));
        } else {                                                // 広告崩れ
            ad.services.getLogger().error("Ad creative error.");
            ad.loadController.notifyError(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
        }
    }

    @Override
    public final boolean onRenderProcessGone(
            @NonNull final WebView view,
            @Nullable final RenderProcessGoneDetail detail) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Only the holder's current WebView is handled here. Another view, or an API level
            // below 26, falls through to the superclass. A null detail is logged as an unspecified
            // cause.
            if (ad.webViewHolder.getWebView().maybe() == view) {
                final boolean didCrash = detail != null && detail.didCrash();
                if (didCrash) {
                    ad.services.getLogger().error("Render process for this WebView has crashed.");
                } else {
                    ad.services.getLogger().error("Render process is gone for this WebView. Unspecified cause.");
                }
                ad.webViewHolder.handleRenderProcessGone(ad);
                // Returning true tells the platform the app has handled the loss. If this callback
                // returns false, the platform kills the app process.
                return true;
            }
        }
        return super.onRenderProcessGone(view, detail);
    }

    public void handlePageStarted(
            @NonNull final WebView view,
            @NonNull final String url,
            @Nullable final Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        pageStarted = true;
    }

    public void handleReceivedError(
            @NonNull final WebView view,
            final int errorCode,
            @NonNull final String description,
            @NonNull final String failingUrl) {
        if (ad.interruption != null) {
            return;
        }
        // Errors are dropped for interrupted ads and for payload ads with usePayload set. Every
        // other error is logged with its code, description and URL, and the load fails with
        // COMMUNICATION_ERROR.
        if (ad.adResult != null && ad.adResult.getPayload().isPresent() && ad.usePayload) {
            return;
        }
        ad.services.getLogger().debug("WebView received error. errorCode=" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl);
        ad.loadController.notifyError(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
    }

    public WebResourceResponse interceptRequestForUrl(
            @NonNull final WebView view,
            @NonNull final String url) {

        // When the request enables MRAID, URLs matching the injection pattern get the MRAID
        // injection response and all others go to the superclass. This String form and the
        // WebResourceRequest form below serve the two shouldInterceptRequest overloads.
        if (ad.loadController.adRequest.getAdParams().isMraidEnabled() &&
                MRAIDHandler.matchesInjectionUrl(url)) {
            return MRAIDHandler.createMRAIDInjectionResponse(ad.context);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    public boolean handleUrlLoading(
            @NonNull final WebView webView,
            @Nullable String url) {
        ad.services.getLogger().debug("called shouldOverrideUrlLoading:" + url);
        // The MRAID handler decides first. It can stop the navigation, or supply a URL that
        // replaces the requested one before that URL is passed to the superclass.
        if (ad.loadController.adRequest.getAdParams().isMraidEnabled() && ad.mraidHandler.isPresent()) {
            final MRAIDHandlerResult handlerResult = ad.mraidHandler.forced().handleUrlLoading(url);
            if (!handlerResult.getShouldLoadRequest()) { // URL loading should be stopped
                ad.services.getLogger().debug("stop URL loading");
                return true;
            }
            if (handlerResult.getOpenURL() != null) { // handler supplied a URL to open
                url = handlerResult.getOpenURL().toString();
                super.shouldOverrideUrlLoading(webView, url);
                return true;
            }
        }
        // HitTestResult.getType() is 0 when nothing was hit. A positive type sends the URL to the
        // superclass and returns true, which keeps the WebView from navigating by itself.
        if (webView.getHitTestResult() != null && webView.getHitTestResult().getType() > 0) { // タッチイベントあり
            super.shouldOverrideUrlLoading(webView, url);
            return true;
        } else { // タッチイベントなし
            // Returning false lets the WebView load the URL in place.
            return false;
        }
    }

    public WebResourceResponse interceptResourceRequest(
            @NonNull final WebView view,
            @NonNull final WebResourceRequest request) {

        if (ad.loadController.adRequest.getAdParams().isMraidEnabled() &&
                MRAIDHandler.matchesInjectionUrl(request.getUrl().toString())) {
            return MRAIDHandler.createMRAIDInjectionResponse(ad.context);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager.onResourceLoaded("com.facebook", view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        com.safedk.android.utils.Logger.d("Facebook|SafeDK: Execution> Lcom/socdm/d/adgeneration/d;->onPageStarted(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V");
        com.safedk.android.analytics.brandsafety.BrandSafetyUtils.onWebViewPageStarted( "com.facebook", view, url);
        handlePageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        com.safedk.android.utils.Logger.d("Facebook|SafeDK: Execution> Lcom/socdm/d/adgeneration/d;->onReceivedError(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V");
        com.safedk.android.analytics.brandsafety.BrandSafetyUtils.onWebViewReceivedError( "com.facebook", view, errorCode, description, failingUrl);
        handleReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        com.safedk.android.utils.Logger.d("Facebook|SafeDK: Execution> Lcom/socdm/d/adgeneration/d;->shouldInterceptRequest(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;");
        // The intercept method's response goes through the hook, and the WebView receives the
        // hook's return value.
        return com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager.onWebViewResponseWithHeaders( "com.facebook", view, request, interceptResourceRequest(view, request));
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        com.safedk.android.utils.Logger.d("Facebook|SafeDK: Execution> Lcom/socdm/d/adgeneration/d;->shouldInterceptRequest(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;");
        return com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager.onWebViewResponse( "com.facebook", view, url, interceptRequestForUrl(view, url));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        com.safedk.android.utils.Logger.d("Facebook|SafeDK: Execution> Lcom/socdm/d/adgeneration/d;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");
        // The decision is computed before the hook is called, so the hook receives the final
        // result.
        boolean result = handleUrlLoading(view, url);
        com.safedk.android.analytics.brandsafety.BrandSafetyUtils.onShouldOverrideUrlLoading( "com.facebook", view, url, result);
        return result;
    }
}
