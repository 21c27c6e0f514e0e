// Stand-in for ExoPlayer 2's SimpleBasePlayer: the pending-operation hand-off DispatchRunnable makes.
package com.google.android.exoplayer2;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class SimpleBasePlayer {
    public static void n(SimpleBasePlayer player, ListenableFuture<?> pendingOperation) {
    }
}
