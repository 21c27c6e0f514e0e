/*
 * Holds the state for deciding when a native ad view counts as viewable. That state is the
 * pixel-ratio threshold and delay from the impression config, a Handler, a check runnable, and the
 * listener to notify. The ViewabilityObserver reports state changes through ViewStateListenerImpl,
 * which sets visible and posts checkRunnable after delayMillis while active is true.
 */
package ad.core;

import app.dispatch.TaskRunner;

import android.os.Handler;
import android.view.View;

import jp.lorlevik.fluctsdk.internal.NativeAdResponse;
import jp.lorlevik.fluctsdk.internal.ViewabilityObserver;

public final class ViewabilityTracker {

    public final ViewabilityObserver.ViewabilityThreshold viewSize;
    public final int delayMillis;
    public final ViewabilityListener callback;
    public final Handler handler;

    public final ViewStateListenerImpl stateListener;
    public final TaskRunner checkRunnable;
    public boolean visible;
    public boolean active;
    public ViewabilityObserver viewability;

    public ViewabilityTracker(View view, NativeAdResponse.ImpressionConfig config, ViewabilityListener callback) {
        // The same viewable pixel ratio is passed for both threshold arguments.
        ViewabilityObserver.ViewabilityThreshold size = new ViewabilityObserver.ViewabilityThreshold(
                config.getViewablePixelRatio(),
                config.getViewablePixelRatio()
        );
        int delay = config.getViewableDelayMillis();
        // new Handler() binds to the constructing thread's Looper, so the tracker must be created
        // on a thread that has one, and posted checks run there.
        Handler handler = new Handler();

        this.stateListener = new ViewStateListenerImpl(this);
        this.checkRunnable = new TaskRunner(this, 25);
        this.visible = false;
        this.active = true;
        // Created after stateListener exists and visible and active are set, because the observer
        // is handed stateListener.
        this.viewability = new ViewabilityObserver(view, size, stateListener);

        this.viewSize = size;
        this.delayMillis = delay;
        this.handler = handler;
        this.callback = callback;
    }
}
