// Stand-in for ExoPlayer 2's ConditionVariable: a gate threads can open.
package com.google.android.exoplayer2.util;

public final class ConditionVariable {
    private boolean isOpen;

    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }
}
