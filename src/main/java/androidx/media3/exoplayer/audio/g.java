/*
 * A Runnable that pairs one object with a boolean. Kinds 0, 1, 2, 4, 5 and 6 forward both to
 * static methods, kind 3 works inline on a NativeAdController's ad view, and any other kind calls
 * a(flag) on the object.
 */
package androidx.media3.exoplayer.audio;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.impl.q4_2;
import com.applovin.impl.s8_2;
import com.dorsatro.gameengine.NativeAdController;
import com.google.firebase.firestore.core.FirestoreClient;

public final class g implements Runnable {
    // selects which callback run() dispatches
    public final int n;
    public final Object u;
    public final boolean t;

    public g(int kind, Object target, boolean flag) {
        this.n = kind;
        this.u = target;
        this.t = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.n) {
            case 0:
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) this.u, this.t);
                return;
            case 1:
                q4_2.k((q4_2) this.u, this.t);
                return;
            case 2:
                s8_2.d((WebView) this.u, this.t);
                return;
            case 3:
                // hide and detach the view, dropping the reference when the flag is set
                NativeAdController container = (NativeAdController) this.u;
                // Case 3 needs adView to be non-null; once the flag has cleared it, a later run of
                // this case on the same container throws NullPointerException here.
                container.adView.setVisibility(View.INVISIBLE);
                // Only an attached view has a parent, so the check avoids removing a view that is
                // not in a layout; the parent is assumed to be a ViewGroup.
                if (container.adView.getParent() != null) {
                    ((ViewGroup) container.adView.getParent()).removeView(container.adView);
                }
                // With the flag false the detached view stays referenced, so it can be attached
                // again later.
                if (this.t) {
                    container.adView = null;
                }
                return;
            case 4:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.g((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.u, this.t);
                return;
            case 5:
                FirestoreClient.u((FirestoreClient) this.u, this.t);
                return;
            case 6:
                com.mbridge.msdk.system.a_2.d((com.mbridge.msdk.system.a_2) this.u, this.t);
                return;
            default:
                ((com.elvovia.ad.internal.movie.exoplayer.a_2) this.u).a(this.t);
                return;
        }
    }
}
