// Stand-in for Ad Generation's video ad manager (obfuscated members): the activity showing the ad,
// its player, and the flags that allow playback to resume.
package com.socdm.d.adgeneration.video;

import android.app.Activity;

public class ADGPlayerAdManager {

    /** The player of the ad's video. */
    public interface Player {
        void play();

        void pause();
    }

    public Activity b;
    public Player e_3;
    public boolean q;
    public boolean r;
    public boolean s;
    public boolean ready;

    public boolean isReady() {
        return ready;
    }
}
