/*
 * Supplies a MediaPlayer prepared callback whose handler does nothing when preparation completes.
 */
package com.dorsatro.gameengine;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
    }
}
