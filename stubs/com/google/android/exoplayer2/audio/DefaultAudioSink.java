// Stand-in for ExoPlayer 2's DefaultAudioSink: releasing an audio track off the playback thread.
package com.google.android.exoplayer2.audio;

import android.media.AudioTrack;

import com.google.android.exoplayer2.util.ConditionVariable;

public final class DefaultAudioSink {
    public static void a(AudioTrack audioTrack, ConditionVariable releasedCondition) {
        try {
            audioTrack.flush();
            audioTrack.release();
        } finally {
            releasedCondition.open();
        }
    }
}
