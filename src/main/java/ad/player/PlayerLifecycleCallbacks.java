/*
 * Listens to lifecycle events for every activity but acts only on the manager's own activity,
 * field b. It pauses the player e_3 when that activity pauses and resumes it when the activity
 * resumes and several manager flags allow. It unregisters itself when that activity is destroyed,
 * and it ignores events from other activities.
 */
package ad.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.socdm.d.adgeneration.video.ADGPlayerAdManager;

/**
 * Activity ライフサイクルイベントを用いて動画プレイヤーの
 * 一時停止、再開、およびコールバックの登録解除を制御するクラス
 */
public final class PlayerLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	public final ADGPlayerAdManager adManager;

	/**
	 * コンストラクタ
	 * @param adManager AdManager インスタンス
	 */
	public PlayerLifecycleCallbacks(ADGPlayerAdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {
		if (!activity.equals(adManager.b)) return;
		// Playback resumes only if the player exists, isReady() is true, r and q are true and s is
		// false; otherwise the player stays paused.
		if (adManager.e_3 != null && adManager.isReady() && adManager.r && adManager.q && !adManager.s) {
			adManager.e_3.play();
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (!activity.equals(adManager.b)) return;
		// Pausing needs none of the resume checks; only a missing player is skipped.
		if (adManager.e_3 != null) {
			adManager.e_3.pause();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activity.equals(adManager.b)) {
			// Unregistering here stops later lifecycle events from reaching this listener after
			// its activity is gone.
			adManager.b.getApplication().unregisterActivityLifecycleCallbacks(this);
		}
	}
}
