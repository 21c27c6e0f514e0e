/*
 * Hosts the game engine's single activity. A static block loads the "openal" native library, and
 * onCreate does the shared setup only when this instance is the task root: it sets the display
 * cutout mode and migrates legacy preferences once. It then registers itself and an ads frame with
 * SmartApplication, starts CommonFunction, creates a notification channel and opens any URL passed
 * in the launch extras. Later lifecycle, result and permission callbacks are forwarded to the
 * CommonFunction singleton. onDestroy undoes the shared setup only if onCreate got past the root
 * check.
 */
package com.dorsatro.candymaker2x;

import compat.Clock2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorsatro.gameengine.CommonFunction;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;

import dev.axmol.lib.AxmolActivity;

import java.util.Map;
import java.util.Objects;

public class AppActivity extends AxmolActivity
{
	static {
	    // Runs once when the class is loaded, before any instance exists; if the library is
	    // missing, this throws UnsatisfiedLinkError.
	    System.loadLibrary("openal");
	}

	// Set once this instance has finished the root-only setup in onCreate.
	private boolean mInitialized = false;

	// Opens the URL passed in the "openurl" extra, if any
	public final void openUrlFromExtras(final Bundle extras) {
		// A launch without extras passes null here, and nothing happens.
		if (extras != null) {
			for (final String key : extras.keySet()) {
				Objects.toString(extras.get(key));
			}

			if (extras.containsKey("openurl")) {

				// The fallback applies only when the key is present but maps to null or to a
				// non-String value.
				String openurl = extras.getString("openurl", "about:blank");

				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(openurl));
				// In multi-window mode this asks the system to open the viewer beside the game
				// rather than over it.
				intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
				Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
				startActivity(intent);
			}
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{

		// Set before super.onCreate so the base class sees it during its own setup.
		super.setEnableVirtualButton(false);
		super.onCreate(savedInstanceState);
		// A second instance launched into an existing task stops here, and mInitialized stays
		// false, so its onDestroy will not clear state owned by the root instance.
		if (!isTaskRoot()) {
           return;
       }

		mInitialized = true;

		// Cutout modes exist only from API 28.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // draw into the display cutout area
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			Clock2.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
			getWindow().setAttributes(lp);
		}

		// Migrate legacy Cocos2dx preferences into the Axmol preferences file once
		final SharedPreferences prefs = getSharedPreferences("AXPrefsFile", Context.MODE_PRIVATE);
		// The flag makes the copy run once per install; an empty legacy file just sets the flag.
		if (!prefs.getBoolean("KEY_AX_PREF_MIGRATED", false))
		{
			final SharedPreferences cocosPrefs = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
			if (cocosPrefs.getAll().isEmpty())
			{
				prefs.edit().putBoolean("KEY_AX_PREF_MIGRATED", true).apply();
			}
			else
			{
				final SharedPreferences.Editor editor = prefs.edit();
				// Only String, Boolean, Integer and Float values are copied; Long and string-set
				// entries are not carried over.
				for (final Map.Entry<String, ?> entry : cocosPrefs.getAll().entrySet())
				{
					final String key = entry.getKey();
					final Object value = entry.getValue();
					if (value instanceof String)
					{
						editor.putString(key, (String) value);
					}
					else if (value instanceof Boolean)
					{
						editor.putBoolean(key, (Boolean) value);
					}
					else if (value instanceof Integer)
					{
						editor.putInt(key, (Integer) value);
					}
					else if (value instanceof Float)
					{
						editor.putFloat(key, (Float) value);
					}
				}
				// The flag goes into the same editor as the copied values, so one apply commits
				// both.
				editor.putBoolean("KEY_AX_PREF_MIGRATED", true);
				editor.apply();
			}
		}

		// Stored as a weak reference, so the registration does not keep a destroyed activity
		// alive.
		SmartApplication.getInstance().setActivity(this);

		// An empty, non-focusable frame on top of the engine layout serves as the ad container and
		// does not take key focus from the game view.
		FrameLayout frame = new FrameLayout(this);
		frame.setFocusable(false);
		mFrameLayout.addView(frame);
		SmartApplication.getInstance().setAdsLayout(frame);

		getGLSurfaceView().setMultipleTouchEnabled(false);

		// initInstance must run before the forwarded onCreate.
		CommonFunction.getInstance().initInstance();

		CommonFunction.getInstance().onCreate(savedInstanceState);


		// Notification channels exist from API 26; creating an existing id again does not change
		// its importance.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			String channelId = getString(R.string.notificationChannelId);
			String channelName = getString(R.string.notificationChannelTitle);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			if(null != notificationManager) {
			    notificationManager.createNotificationChannel(new NotificationChannel(channelId,
						channelName, NotificationManager.IMPORTANCE_LOW));
			}
		}

		// Only covers the intent that started the activity; later ones arrive through onNewIntent.
		openUrlFromExtras(getIntent().getExtras());
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
	}

	@Override
	public final void onNewIntent(final Intent intent)
	{
		super.onNewIntent(intent);
		// getIntent() still returns the original launch intent here, so the new intent's extras
		// are read directly.
		openUrlFromExtras(intent.getExtras());
	}

	@Override
	public final void onResume() {
		super.onResume();
		CommonFunction.getInstance().onResume();
    }

	@Override
	public final void onDestroy() {
		// Only the instance that completed root setup releases CommonFunction and the shared
		// activity reference.
		if (mInitialized) {
			CommonFunction.getInstance().onDestroy();
			SmartApplication.getInstance().setActivity(null);
		}
		super.onDestroy();
    }

	@Override
	public final void onSaveInstanceState(final Bundle outSate) {
        // CommonFunction writes its state into the bundle before the base class saves.
        CommonFunction.getInstance().onSaveInstanceState(outSate);
		super.onSaveInstanceState(outSate);
   }

	@Override
	public final void onStart() {
		super.onStart();
        CommonFunction.getInstance().onStart();
		// Clears every notification this app has posted each time the activity becomes visible.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if(null != notificationManager) {
			notificationManager.cancelAll();
		}
   }

	@Override
    public final void onStop() {
		// Forwarded before the base class stops, mirroring onStart's order.
		CommonFunction.getInstance().onStop();
		super.onStop();
	}

    @Override
    public final void onPause() {
		// Forwarded before the base class pauses, the reverse of onResume's order.
		CommonFunction.getInstance().onPause();
		super.onPause();
    }

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
        CommonFunction.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		CommonFunction.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
