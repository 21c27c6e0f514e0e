/*
 * Drives a fullscreen ad video for the md.m0_2 callbacks: it starts and pauses playback, changes
 * volume, and reports progress, clicks, failures and closing. Start and pause go through
 * PlaybackTask kinds 0 and 1 on the UI thread, because they act on the AdVideoView. Every report
 * uses entry.t as the ad id. protocolValue is shared with PlaybackTask: that task puts a new Timer
 * into protocolValue.t, and a() and a(String) call protocolValue.b().
 */
package ads.maio;

import android.app.Activity;
import android.net.Uri;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class FullscreenAdController implements md.m0_2 {
    public final AdFullscreenActivity activity;
    public final md.o0_2 view;
    public final md.n0_2 progressSink;
    public final bc.n protocolValue;
    public final md.c0_2 entry;
    /**
     * The scheduled flag makes PlaybackTask post its started event only once. The reported flag
     * makes a() post its finish event only once.
     */
    public boolean scheduled = false;
    public boolean reported = false;

    public FullscreenAdController(AdFullscreenActivity activity, AdVideoView view, md.n0_2 sink, bc.n protocolValue, md.c0_2 entry) {
        this.activity = activity;
        this.view = view;
        this.progressSink = sink;
        this.protocolValue = protocolValue;
        this.entry = entry;
    }

    @Override
    public final int a_6() {
        AdVideoView video = (AdVideoView) this.view;
        try {
            // This waits for the player to be prepared before reading the duration. An interrupt
            // is swallowed and the duration is read anyway, with the thread's interrupt status
            // left cleared.
            video.awaitPrepared();
        } catch (InterruptedException unused) {
        }
        int d = video.getDuration();
        return d;
    }

    @Override
    public final void b() {
        // b() only delegates, so b() and c() both start playback.
        c();
    }

    @Override
    public final void c() {
        Activity activityContext = activity;
        try {
            PlaybackTask runnable = new PlaybackTask(this, 0);
            // runOnUiThread runs the task at once when the caller is already on the UI thread. In
            // that case a failure inside the task also lands in this catch, which reports VIDEO
            // and closes the activity.
            activityContext.runOnUiThread(runnable);
        } catch (Exception e) {
            k2.a_2.a(e);
            md.c0_2 adEntry = entry;
            String startEntry = adEntry.t;
            md.q.c(AdErrorType.VIDEO, startEntry);
            activityContext.finish();
        }
    }

    @Override
    public final void d() {
        PlaybackTask runnable = new PlaybackTask(this, 1);
        AdFullscreenActivity activity2 = activity;
        // Unlike c(), this posts the pause with no catch around it.
        activity2.runOnUiThread(runnable);
    }

    // Mutes the video.
    @Override
    public final void e() {
        AdVideoView video = (AdVideoView) this.view;
        try {
            // Level 0 gives n 100, so the log ratio is 1 and both channels get volume 0.
            video.setVolumeLevel(0);
        } catch (Exception e) {
            AdListener2 adListener2 = video.adListener;
            String str = video.timer.t;
            adListener2.onFailed(AdErrorType.VIDEO, str);
            video.activity.finish();
        }
    }

    @Override
    public final void f(AdErrorType errorType) {
        md.c0_2 adEntry = entry;
        // Unlike AdListener2.onFailed, this passes the given errorType on unchanged.
        md.q.c(errorType, adEntry.t);
    }

    @Override
    public final void a() {
        md.o0_2 oneSecondTicker = this.view;
        // Example: 15400 ms into a 30000 ms video gives position 15 and duration 30.
        int position = oneSecondTicker.getCurrentPosition() / 1000;
        int duration = oneSecondTicker.getDuration() / 1000;
        AdVideoView videoView = (AdVideoView) oneSecondTicker;
        int i = videoView.playCount;
        md.n0_2 sink = this.progressSink;
        ((md.l_2) sink).a(position, true, duration, i);
        // Only the first call posts the event; the sink update and protocolValue.b() run on every
        // call.
        if (!reported) {
            reported = true;
            md.c0_2 adEntry = entry;
            String adId = adEntry.t;
            MaioAdsListenerInterface listener = md.q.a(adId);
            if (listener != null) {
                md.z_2.a.post(new md.p(listener, position, true, duration, adId));
            }
        }
        protocolValue.b();
    }

    @Override
    public final void b(String url) {
        AdFullscreenActivity adFullscreenActivity = this.activity;
        // The url goes to t1.v_2.a with the base context, and then md.q.e runs for the ad id,
        // which is the same call AdListener2.onClickedAd makes.
        t1.v_2.a(adFullscreenActivity.getBaseContext(), Uri.parse(url));
        md.c0_2 adEntry = this.entry;
        md.q.e(adEntry.t);
    }

    // Restores full volume.
    @Override
    public final void f() {
        AdVideoView video = (AdVideoView) this.view;
        try {
            // Level 100 gives n 0, so the log is skipped and both channels get volume 1.
            video.setVolumeLevel(100);
        } catch (Exception e) {
            AdListener2 adListener2 = video.adListener;
            String str = video.timer.t;
            adListener2.onFailed(AdErrorType.VIDEO, str);
            video.activity.finish();
        }
    }

    @Override
    public final void a(String adId) {
        protocolValue.b();
        AdFullscreenActivity adFullscreenActivity = this.activity;
        // activity.z is the AdListener2, whose closed flag stops a repeat close from being
        // reported twice. The activity finishes on every call.
        adFullscreenActivity.z.onClosedAd(adId);
        adFullscreenActivity.finish();
    }
}
