/*
 * Wraps an ad view by rejecting bad group IDs, unit IDs and sizes at construction, then attaching
 * lifecycle callbacks and a global layout listener to the hosting Activity, unless the view's
 * context chain holds a Service. State starts at warming up. unload detaches both listeners, drops
 * the loader, destroys the reporter and then tells the listener. notifyFailedToLoad goes through
 * unload before it reports the error.
 */
package ad.view;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;

import app.measurement.LifecycleCallbacks;
import callbacks.DispatchingCallback;
import errors.ErrorResponse;
import lorlevik.ad.AdSessionHolder;
import auth.DefaultErrorResponse;
import layout.LayoutListener;

import java.util.Locale;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikAdSize;
import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.internal.b0_2;
import jp.lorlevik.fluctsdk.shared.BrowserDetector;
import jp.lorlevik.fluctsdk.shared.LogWriterImpl;
import jp.lorlevik.fluctsdk.shared.adid.AdIdClient;
import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;

/**
 * Wraps a LorlevikAdView: checks the IDs and size once, watches the hosting Activity's lifecycle and
 * layout, and releases both on unload.
 */
public final class LorlevikAdViewDelegate {

    /**
     * Shared by every instance, since the constructor always assigns it to hostLookup.
     */
    public static final HostLookup defaultHost = new HostLookup();

    public AdWebViewHandler reporter;
    public final LayoutListener renderer;
    public final AdSessionHolder tracker;
    public FragmentWrapper adLoader;

    public final LorlevikAdView.Listener listener;

    public final String groupId;

    public final String unitId;

    public final Integer widthInDp;

    public final Integer heightInDp;

    public final LorlevikAdView adView;

    public final LorlevikAdRequestTargeting targeting;

    public final LifecycleCallbacks lifecycleCallbacks;

    public final LogWriterImpl logWriter;

    /**
     * Instances start at 1, and unload sets 4, which also marks unloading as done.
     */
    private static final int WARMING_UP = 1;
    private static final int UNLOADED = 4;

    public int state = WARMING_UP;

    public final HostLookup hostLookup;

    public Activity activity;

    public final boolean inService;

    public final Timer timer;

    public final DispatchingCallback delegateCallback;

    public final DispatchingCallback viewCallback;

    public final LorlevikAdView.Settings settings;

    public final AdIdClient adIdClient;

    public final BrowserDetector browserDetector;

    public final ErrorResponse errorResponse;

    public LorlevikAdViewDelegate(
            final LorlevikAdView adView,
            final String groupId,
            final String unitId,
            final String adSize,
            final LorlevikAdRequestTargeting targeting,
            final LorlevikAdView.Listener listener,
            final LorlevikAdView.Settings settings,
            final LogWriterImpl logWriter,
            final DefaultErrorResponse errorResponse) {
        // parseAdSize runs twice on the same string, once per dimension, and throws before the
        // other constructor runs if the string is null or unknown to LorlevikAdSize.fromId.
        this(
                adView,
                groupId,
                unitId,
                parseAdSize(adSize).widthInDp,
                parseAdSize(adSize).heightInDp,
                targeting,
                listener,
                settings,
                logWriter,
                errorResponse
        );
    }

    public LorlevikAdViewDelegate(
            LorlevikAdView adView,
            String groupId,
            String unitId,
            Integer widthInDp,
            Integer heightInDp,
            LorlevikAdRequestTargeting targeting,
            LorlevikAdView.Listener listener,
            LorlevikAdView.Settings settings,
            LogWriterImpl logWriter,
            ErrorResponse errorResponse) {
        // Helpers bound to the view and its context are built first and stored only after the
        // checks below pass.
        final AdIdClient adIdClient = new AdIdClient();
        final AdSessionHolder adSessionHolder = new AdSessionHolder(adView, logWriter);
        final DispatchingCallback viewCallback = new DispatchingCallback(adView, 4);
        final BrowserDetector browserDetector = new BrowserDetector(adView.getContext());
        final boolean inService = isInServiceContext(adView.getContext());

        // These helpers take this instance and are created before any check, so they already exist
        // when a check below throws.
        this.renderer = new LayoutListener(this, 2);
        this.lifecycleCallbacks = new LifecycleCallbacks(this, 3);
        this.delegateCallback = new DispatchingCallback(this, 21);
        this.timer = new Timer(this);

        // Null and empty IDs are rejected alike, and the messages name the layout attributes that
        // supply them.
        if (groupId == null || groupId.isEmpty()) {
            throw new IllegalArgumentException("Group ID is invalid. Please set `app:groupId=\"YOUR_GROUP_ID\"` in layout file.");
        }

        if (unitId == null || unitId.isEmpty()) {
            throw new IllegalArgumentException("Unit ID is invalid. Please set `app:unitId=\"YOUR_UNIT_ID\"` in layout file.");
        }

        // Only a missing dimension fails here; the values get no range check.
        if (widthInDp == null || heightInDp == null) {
            throw new IllegalArgumentException("Size is invalid.");
        }

        this.adView = adView;
        this.groupId = groupId;
        this.unitId = unitId;
        this.widthInDp = widthInDp;
        this.heightInDp = heightInDp;
        this.targeting = targeting;
        this.listener = listener;
        this.settings = settings;
        this.adIdClient = adIdClient;
        this.hostLookup = defaultHost;
        this.logWriter = logWriter;
        this.errorResponse = errorResponse;
        this.viewCallback = viewCallback;
        this.tracker = adSessionHolder;
        this.inService = inService;
        this.browserDetector = browserDetector;

        // A Service context has no Activity, so watching is skipped. Passing false means a missing
        // Activity is tolerated rather than thrown.
        if (!inService) {
            watchActivity(false);
        }
    }

    /**
     * Turns a layout attribute string into a size. Null and unrecognised IDs both throw
     * IllegalArgumentException, and the second case quotes the bad value, formatted with
     * Locale.ROOT so the message does not vary with the device locale.
     */
    public static LorlevikAdSize parseAdSize(String adSize) {
        if (adSize == null) {
            throw new IllegalArgumentException("AdSize is invalid. Please set `app:adSize=\"YOUR_AD_SIZE\"` in layout file.");
        }

        final LorlevikAdSize parsedAdSize = LorlevikAdSize.fromId(adSize);

        if (parsedAdSize == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "AdSize \"%s\" is invalid. Please set valid " +
                    "`app:adSize` value in layout file.", adSize));
        }

        return parsedAdSize;
    }

    /**
     * Follows getBaseContext through each ContextWrapper until it reaches a Service or a context
     * that is not a wrapper. For example, an Activity wrapping a plain base context ends with
     * false.
     */
    public static boolean isInServiceContext(Context context) {
        if (context instanceof Service) {
            return true;
        }

        if (context instanceof ContextWrapper) {
            return isInServiceContext(((ContextWrapper) context).getBaseContext());
        }

        return false;
    }

    /**
     * Because it unloads first, the listener gets onUnloaded before onFailedToLoad. If the
     * delegate was already unloaded, only onFailedToLoad is delivered.
     */
    public final void notifyFailedToLoad(
            final LorlevikErrorCode errorCode) {
        logWriter.debug(
                "LorlevikAdViewDelegate",
                String.format(Locale.ROOT, "onFailedToLoad: %d", errorCode.getCode())
        );

        unload();

        if (listener != null) {
            listener.onFailedToLoad(errorCode);
        }
    }

    /**
     * Attaches at most once, because nothing happens while activity is set. If the lookup finds no
     * Activity, it throws only when validationWithException is true; otherwise activity stays null
     * and a later call can retry.
     */
    public final void watchActivity(boolean validationWithException) {
        if (activity == null) {
            activity = b0_2.a(adView);
            if (activity != null) {
                // Both registrations are undone in unload, which must pass the same
                // lifecycleCallbacks and renderer instances.
                activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(renderer);
            } else if (validationWithException) {
                throw new IllegalStateException("Activity not found.");
            }
        }
    }

    /**
     * The body runs once, and later calls return early without notifying the listener again.
     */
    public final void unload() {
        if (state == UNLOADED) {
            return;
        }

        try {
            // State is set before cleanup, so a call made during cleanup hits the guard above.
            state = UNLOADED;

            if (activity != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(renderer);

                logWriter.debug(
                        "LorlevikAdViewDelegate",
                        "Unwatch activity lifecycle."
                );

                // Clearing activity lets a later watchActivity call attach again.
                activity = null;
            }

            adLoader = null;

            if (reporter != null) {
                reporter.destroy();
                reporter = null;
            }
        } finally {
            // Runs even if cleanup throws, so the first unload always reaches onUnloaded.
            logWriter.debug(
                    "LorlevikAdViewDelegate",
                    "onUnloaded"
            );

            if (listener != null) {
                listener.onUnloaded();
            }
        }
    }

}
