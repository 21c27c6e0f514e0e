/*
 * Routes touch events to per-kind handlers in the same way ClickDispatcher routes clicks. The
 * target and kind, fixed at construction, select a cast and a handler. The handler's Boolean
 * becomes onTouch's return value, which tells the view whether the event was consumed.
 */
package app.dispatch

import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.google.android.material.search.SearchView
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.o1_2

import jp.obnotia.sscore.video.base.BasePlayerView

class TouchDispatcher(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val target = target;
        return when (kind) {
            0 -> {
                target as ToggleDelegate;
                // Only ACTION_UP toggles, and the branch returns false for every event, so the
                // view still handles it. Example: with the last toggle at 1000 ms, a release at
                // 1200 ms gives 200, so recentlyToggled keeps its value while toggle() runs. A
                // release at 1500 ms gives 500, which clears the flag first.
                if (event.action == MotionEvent.ACTION_UP) {
                    val currentTime = SystemClock.uptimeMillis();
                    val interval = currentTime - target.lastToggleTime;
                    // The flag only survives when the previous toggle happened within 300 ms
                    if (interval < 0 || interval > 300L) {
                        target.recentlyToggled = false;
                    }
                    target.toggle();
                    // The flag and time are written after toggle(), so toggle() sees the values
                    // left by the previous touch.
                    target.recentlyToggled = true;
                    target.lastToggleTime = SystemClock.uptimeMillis();
                }
                return false;
            }
            1 -> {
                target as com.amazon.aps.ads.util.adview.g;
                return target.detectAdClick(event);
            }
            2 -> {
                target as SearchView;
                return SearchView.i(target, view, event);
            }
            3 -> {
                target as AndroidWebViewContainer;
                AndroidWebViewContainer.a(target, view, event);
            }
            4 -> {
                target as o1_2;
                o1_2.a(target, view, event);
            }
            5 -> {
                target as ApsInterstitialActivity;
                // Kind 5 consumes only ACTION_DOWN, after calling target.b(). Every other action
                // returns false.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        target.b();
                        true
                    }
                    else -> false
                }
            }
            6 -> {
                target as com.vungle.ads.internal.ui.view.j;
                return com.vungle.ads.internal.ui.view.j.a(target, view, event);
            }
            else -> {
                target as GestureDetector;
                return BasePlayerView.a(target, view, event);
            }
        };
    }
}
