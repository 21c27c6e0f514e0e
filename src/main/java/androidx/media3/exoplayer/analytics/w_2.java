/*
 * A supplier whose get() returns a value chosen by kind: kinds 0 and 2 return the media3 and
 * legacy session-manager factory results, kind 1 a new DefaultLoadControl, kind 3 throws, and any
 * other kind returns DataSourceBitmapLoader.b().
 */
package androidx.media3.exoplayer.analytics;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;

import supplier.Supplier;

public final class w_2 implements Supplier {
    // selects which value get() supplies
    public final int n;

    public w_2(int kind) {
        this.n = kind;
    }

    @Override // supplier.Supplier
    public final Object get() {
        switch (this.n) {
            case 0:
                DefaultPlaybackSessionManager defaultPlaybackSessionManager = DefaultPlaybackSessionManager.a();
                return defaultPlaybackSessionManager;
            case 1:
                // A new instance is built on every get() call, so callers do not share a load
                // control.
                DefaultLoadControl defaultLoadControl = new DefaultLoadControl();
                return defaultLoadControl;
            case 2:
                com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager legacySessionManager = com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager.a();
                return legacySessionManager;
            case 3:
                // Kind 3 yields no value; each get() call throws IllegalStateException with no
                // message.
                throw new IllegalStateException();
            default:
                DataSourceBitmapLoader dataSourceBitmapLoader = DataSourceBitmapLoader.b();
                return dataSourceBitmapLoader;
        }
    }
}
