// Stand-in for ExoPlayer 2's playback thread: the playback-info update it hands to the player.
package com.google.android.exoplayer2;

public final class ExoPlayerImplInternal {
    public static final class PlaybackInfoUpdate {
        public PlaybackInfo playbackInfo;
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyChangeReason;
        public int playWhenReadyChangeReason;
    }
}
