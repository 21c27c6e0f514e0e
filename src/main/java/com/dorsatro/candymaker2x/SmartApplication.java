/*
 * A process-wide Application that publishes itself as a static singleton and keeps weak references
 * to the current activity and ads frame supplied by AppActivity. It also observes
 * ProcessLifecycleOwner to log when the whole app enters or leaves the foreground. onCreate gives
 * non-main processes their own WebView data directory and starts a WorkerThread.
 */
package com.dorsatro.candymaker2x;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.exoplayer2.util.Log;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.ads.adplayer.b_2;

import java.lang.ref.WeakReference;

import worker.WorkerThread;

public class SmartApplication extends Application implements DefaultLifecycleObserver {
    private static final String TAG = "SmartApplication";
    /**
     * Assigned in onCreate and cleared in onTerminate; getInstance returns null outside that
     * window.
     */
    private static SmartApplication _instance;
    /**
     * Weak references let the activity and frame be garbage collected; the getters return null
     * when nothing is set or the object is gone.
     */
    private WeakReference<Activity> _activity;
    private WeakReference<FrameLayout> _adsLayout;

    public static SmartApplication getInstance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/dorsatro/candymaker2x/SmartApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        _instance = this;

        // Process-level events fire once for the whole app, not per activity, so the onResume and
        // onPause below track foreground and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Separate WebView data directory for secondary processes
        if(Build.VERSION.SDK_INT >= 28) {
            // On API 28 and later, processes cannot share a WebView data directory, so each
            // secondary process gets a suffix named after itself before any WebView is used there.
            String processName = getProcessName();
            if (!getPackageName().equals(processName))
                WebView.setDataDirectorySuffix(processName);
        }

        // The callback is assigned before start() so the thread sees it from its first run.
        WorkerThread worker = new WorkerThread();
        worker.callback = new b_2(3);
        worker.start();
    }

    public void setActivity(Activity activity) {
        // Passing null stores an empty reference, which makes getActivity return null.
        _activity = new WeakReference<Activity>(activity);

    }

    public Activity getActivity() {
        if(null != _activity) {
            return _activity.get();
        }

        return null;
    }

    public void setAdsLayout(FrameLayout layout) {
        _adsLayout = new WeakReference<FrameLayout>(layout);
    }

    public FrameLayout getAdsLayout() {
        if(null != _adsLayout) {
            return _adsLayout.get();
        }

        return null;
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices these fields are not
        // reset here.
        _instance = null;
        _activity = null;
        _adsLayout = null;

        super.onTerminate();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Log.d(TAG, owner + " onResume");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Log.d(TAG, owner + " onPause");
    }

    /**
     * The remaining process lifecycle events are not used.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
