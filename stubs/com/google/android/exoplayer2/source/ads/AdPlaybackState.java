// Stand-in for ExoPlayer 2's AdPlaybackState.
package com.google.android.exoplayer2.source.ads;

public final class AdPlaybackState {
}
