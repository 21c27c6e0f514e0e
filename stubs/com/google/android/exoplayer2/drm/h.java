// Stand-in for ExoPlayer 2's preacquired DRM session reference (R8-named) and the manager it holds.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.HashSet;
import java.util.Set;

public final class h {
    public final Manager v;
    public final Object n;
    public boolean u;
    public Object t;

    public h(Manager manager, Object eventDispatcher) {
        this.v = manager;
        this.n = eventDispatcher;
    }

    public abstract static class Manager {
        public int prepareCallsCount;
        public Looper playbackLooper;
        public final Set<h> preacquiredSessionReferences = new HashSet<>();

        public abstract Object acquireSession(Looper playbackLooper, Object eventDispatcher, Format format,
                boolean shouldReleasePreacquiredSessionsBeforeRetrying);
    }
}
