/*
 * Success callback for an achievement progress task. When the task succeeds, it reports the stored
 * achievement ID and progress, widened to double, through CommonFunction. It does so only when
 * pxPlayGetCallback returns true on the shared instance.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.tasks.OnSuccessListener;

public final class AchievementSuccessListener implements OnSuccessListener {
    public final String achievementId;
    public final int progress, mode;

    public AchievementSuccessListener(final String achievementId, final int progress, final int mode) {
        this.mode = mode;
        this.achievementId = achievementId;
        this.progress = progress;
    }
    @Override
    public void onSuccess(final Object o){
        // Mode 0 passes true as the last argument to the report, and every other mode passes
        // false. The constructor's mode alone picks that flag.
        switch(this.mode) {
            case 0:
                if(CommonFunction.getInstance().pxPlayGetCallback())
                    CommonFunction.pxPlayOnSubmitAchievementProgress(this.achievementId, (double)this.progress, true);
                break;
            default:
                if(CommonFunction.getInstance().pxPlayGetCallback())
                    CommonFunction.pxPlayOnSubmitAchievementProgress(this.achievementId, (double)this.progress, false);
                break;
        }
    }
}
