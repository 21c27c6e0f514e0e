/*
 * Observes lifecycle changes and forwards each owner and event, unchanged, to a static handler
 * along with the captured target t.
 */
package androidx.lifecycle;

import flows.EventSink;

import jobs.LifecycleJob;

public final class g implements LifecycleEventObserver {

    // Selects how lifecycle events are forwarded.
    public final int n;

    public final Object t;

    public g(Object obj, int i) {
        this.n = i;
        this.t = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Mode 0 needs t to be an EventSink. Every other mode treats t as a LifecycleJob and
        // passes it to Lifecycle.a.
        switch (this.n) {
            case 0:
                LifecycleKt$eventFlow$1.g((EventSink) this.t, lifecycleOwner, event);
                return;
            default:
                Lifecycle.a((LifecycleJob) this.t, lifecycleOwner, event);
                return;
        }
    }
}
