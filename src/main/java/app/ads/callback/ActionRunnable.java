/*
 * Runnable that calls one of two no-argument methods on a c_2 target, chosen by an integer code
 * fixed at construction.
 */
package app.ads.callback;

import com.elvovia.ad.internal.fullscreen.c_2;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final c_2 target;

    public ActionRunnable(c_2 target, int i) {
        this.action = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.target.b();
                return;
            // Any code other than 0 calls a(), so codes 1 and 7 behave the same.
            default:
                this.target.a();
                return;
        }
    }
}
