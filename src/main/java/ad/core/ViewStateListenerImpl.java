/*
 * Relays view-state changes to a ViewabilityTracker. It updates the tracker's visible flag, and
 * when the view enters view while the tracker is active, it schedules the tracker's check after
 * the configured delay.
 */
package ad.core;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.internal.ViewabilityObserver;

public final class ViewStateListenerImpl implements ViewabilityObserver.ViewabilityListener {

    public final ViewabilityTracker tracker;

    public ViewStateListenerImpl(ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onViewStateChanged(ViewabilityObserver.ViewState viewState) {
        if (viewState == ViewabilityObserver.ViewState.INVIEW) {
            LorlevikInternalLog.d("p", "Became InView");
            tracker.visible = true;
            if (tracker.active) {
                // Each INVIEW event posts another check, so repeated transitions can queue
                // several.
                tracker.handler.postDelayed(tracker.checkRunnable, tracker.delayMillis);
            }
        } else {
            // Leaving view clears visible but does not cancel a check that has already been
            // posted.
            LorlevikInternalLog.d("p", "Became OutView");
            tracker.visible = false;
        }
    }
}
