// Stand-in for an obfuscated Unity Ads start-up task (com.unity3d.ads.adplayer.b_2, an ad service):
// the application runs it on its worker thread; it does nothing here.
package com.unity3d.ads.adplayer;

public final class b_2 implements Runnable {
    private final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
