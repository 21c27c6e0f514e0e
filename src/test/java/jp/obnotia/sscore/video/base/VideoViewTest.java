/*
 * Drives the video view through its player states on a Robolectric shadow media player whose clips
 * are registered per data source. Loading stays in PREPARING until the surface texture arrives.
 * Queued main-looper work then completes preparation, and advancing the looper clock moves
 * playback through progress and completion. A data source registered with an exception shows the
 * error path instead.
 */
package jp.obnotia.sscore.video.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    /**
     * prepared, completed and error events are kept as strings, but progress keeps only the latest
     * position and buffering is dropped. lastProgress starts at -1, so the later >= 1000 check
     * fails if no progress callback ever arrives.
     */
    static final class Events implements VideoView.Listener {
        final List<String> seen = new ArrayList<>();
        int lastProgress = -1;

        @Override public void onBuffering(int percent) { }
        @Override public void onPrepared(int durationMs) { seen.add("prepared " + durationMs); }
        @Override public void onProgress(int currentMs, int durationMs) { lastProgress = currentMs; }
        @Override public void onCompleted() { seen.add("completed"); }
        @Override public void onError(SSCorePlayerError error) { seen.add("error " + error.getCode()); }
    }

    @Test
    public void loadsPlaysAndCompletesAVideo() {
        final Context context = RuntimeEnvironment.getApplication();
        final Uri uri = Uri.parse("https://cdn.example/v.mp4");
        // The media info is registered under the same data source the view will build from this
        // URI: a 3000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final VideoView view = new VideoView(context);
        final Events events = new Events();
        view.setListener(events);

        view.load(uri);
        // The seek is issued while the view is still preparing. The position of 1000 read after
        // preparation shows that the seek is kept and applied.
        view.seekTo(1000);
        assertEquals(PlayerState.PREPARING, view.getState());
        // The platform reports the texture once the view is drawn; loading waits for it.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Preparation finishes through queued main-looper work, so the state only becomes PREPARED
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.PREPARED, view.getState());
        assertEquals(List.of("prepared 3000"), events.seen);
        assertEquals(1000, view.getCurrentPosition());

        view.play();
        assertEquals(PlayerState.PLAYING, view.getState());
        // 500 ms of playback starting from the 1000 ms seek must report a position of at least
        // 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(events.lastProgress >= 1000);
        view.pause();
        assertEquals(PlayerState.PAUSED, view.getState());
        view.play();
        // Playback resumes near 1500 ms, so 3 s is more than the roughly 1500 ms left in the 3000
        // ms clip and completion is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PlayerState.COMPLETED, view.getState());
        assertEquals(List.of("prepared 3000", "completed"), events.seen);

        // Seeking after completion leaves the view in PAUSED, not PLAYING.
        view.seekTo(0);
        assertEquals(PlayerState.PAUSED, view.getState());
        view.release();
        assertEquals(PlayerState.IDLE, view.getState());
    }

    @Test
    public void unknownMediaReportsAnError() {
        final Context context = RuntimeEnvironment.getApplication();
        final Uri uri = Uri.parse("https://cdn.example/broken.mp4");
        // With this exception registered, setting this data source throws an IOException instead
        // of loading media.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, uri), new java.io.IOException("bad media"));
        final VideoView view = new VideoView(context);
        final Events events = new Events();
        view.setListener(events);
        view.load(uri);
        // No looper idle follows, so the failure must be reported synchronously, by the time the
        // surface callback returns.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        assertEquals(PlayerState.ERROR, view.getState());
        assertEquals(List.of("error MEDIA_LOAD_FAILED"), events.seen);
    }
}
