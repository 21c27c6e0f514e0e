/*
 * Runs one of two UI jobs for the fullscreen ad activity, chosen by kind. Kind 0 runs the static
 * AdFullscreenActivity.a setup on the activity and turns any failure into a VIDEO failure report
 * followed by finish. Every other kind resizes the activity's video view to the full display and
 * centres it.
 */
package ads.maio;

import android.widget.FrameLayout;

import jp.maio.sdk.android.AdFullscreenActivity;

public final class FullscreenLayoutTask implements Runnable {

    public final int kind;

    public final AdFullscreenActivity activity;

    public FullscreenLayoutTask(AdFullscreenActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdErrorType errorType = AdErrorType.VIDEO;
                AdFullscreenActivity activity = this.activity;
                AdListener2 adListener = activity.z;
                try {
                    // Success returns at once. Either exception is logged through k2.a_2.a and
                    // falls through to the report below, unless activity.z is null, in which case
                    // the activity just finishes with no report.
                    AdFullscreenActivity.a(activity);
                    return;
                } catch (InterruptedException e) {
                    k2.a_2.a(e);
                    if (adListener == null) {
                        activity.finish();
                        return;
                    }
                } catch (Exception e) {
                    k2.a_2.a(e);
                    if (adListener == null) {
                        activity.finish();
                        return;
                    }
                }
                // The failure is reported with activity.t_2.t as the ad id before the activity
                // finishes.
                adListener.onFailed(errorType, activity.t_2.t);
                activity.finish();
                break;
            default:
                AdFullscreenActivity activity2 = this.activity;
                int width = activity2.getWindowManager().getDefaultDisplay().getWidth();
                int height = activity2.getWindowManager().getDefaultDisplay().getHeight();
                AdVideoView videoView = activity2.v;
                if (videoView != null) {
                    // The display's width and height become the surface's fixed size. When
                    // activity.v is null, the resize is skipped.
                    videoView.getHolder().setFixedSize(width, height);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    // Gravity 17 is Gravity.CENTER and -1 is MATCH_PARENT. forceLayout only marks
                    // the view, so the new size applies on the next layout pass.
                    params.gravity = 17;
                    videoView.setLayoutParams(params);
                    videoView.forceLayout();
                }
                break;
        }
    }
}
