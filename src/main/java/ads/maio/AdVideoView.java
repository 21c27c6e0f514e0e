/*
 * Plays an ad video in a VideoView that listens for its own MediaPlayer preparing, completing and
 * failing. onPrepared keeps the player for volume changes and opens a one-shot latch, and
 * awaitPrepared blocks on that latch until the player is ready. start and onCompletion maintain
 * the playing and started flags, and a completion after a start sends the finish report through
 * adListener. A failure during playback or during a volume change is reported as VIDEO with
 * timer.t and closes the activity.
 */
package ads.maio;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.concurrent.CountDownLatch;

import jp.maio.sdk.android.AdFullscreenActivity;

public final class AdVideoView extends VideoView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, md.o0_2 {
    public MediaPlayer mediaPlayer;
    public md.g0_2 listener;
    public AdFullscreenActivity activity;
    public AdListener2 adListener;
    public final CountDownLatch preparedLatch = new CountDownLatch(1);
    public int resumePosition;
    public boolean playing = false;
    public boolean started = false;
    public int playCount;
    public md.c0_2 timer;

    public AdVideoView(AdFullscreenActivity activity, int streamId) {
        super(activity);
        new CountDownLatch(1);
        // Passing -1 for both sizes is MATCH_PARENT, so the view fills its parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        this.setLayoutParams(layoutParams);
        this.setKeepScreenOn(true);
        // The streamId argument seeds resumePosition, and pause later overwrites it with the
        // current position.
        this.resumePosition = streamId;
    }

    // Maps a 0..100 level onto a logarithmic player volume.
    public final void setVolumeLevel(int level) {
        int n = 100 - level;
        try {
            // The log is skipped when n is 0 or less, because log(0) is undefined. Example: level
            // 0 gives n 100 and volume 0, level 90 gives n 10 and volume 0.5, and level 100 gives
            // volume 1.
            float f = (float) (1.0d - ((n > 0 ? Math.log(n) : 0.0d) / Math.log(100.0d)));
            mediaPlayer.setVolume(f, f);
        } catch (Exception e) {
            AdListener2 adListener2 = this.adListener;
            String str = this.timer.t;
            adListener2.onFailed(AdErrorType.VIDEO, str);
            this.activity.finish();
        }
    }

    public final void awaitPrepared() throws InterruptedException {
        CountDownLatch latch = this.preparedLatch;
        // The latch starts at 1 and can never be reset, so once onPrepared has run, this returns
        // at once for every later caller.
        latch.await();
    }

    @Override
    public final boolean isPlaying() {
        // This reports the started flag rather than the player state, so it stays true after
        // pause; only onCompletion clears it.
        return this.started;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.started = false;
        // The finish report needs a start before it. Positions are converted from milliseconds to
        // whole seconds, so 15400 ms becomes 15.
        if (playing) {
            adListener.onFinishedAd(mp.getCurrentPosition() / 1000, false, mp.getDuration() / 1000, this.timer.t);
        }
        playing = false;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        k2.a_2.a(null);
        // Playback is stopped only if start has run. Clearing the player makes any later
        // setVolumeLevel call fall into its failure path.
        if (started) {
            stopPlayback();
        }
        mediaPlayer = null;
        AdListener2 adListener2 = this.adListener;
        String str = this.timer.t;
        adListener2.onFailed(AdErrorType.VIDEO, str);
        i3.a_2.a(this.listener.n_3);
        this.activity.finish();
        // Returning true tells MediaPlayer the error is handled, so onCompletion is not called
        // afterwards.
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The player is stored before the latch opens, so awaitPrepared callers see it set.
        this.mediaPlayer = mp;
        this.preparedLatch.countDown();
    }

    @Override
    public final void pause() {
        super.pause();
        this.resumePosition = getCurrentPosition();
    }

    @Override
    public final void start() {
        super.start();
        // The seek to the end and back to 0 happens on the first start only. playCount then counts
        // every start and reaches the progress sink through FullscreenAdController.a.
        if (playCount == 0) {
            seekTo(getDuration());
            seekTo(0);
        }
        playCount++;
        playing = true;
        started = true;
    }
}
