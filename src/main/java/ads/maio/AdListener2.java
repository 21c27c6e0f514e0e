/*
 * Receives the playback callbacks for one fullscreen ad and forwards most of them, keyed by ad id,
 * to the listener that md.q.a returns, handing each event object to md.z_2.a.post. A null lookup
 * drops the event. On each finish the view counter held in the activity's u field is updated. The
 * finished and closed flags make sure the finish event and the close handling happen only once per
 * instance.
 */
package ads.maio;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class AdListener2 implements MaioAdsListenerInterface {
    public final AdFullscreenActivity activity;
    public boolean finished = false;
    public boolean closed;

    public AdListener2(AdFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitialized() {
    }

    @Override
    public final void onFailed(AdErrorType errorType, String adId) {
        // The errorType argument is not passed on, so every failure is reported as VIDEO with the
        // ad id.
        md.q.c(AdErrorType.VIDEO, adId);
    }

    @Override
    public final void onChangedCanShow(String adId, boolean canShow) {
    }

    @Override
    public final void onOpenAd(String adId) {
        MaioAdsListenerInterface listener = md.q.a(adId);
        if (listener != null) {
            // This posts the same md.o_2 type as onStartedAd, with 0 here where that method uses
            // 2.
            md.z_2.a.post(new md.o_2(listener, adId, 0));
        }
    }

    @Override
    public final void onStartedAd(String adId) {
        MaioAdsListenerInterface listener = md.q.a(adId);
        if (listener != null) {
            md.z_2.a.post(new md.o_2(listener, adId, 2));
        }
    }

    @Override
    public final void onFinishedAd(int playTime, boolean missLock, int sumPlayingTime, String adId) {
        AdFullscreenActivity activity = this.activity;
        md.l_2 viewCounter = activity.u;
        // The counter C goes up only when missLock is false, and the new value of C is what gets
        // passed to a below.
        if (!missLock) {
            viewCounter.C += 1;
        }
        // Example: with playTime 12 and sumPlayingTime 30, missLock true records 12 and missLock
        // false records 30.
        int totalCount = missLock ? playTime : sumPlayingTime;
        viewCounter.a(totalCount, missLock, sumPlayingTime, viewCounter.C);
        viewCounter.z = totalCount;
        viewCounter.A = missLock;
        if (!missLock) {
            totalCount = sumPlayingTime;
        }
        // The finished flag limits the posted finish event to the first call, but the counter
        // updates above run on every call.
        if (!finished) {
            finished = true;
            MaioAdsListenerInterface listener = md.q.a(adId);
            if (listener != null) {
                md.z_2.a.post(new md.p(listener, totalCount, missLock, sumPlayingTime, adId));
            }
        }
        // This runs on every finish, including repeat calls that skip the posted event.
        activity.w.b();
    }

    @Override
    public final void onClosedAd(String adId) {
        // Only the first call runs md.q.d and the optional post. The flag is set after both, so if
        // either one throws, the flag stays false.
        if (!closed) {
            md.q.d(adId);
            if (i3.a_2.b != null) {
                md.z_2.a.post(new a8.g0_2(adId, 18));
            }
            closed = true;
        }
    }

    @Override
    public final void onClickedAd(String adId) {
        md.q.e(adId);
    }
}
