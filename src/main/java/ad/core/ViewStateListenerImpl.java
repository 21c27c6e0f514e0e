package ad.core;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.internal.c0_2;

public final class ViewStateListenerImpl implements c0_2.c_2 {

    public final ViewabilityTracker tracker;

    public ViewStateListenerImpl(ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void a(c0_2.e viewState) {
        // Every switch into view posts another delayed check while the tracker is active. Leaving
        // view only clears visible; it does not cancel a check already posted.
        if (viewState == c0_2.e.INVIEW) {
            LorlevikInternalLog.d("p", "Became InView");
            tracker.visible = true;
            if (tracker.active) {
                tracker.handler.postDelayed(tracker.checkRunnable, tracker.delayMillis);
            }
        } else {
            LorlevikInternalLog.d("p", "Became OutView");
            tracker.visible = false;
        }
    }
}
