package ad.core;

import app.dispatch.TaskRunner;

import android.os.Handler;
import android.view.View;

import jp.lorlevik.fluctsdk.internal.c0_2;

public final class ViewabilityTracker {

    public final c0_2.h viewSize;
    public final int delayMillis;
    public final ViewabilityListener callback;
    public final Handler handler;

    public final ViewStateListenerImpl stateListener;
    public final TaskRunner checkRunnable;
    public boolean visible;
    public boolean active;
    public c0_2 viewability;

    public ViewabilityTracker(View view, jp.lorlevik.fluctsdk.internal.l_2.a_2 config, ViewabilityListener callback) {
        c0_2.h size = new c0_2.h(
                config.c(),
                config.c()
        );
        int delay = config.b();
        // new Handler() binds to the calling thread's Looper, so the tracker must be created on a
        // thread that has one.
        Handler handler = new Handler();

        this.stateListener = new ViewStateListenerImpl(this);
        // stateListener and checkRunnable receive this before viewSize, delayMillis, handler and
        // callback are assigned.
        this.checkRunnable = new TaskRunner(this, 25);
        this.visible = false;
        // active starts true, so the first in-view report already posts a check.
        this.active = true;
        this.viewability = new c0_2(view, size, stateListener);

        this.viewSize = size;
        this.delayMillis = delay;
        this.handler = handler;
        this.callback = callback;
    }
}
