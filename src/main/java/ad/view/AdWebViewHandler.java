/*
 * Builds a WebView that shows an MRAID ad inside a container FrameLayout and turns the page's URL
 * navigations into load results, ad commands or browser launches. The constructor converts the dp
 * size to pixels, configures the WebView, attaches the chrome client, page client and observer,
 * and registers a global-layout listener on the container. handleUrl is the hub: "lorlevik" URLs
 * end the load by cancelling the timeout runnable on the shared Handler, and on success push
 * position, size, environment and screen data into window.mraidbridge. Reported failures notify
 * the delegate first and then call destroy, which runs its teardown once because of the state
 * guard.
 */
package ad.view;

import app.dispatch.TaskRunner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import adg.bridge.AdWebChromeClient;

import app.delegates.TaggedDelegate;

import bidding.BidRequester;

import command.MraidCommand;

import com.facebook.internal.n0_2;
import com.safedk.android.utils.Logger;

import device.DeviceInfo;

import java.util.HashSet;
import java.util.Locale;

import jp.lorlevik.fluctsdk.LorlevikAdVideoActivity;
import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.internal.b0_2;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.LogWriterImpl;
import jp.lorlevik.fluctsdk.shared.vast.Utils;

import layout.LayoutListener;

import mraid.AddEventListenerCommand;
import mraid.CommandFactoryMap;
import mraid.OpenCommand;
import mraid.PlayVideoCommand;
import mraid.SupportedCommandMap;

import viewability.ScreenSize;
import viewability.WebViewObserver;

/**
 * One handler serves one ad view. The container, the WebView and the delegate are fixed at
 * construction, and the handler ends in the destroyed state.
 */
public final class AdWebViewHandler {

    // Load errors on these URLs abort the ad load.
    public static final HashSet<String> allowedUrls = new HashSet<>();

    /**
     * Only these two values are assigned in this class: 1 at creation and 3 in destroy.
     * checkViewTree reads the state through EnumOrdinalMaps, and destroy uses 3 as its run-once
     * guard.
     */
    private static final int STATE_UNLOADED = 1;
    private static final int STATE_DESTROYED = 3;
    public int state = STATE_UNLOADED;

    /**
     * The constructor adds this to the container's ViewTreeObserver and destroy removes it. The
     * log lines around both calls describe it as watching for outside changes to the WebView.
     */
    public final LayoutListener layoutListener = new LayoutListener(this, 3);
    /**
     * These flags are set to true when the page registers a viewableChange or exposureChange
     * listener. A succeeded load event sets both back to false, so the page has to register again
     * after each load.
     */
    public boolean viewableListening = false;
    public boolean exposureListening = false;
    public final String zoneId;
    public final String adKey;
    public final Integer width;
    public final Integer height;
    public final String mediaType;
    public final ContextHolder contextHolder;
    public final LogWriter logger;
    public final BidRequester loader;
    public final UrlRouter urlRouter;
    public final FrameLayout container;
    public final TaggedDelegate jsBridge;
    public final TaggedDelegate delegateHolder;
    public final WebView webView;
    public final WebViewObserver webViewObserver;
    public final AdParams adParams;
    public final Handler handler;
    /**
     * This is the timeout for the load, in milliseconds. It is 5000 unless the settings give a
     * value.
     */
    public final long loadTimeoutMillis;
    public final TaskRunner timeoutRunnable;
    public final FrameLayout.LayoutParams layoutParams;
    /**
     * widthPx is the width in pixels. It is kept as a field, while the height in pixels lives only
     * inside layoutParams.
     */
    public final int widthPx;

    static {
        // This is the only entry, so onReceivedError fails the load only for this script URL.
        // Errors on any other URL are logged and the load goes on.
        allowedUrls.add("https://pdn.adingo.jp/p.js");
    }

    /**
     * width and height are in dp and must not be null. Each null one throws NullPointerException,
     * but only after the layout listener has already been added to adView.
     */
    public AdWebViewHandler(
            final LorlevikAdView adView,
            AdParams adParams,
            String zoneId,
            String adKey,
            Integer width,
            Integer height,
            String mediaType,
            TaggedDelegate delegate,
            LogWriterImpl logger,
            BidRequester loader,
            Handler handler,
            LorlevikAdView.Settings settings
    ) {
        // The local is named jsBridge, but it holds a DeviceInfo. It is wrapped with tag 16 into
        // the jsBridge field, and handleUrl later reads its context to get the screen density.
        DeviceInfo jsBridge = new DeviceInfo(adView.getContext());
        UrlRouter urlRouter = new UrlRouter();
        // Any lorlevik internal event removes this runnable from the handler, whether it reports
        // success or failure.
        timeoutRunnable = new TaskRunner(this, 27);
        
        // The chrome client, the observer callback and the page client all get this handler. They
        // are attached at the settings block and at the end of the constructor.
        AdWebChromeClient chromeClient = new AdWebChromeClient(this, 3);
        TaggedDelegate observerCallback = new TaggedDelegate(this, 22);
        n0_2 client = new n0_2(this, 4);

        this.zoneId = zoneId;
        this.adKey = adKey;
        this.width = width;
        this.height = height;
        this.mediaType = mediaType;
        this.container = adView;
        this.jsBridge = new TaggedDelegate(jsBridge, 16);
        this.delegateHolder = delegate;
        this.adParams = adParams;
        this.logger = logger;
        this.loader = loader;
        this.urlRouter = urlRouter;
        this.handler = handler;

        // A non-null value in settings overrides the default. Both a null settings object and a
        // null value fall back to 5000 ms.
        this.loadTimeoutMillis =
                (settings != null && settings.getLoadTimeoutMillis() != null)
                ? settings.getLoadTimeoutMillis()
                : 5000L;

        adView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        logger.verbose("LorlevikAdWebViewHandler", "Start illegal webview changes watching...");

        Context context = adView.getContext();
        boolean isTestMode = jp.lorlevik.fluctsdk.internal.g.c();

        contextHolder = new ContextHolder(adView.getContext());

        // The density converts dp to pixels, and the int cast truncates. For example, 50 dp at
        // density 2.625 gives 131.25, which becomes 131 px.
        final float density = context.getResources().getDisplayMetrics().density;

        if (width == null) {
            throw new NullPointerException("Anomaly argument detected!");
        } else {
            widthPx = (int) (((float)width.intValue() * density));
        }
        if (height == null) {
            throw new NullPointerException("Anomaly argument detected!");
        } else {
            int heightPx = (int) (((float)height.intValue() * density));
            // Gravity 17 is Gravity.CENTER, so the ad is centred in the container whenever the
            // container is larger.
            layoutParams = new FrameLayout.LayoutParams(widthPx, heightPx, 17);
        }

        webView = new WebView(context);
        WebSettings settings2 = webView.getSettings();
        // The page cannot load file: or content: URLs, and file pages cannot reach other origins.
        settings2.setPluginState(WebSettings.PluginState.ON);
        settings2.setAllowFileAccess(false);
        settings2.setAllowContentAccess(false);
        settings2.setAllowFileAccessFromFileURLs(false);
        settings2.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(chromeClient);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setScrollContainer(false);
        settings2.setSupportZoom(false);
        // JavaScript is required, because every call into window.mraidbridge goes through
        // evaluateJavascript. DOM storage gives the page localStorage.
        settings2.setJavaScriptEnabled(true);
        settings2.setDomStorageEnabled(true);
        // Video and audio can start without a user tap.
        settings2.setMediaPlaybackRequiresUserGesture(false);
        // A background colour of 0 is fully transparent, so the container shows through wherever
        // the page does not paint.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(client);

        // Inside an input method service, the WebView database goes to its own private app
        // directory, "databases_ims". Mode 0 is Context.MODE_PRIVATE.
        if (context instanceof InputMethodService) {
            settings2.setDatabasePath(context.getDir("databases_ims", 0).getAbsolutePath());
        }

        if (isTestMode) {
            // This setting is static, so it applies to every WebView in the process, not only this
            // one.
            WebView.setWebContentsDebuggingEnabled(true);
            logger.debug("WebViewFactory", "WebContentsDebugging is enabled.");
        } else {
            logger.debug("WebViewFactory", "WebContentsDebugging is disabled.");
        }

        // The observer wraps this WebView. destroy later removes the observer's draw listener and
        // its activity lifecycle callbacks.
        webViewObserver = new WebViewObserver(webView);
        webViewObserver.callback = observerCallback;
    }

    /**
     * Every JavaScript dialog is answered with confirm(), so no dialog appears. Confirming also
     * lets the page script go on, as if the user had pressed OK.
     */
    public final void preventDialog(JsResult result) {
        AdWebViewHandler.this.logger.warn("LorlevikAdWebViewHandler", "Dialog prevented and confirmed.");
        result.confirm();
    }

    /**
     * didCrash() tells a renderer crash apart from a renderer the system ended. The delegate is
     * told about the failure before destroy runs, because destroy then calls unload on that same
     * delegate.
     */
    public final void onRenderProcessGone(RenderProcessGoneDetail detail) {
        LorlevikErrorCode errorCode = detail.didCrash()
                ? LorlevikErrorCode.WEBVIEW_CRASHED
                : LorlevikErrorCode.UNEXPECTED_WEBVIEW_RELEASE;
        ((LorlevikAdViewDelegate)delegateHolder.delegate).notifyFailedToLoad(errorCode);
        destroy();
    }

    /**
     * The result of the script is thrown away, because the callback is null. As with any WebView
     * call, this has to run on the thread that created the WebView.
     */
    public final void evaluateJs(String script) {
        Locale locale = Locale.ROOT;
        String logMessage = "JS: `" + script + "`";
        logger.debug("LorlevikAdWebViewHandler", logMessage);
        webView.evaluateJavascript(script, null);
    }

    /**
     * errorCode is a WebViewClient error code, and a null code becomes -1. For example, -8 is
     * reported as CONNECTION_TIMEOUT, -12 as BAD_REQUEST, and -1 or any code not listed falls
     * through to UNKNOWN.
     */
    public final void onReceivedError(String url, Integer errorCode) {
        if (allowedUrls.contains(url)) {
            int errorCode2 = errorCode != null ? errorCode : -1;

            LorlevikErrorCode lorlevikErrorCode;

            switch (errorCode2) {
                case -12:
                    lorlevikErrorCode = LorlevikErrorCode.BAD_REQUEST;
                    break;
                case -11:
                case -2:
                case -7:
                case -6:
                    lorlevikErrorCode = LorlevikErrorCode.LOAD_FAILED;
                    break;
                case -8:
                    lorlevikErrorCode = LorlevikErrorCode.CONNECTION_TIMEOUT;
                    break;
                default:
                    lorlevikErrorCode = LorlevikErrorCode.UNKNOWN;
                    break;
            }
            ((LorlevikAdViewDelegate)delegateHolder.delegate).notifyFailedToLoad(lorlevikErrorCode);
            destroy();
        } else {
            // Errors on URLs outside the set are only logged. The ad stays loaded and the timeout
            // stays armed.
            Locale locale = Locale.ROOT;
            String logMessage = "Transmission error detected from " + url + ". WebViewClientErrorCode: " + errorCode;
            logger.warn("LorlevikAdWebViewHandler", logMessage);
        }
    }

    // Destroys the ad and throws when the container no longer holds the expected children.
    public final void checkViewTree() {
        // In case 1 the container must hold exactly one child, and that child must be the WebView
        // at index 0. Cases 2 and 3 need an empty container. destroy runs before each throw, so
        // the ad is torn down even if the caller catches the exception.
        final int state1 = EnumOrdinalMaps.altThreeStateMap[OrdinalHelper.ordinal(state)];
        switch (state1) {
            case 1:
                if (container.getChildCount() != 1 || container.indexOfChild(webView) != 0) {
                    destroy();
                    throw new IllegalStateException("ViewTree has modified from outside.");
                }
                return;
                
            case 3:
                if (container.getChildCount() != 0 || container.indexOfChild(webView) != -1) {
                    destroy();
                    throw new IllegalStateException("ViewTree has modified from outside.");
                }
                return;
            
            case 2:
                if (container.getChildCount() != 0 || container.indexOfChild(webView) != -1) {
                    destroy();
                    throw new IllegalStateException("ViewTree has modified from outside.");
                }
                return;

            default:
                throw new IllegalStateException("Anomaly state detected!");
        }
    }

    /**
     * The state is set to destroyed first, so a call that comes back in through delegate.unload(),
     * or any later call, returns at the guard. After that the order is: drop the observer's hooks,
     * detach the WebView, destroy the WebView, remove the layout listener, and last notify the
     * delegate.
     */
    public final void destroy() {
        View decorView;
        ViewTreeObserver viewTreeObserver;
        if (state == STATE_DESTROYED) {
            return;
        }
        state = STATE_DESTROYED;
        WebViewObserver webViewObserver = this.webViewObserver;
        View view = webViewObserver.webView;
        // The decor ViewTreeObserver and the Application both come from the Activity that b0_2.a
        // returns for the WebView. If any step in that chain is null, the observer's listeners are
        // not removed, but the rest of the teardown still runs.
        Activity activity = b0_2.a(view);
        Window window;
        if (activity != null) {
            window = activity.getWindow();
        } else {
            window = null;
        }
        if (window != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }
        if (decorView != null) {
            viewTreeObserver = decorView.getViewTreeObserver();
        } else {
            viewTreeObserver = null;
        }
        Activity activity2 = b0_2.a(view);
        Application application = activity2 != null ? activity2.getApplication() : null;
        if (viewTreeObserver != null && application != null) {
            viewTreeObserver.removeOnDrawListener(webViewObserver.drawListener);
            application.unregisterActivityLifecycleCallbacks(webViewObserver.lifecycleCallbacks);
        }
        // The WebView is detached from its parent before WebView.destroy() is called on it. The
        // check means this also works when the WebView was never added.
        if (container.indexOfChild(webView) >= 0) {
            container.removeView(webView);
        }
        webView.destroy();
        container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        logger.verbose("LorlevikAdWebViewHandler", "Stop illegal webview changes watching.");
        ((LorlevikAdViewDelegate)delegateHolder.delegate).unload();
    }

    /**
     * A null intent is ignored. The Logger.d line only writes a log entry and does nothing to the
     * intent.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public final void handleUrl(Uri uri) {
        Locale locale = Locale.ROOT;
        String logMessage = "onUrlCalled: " + uri.toString();
        LogWriter logger = this.logger;
        logger.debug("LorlevikAdWebViewHandler", logMessage);

        // The scheme comes from Uri.getScheme() and can be null. A null scheme matches neither the
        // "lorlevik" check nor the "mraid" check, so it falls through to the external-URL branch.
        String scheme1 = uri.getScheme();
        WebViewObserver observer = this.webViewObserver;
        TaggedDelegate bridge = this.jsBridge;
        TaggedDelegate delegate = this.delegateHolder;
        // Three routes: the "lorlevik" scheme (case-sensitive) for internal load events, "mraid"
        // (case-insensitive) for ad commands, and anything else, which is opened as an external
        // URL.
        if ("lorlevik".equals(scheme1)) {
            // event stays 0 unless the host equals "succeeded" or "failed" exactly. A missing host
            // never matches, so it ends at the unsupported warning.
            int event = 0;
            String host = uri.getHost();
            int[] internalEvents = OrdinalHelper.ordinals(2);
            int length = internalEvents.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                int key = internalEvents[i];
                String name = null;
                switch (key) {
                    case 1:
                        name = "succeeded";
                        break;
                    case 2:
                        name = "failed";
                        break;
                }
                if (name.equals(host)) {
                    event = key;
                    break;
                }
                i++;
            }
            // Unknown internal events return here, before removeCallbacks, so the load timeout
            // stays armed.
            if (event == 0) {
                logger.warn("LorlevikAdWebViewHandler", "Unsupported internal event detected.");
                return;
            }

            // A known event, whether success or failure, cancels the pending timeout before any
            // result is reported.
            handler.removeCallbacks(timeoutRunnable);
            switch (EnumOrdinalMaps.twoStateMap[OrdinalHelper.ordinal(event)]) {
                case 1:
                    if (width == null || height == null) {
                        throw new IllegalArgumentException("Anomaly pattern detected!");
                    }
                    // Both flags are reset to false on every successful load. The page then has to
                    // call addEventListener again to get viewability or exposure reports.
                    exposureListening = false;
                    viewableListening = false;

                    ScreenSize screenSize = ((TaggedDelegate)observer.screenDelegate.delegate).getRealScreenSize();

                    // The sizes are sent in dp, as floats. An ad of 320×50 sends
                    // setCurrentPosition(0,0,320.0,50.0). The current position, the default
                    // position and the max size all use the ad's own size.
                    evaluateJs(
                            "window.mraidbridge.setCurrentPosition(0,0," 
                            + (float)width.intValue() +
                            "," 
                            + (float)height.intValue() + ");");
                    evaluateJs("window.mraidbridge.setDefaultPosition(0,0," + ((float)width.intValue()) + "," + ((float)height.intValue()) + ");");
                    evaluateJs("window.mraidbridge.setMaxSize(" + ((float)width.intValue()) + ", " + ((float)height.intValue()) + ");");
                    evaluateJs("window.mraidbridge.setState('default');");
                    AdParams adParams = this.adParams;
                    String zoneId = adParams.zoneId;
                    String adKey = adParams.adKey;
                    String mediaType = adParams.mediaType;
                    boolean isTestMode = adParams.testMode;

                    // The values are placed inside single quotes as JavaScript string literals.
                    // The test flag becomes true or false, and the last argument is always false.
                    // For example, this builds setEnv('z1','k1','banner',false,false).
                    evaluateJs("window.mraidbridge.setEnv(" + ("'" + zoneId + "'") + "," + ("'" + adKey + "'") + "," + ("'" + mediaType + "'") + "," + (isTestMode ? "true" : "false") + ",false);");
                    // The screen size is sent only when the observer reports one. It is converted
                    // from pixels to dp: 1080 px at density 2.625 gives 411.42856.
                    if (screenSize != null) {
                        Context context = ((DeviceInfo)(bridge.delegate)).context;
                        evaluateJs("window.mraidbridge.setScreenSize(" + (screenSize.width / context.getResources().getDisplayMetrics().density) + "," + (screenSize.height / context.getResources().getDisplayMetrics().density) + ");");
                    }

                    LorlevikAdViewDelegate lorlevikAdViewDelegate = (LorlevikAdViewDelegate) delegate.delegate;
                    LogWriter lorlevikAdViewDelegateLogger = lorlevikAdViewDelegate.logWriter;
                    // In the delegate, state 3 means already loaded. A second succeeded event is
                    // treated as an auto-refresh and does not call onLoaded again. Any state other
                    // than 2 or 3 unloads the delegate and throws.
                    boolean wasRefresh = lorlevikAdViewDelegate.state == 3;
                    if (wasRefresh) {
                        lorlevikAdViewDelegateLogger.debug("LorlevikAdViewDelegate", "Auto-refresh detected.");
                        return;
                    }
                    if (lorlevikAdViewDelegate.state != 2) {
                        lorlevikAdViewDelegate.unload();
                        throw new IllegalStateException("Anomaly pattern detected!");
                    }

                    // The delegate is marked loaded before the listener is called, so a refresh
                    // that arrives during onLoaded takes the auto-refresh path.
                    lorlevikAdViewDelegate.state = 3;
                    lorlevikAdViewDelegateLogger.debug("LorlevikAdViewDelegate", "onLoaded");
                    LorlevikAdView.Listener listener = lorlevikAdViewDelegate.listener;
                    if (listener != null) {
                        listener.onLoaded();
                        return;
                    }
                    return;

                case 2:
                    // The code query parameter is compared exactly with "server_error", "no_ads"
                    // and "bad_request". A missing parameter, or one that matches none of them,
                    // leaves publicErrorCode at 0 and reports UNKNOWN.
                    String errorCodeString = uri.getQueryParameter("code");
                    int[] publicErrorCodes = OrdinalHelper.ordinals(3);
                    int count = publicErrorCodes.length;
                    int publicErrorCode = 0;
                    int index = 0;
                    while (true) {
                        if (index >= count) {
                            break;
                        }
                        int publicErrorCode2 = publicErrorCodes[index];
                        String publicErrorString = null;
                        switch (publicErrorCode2) {
                            case 1:
                                publicErrorString = "server_error";
                                break;
                            case 2:
                                publicErrorString = "no_ads";
                                break;
                            case 3:
                                publicErrorString = "bad_request";
                                break;
                        }
                        if (publicErrorString.equals(errorCodeString)) {
                            publicErrorCode = publicErrorCode2;
                            break;
                        }
                        index++;
                    }

                    LorlevikErrorCode lorlevikErrorCode;

                    if (publicErrorCode == 0) {
                        lorlevikErrorCode = LorlevikErrorCode.UNKNOWN;
                    } else {
                        // A matched code goes through CodeIndexMap to one of SERVER_ERROR, NO_ADS
                        // or BAD_REQUEST.
                        switch (CodeIndexMap.indexes[OrdinalHelper.ordinal(publicErrorCode)]) {
                            case 1:
                                lorlevikErrorCode = LorlevikErrorCode.SERVER_ERROR;
                                break;
                            case 2:
                                lorlevikErrorCode = LorlevikErrorCode.NO_ADS;
                                break;
                            case 3:
                                lorlevikErrorCode = LorlevikErrorCode.BAD_REQUEST;
                                break;
                            default:
                                lorlevikErrorCode = LorlevikErrorCode.UNKNOWN;
                                break;
                        }
                    }
                    ((LorlevikAdViewDelegate)delegate.delegate).notifyFailedToLoad(lorlevikErrorCode);
                    destroy();

                    return;
                default:
                    break;
            }
        } else {
            if ("mraid".equalsIgnoreCase(scheme1)) {
                int event = 0;
                String commandString = uri.getHost();
                if (commandString != null) {
                    int[] commands = OrdinalHelper.ordinals(3);
                    int length = commands.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        int key = commands[i];
                        String name = null;
                        switch (key) {
                            case 1:
                                name = "open";
                                break;
                            case 2:
                                name = "playVideo";
                                break;
                            case 3:
                                name = "addEventListener";
                                break;
                        }
                        if (name.equalsIgnoreCase(commandString)) {
                            event = key;
                            break;
                        }
                        i++;
                    }
                }

                MraidCommand mraidCommandImpl = null;
                if (event != 0) {
                    // A known name becomes a command object that holds the URI. The branches below
                    // read their query parameters from that object.
                    switch (SupportedCommandMap.indexes[OrdinalHelper.ordinal(event)]) {
                        case 1:
                        case 2:
                        case 3:
                            switch (CommandFactoryMap.indexes[OrdinalHelper.ordinal(event)]) {
                                case 1:
                                    mraidCommandImpl = new OpenCommand(uri);
                                    break;
                                case 2:
                                    mraidCommandImpl = new PlayVideoCommand(uri);
                                    break;
                                case 3:
                                    mraidCommandImpl = new AddEventListenerCommand(uri);
                                    break;
                                default:
                                    throw new IllegalStateException("Anomaly pattern detected!");
                            }
                            break;
                    }
                }

                // An unsupported command is only logged. If it has a host, the callback script
                // built for that host name is still run.
                if (mraidCommandImpl == null) {
                    logger.warn("LorlevikAdWebViewHandler", "Unsupported ad event detected.");
                    if (uri.getHost() != null) {
                        String descriptor3 = uri.getHost();
                        evaluateJs(TaggedDelegate.mraidCallbackScript(descriptor3));
                        return;
                    }
                    return;
                }

                // open needs a url query parameter. Without one, the command logs a warning and
                // sends no callback.
                if (mraidCommandImpl instanceof OpenCommand) {
                    String urlString = ((OpenCommand) mraidCommandImpl).uri.getQueryParameter("url");
                    if (urlString != null) {
                        Uri mywebhandling2 = Uri.parse(urlString);
                        if (mywebhandling2 != null) {
                            // The target goes through handleUrl again. A "lorlevik" or "mraid" URL
                            // inside open is therefore handled as such, not sent to the browser.
                            handleUrl(mywebhandling2);

                            // The "open" callback runs after the nested handleUrl returns, so
                            // whatever the target did happens first.
                            evaluateJs(TaggedDelegate.mraidCallbackScript("open"));
                            return;
                        }
                    }
                    logger.warn("LorlevikAdWebViewHandler", "Invalid URL detected.");
                    return;
                }

                // The addEventListener callback runs before the event type is checked, so unknown
                // types are acknowledged as well, and only logged.
                if (mraidCommandImpl instanceof AddEventListenerCommand) {
                    int eventId = 0;
                    String gnameString = ((AddEventListenerCommand) mraidCommandImpl).uri.getQueryParameter("event");
                    if ("viewableChange".equalsIgnoreCase(gnameString)) {
                        eventId = 1;
                    } else if ("exposureChange".equalsIgnoreCase(gnameString)) {
                        eventId = 2;
                    } else if ("ready".equalsIgnoreCase(gnameString)) {
                        eventId = 3;
                    }

                    evaluateJs(TaggedDelegate.mraidCallbackScript("addEventListener"));
                    if (eventId == 0) {
                        logger.warn("LorlevikAdWebViewHandler", "Unsupported event listener type detected.");
                        return;
                    }

                    switch (EnumOrdinalMaps.threeStateMap[OrdinalHelper.ordinal(eventId)]) {
                        // viewableChange and exposureChange both clear the same four cached
                        // observer fields and call update(null). The only difference is which flag
                        // they set.
                        case 1:

                            viewableListening = true;
                            observer.lastVisibleRect = null;
                            observer.lastScreenRect = null;
                            observer.lastExposure = null;
                            observer.lastViewable = null;
                            observer.update(null);
                            return;
                        case 2:
                            exposureListening = true;

                            observer.lastVisibleRect = null;
                            observer.lastScreenRect = null;
                            observer.lastExposure = null;
                            observer.lastViewable = null;
                            observer.update(null);
                            return;
                        case 3:
                            // ready is answered at once, with no state stored.
                            evaluateJs("window.mraidbridge.notifyReadyEvent();");
                            return;
                    }
                    return;
                }

                // playVideo starts the video activity with the given url from the ad view's
                // context. The callback is sent after the launch.
                if ((mraidCommandImpl instanceof PlayVideoCommand)) {
                    String playUrl = ((PlayVideoCommand) mraidCommandImpl).uri.getQueryParameter("url");
                    if (playUrl == null) {
                        logger.warn("LorlevikAdWebViewHandler", "Invalid video url detected.");
                        return;
                    }
                    LorlevikAdViewDelegate lorlevikAdViewDelegate2 = (LorlevikAdViewDelegate)delegate.delegate;
                    Context context2 = lorlevikAdViewDelegate2.adView.getContext();
                    startActivitySafely(context2, LorlevikAdVideoActivity.newIntent(context2, playUrl));

                    evaluateJs(TaggedDelegate.mraidCallbackScript("playVideo"));
                    return;
                }

                throw new IllegalArgumentException("Anomaly pattern detected!");
            }

            // Any other scheme must pass Utils.isValidUrl. URLs that fail are dropped without a
            // log entry.
            if (!Utils.isValidUrl(uri.toString())) {
                return;
            }
            LorlevikAdViewDelegate delegate1 = (LorlevikAdViewDelegate)delegate.delegate;
            LogWriter logger2 = delegate1.logWriter;
            delegate1.adView.getContext();
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // onLeftApplication is reported only when some app can handle the VIEW intent.
            // Otherwise the failure is logged and the listener is not called.
            if (intent.resolveActivity(delegate1.adView.getContext().getPackageManager()) != null) {

                startActivitySafely(delegate1.adView.getContext(), intent);

                String descriptor2 = "LorlevikAdViewDelegate";
                logger2.debug(descriptor2, "onLeftApplication");
                LorlevikAdView.Listener listener2 = delegate1.listener;
                if (listener2 != null) {
                    listener2.onLeftApplication();
                    return;
                }
                return;
            }
            logger2.warn("LorlevikAdViewDelegate", "Browser opening failed");
        }
    }
}
