// Stand-in for ExoPlayer 2's ListenerSet: only the event type that is handed to each listener.
package com.google.android.exoplayer2.util;

public final class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}
