/*
 * Runs start or pause for a FullscreenAdController on the UI thread, chosen by kind. Kind 0 starts
 * the video, starts a fresh repeating timer task kept in protocolValue.t, and posts the started
 * event once per controller. Any other kind pauses the video.
 */
package ads.maio;

import java.util.Timer;

import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class PlaybackTask implements Runnable {

    public final int kind;

    public final FullscreenAdController controller;

    public PlaybackTask(FullscreenAdController ctrl, int i) {
        this.kind = i;
        this.controller = ctrl;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FullscreenAdController ctrl = this.controller;
                ((AdVideoView) ctrl.view).start();
                bc.n pv = ctrl.protocolValue;
                // Every start puts a new Timer in pv.t. The m1.k task runs at once and then every
                // pv.u milliseconds.
                pv.t = new Timer();
                m1.k task = new m1.k(pv, 1);
                Timer timer = (Timer) pv.t;
                long period = pv.u;
                timer.schedule(task, 0L, period);
                // The controller's scheduled flag limits this post to the first start. It posts
                // md.o_2 with code 2, the same event that AdListener2.onStartedAd posts.
                if (!ctrl.scheduled) {
                    ctrl.scheduled = true;
                    md.c0_2 adEntry = ctrl.entry;
                    String adId = adEntry.t;
                    MaioAdsListenerInterface listener = md.q.a(adId);
                    if (listener != null) {
                        md.z_2.a.post(new md.o_2(listener, adId, 2));
                    }
                }
                break;
            default:
                ((AdVideoView) this.controller.view).pause();
                break;
        }
    }
}
