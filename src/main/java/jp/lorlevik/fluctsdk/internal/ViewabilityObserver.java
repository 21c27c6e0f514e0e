/*
 * Decides whether a view is on screen enough to count as in view, checking its visible area every
 * 100ms and telling a listener each time it changes between INVIEW and OUTVIEW. Construction adds
 * a pre-draw listener to the root view's tree, which starts checking on the first draw after the
 * view has a window. Detaching from the window, or the window becoming invisible, stops the
 * checks, and the next pre-draw starts them again. The view is held weakly, so the checks clear
 * the observer once the view is gone, while clear() removes both listeners and the pending task
 * for good.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.LorlevikUtils;

/**
 * ビュー検知 Observer
 */
public class ViewabilityObserver {

    /**
     * Tag used in this observer's log lines.
     */
    public static final String TAG = "c0";

    public final ViewabilityThreshold threshold;
    public final VisibilityChecker visibilityChecker;
    /**
     * Starts as OUTVIEW, so the first change the listener can hear is INVIEW.
     */
    public ViewState viewState = ViewState.OUTVIEW;
    public final WeakReference<View> viewRef;
    /**
     * Holds null until startObserving registers; a live referent makes later startObserving calls
     * return early.
     */
    public WeakReference<ViewTreeObserver> viewTreeObserverRef;
    public ObserverState observerState;
    public final ViewabilityCheckTask observerTask;
    public final Handler handler;

    public final ViewabilityListener listener;

    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private View.OnAttachStateChangeListener attachStateListener;

    public enum ViewState {
        INVIEW, OUTVIEW
    }

    public interface ViewabilityListener {
        void onViewStateChanged(ViewState viewState);
    }

    @VisibleForTesting
    public enum ObserverState {
        STOP, //フォアグランドから見えなくなった時に計測停止
        STARTED, //計測の場合
        CLEARED //明示的にリソースを解放した時の終了ステータス
    }

    /**
     * Viewabilityの閾値
     */
    public static class ViewabilityThreshold {

        /**
         * IN_VIEW計測する面積比
         */
        public final float inViewRatio;

        /**
         * OUT_VIEW計測する面積比
         */
        public final float outViewRatio;

        /**
         * Separate entry and exit ratios leave a band in which the current state is kept.
         */
        public ViewabilityThreshold(float inViewRatio, float outViewRatio) {
            this.inViewRatio = inViewRatio;
            this.outViewRatio = outViewRatio;
        }
    }

    /**
     * 生成処理
     *
     * @param view      測定対象のビュー
     * @param threshold Viewabilityの閾値
     */
    public ViewabilityObserver(final View view, final ViewabilityThreshold threshold, final ViewabilityListener listener) {
        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one, such as the main thread.
        this(view, threshold, new VisibilityChecker(), new Handler(), listener);
    }

    @VisibleForTesting
    public ViewabilityObserver(final View view, final ViewabilityThreshold threshold, final VisibilityChecker visibilityChecker, @NonNull final Handler handler, final ViewabilityListener listener) {
        this.listener = listener;
        viewRef = new WeakReference<>(view);
        this.threshold = threshold;
        this.visibilityChecker = visibilityChecker;
        observerTask = new ViewabilityCheckTask();
        this.handler = handler;
        viewTreeObserverRef = new WeakReference<>(null);
        observerState = ObserverState.STOP;

        // With a null view nothing is registered, and getViewState stays OUTVIEW.
        if (view != null) {
            startObserving(view.getContext(), view);
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    @VisibleForTesting
    public void startObserving(@NonNull Context context, @NonNull final View anchorView) {
        if (viewTreeObserverRef.get() != null) return;
        // With no root view no listener is added, so checking never starts.
        final View rootView = DeviceUtils.findRootView(context, anchorView);
        if (rootView == null) return;
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        viewTreeObserverRef = new WeakReference<>(observer);

        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Only a STOP state starts checking here: STARTED already has a task queued and
                // would double it, and CLEARED is final.
                if (observerState != ObserverState.CLEARED && observerState != ObserverState.STARTED) {
                    if (anchorView.getWindowToken() == null) {
                        // ピクセルがわからないので一度出直す(通常はattach or visibilityが変化するタイミングでdrawする)
                        return true;
                    }
                    LorlevikInternalLog.d(TAG, "Start ViewabilityObserver: instance %d", ViewabilityObserver.this.hashCode());
                    observerState = ObserverState.STARTED;
                    // The first check runs 100ms after the draw.
                    handler.postDelayed(observerTask, 100);
                }
                // Returning true lets the draw go ahead whatever the state.
                return true;
            }
        };
        observer.addOnPreDrawListener(preDrawListener);

        // detachされたら終了させる
        attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // no-op
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                LorlevikInternalLog.d(TAG, "Detached from window. Stop ViewabilityObserver: instance %d", ViewabilityObserver.this.hashCode());
                // CLEARED is kept, so a late detach cannot make a cleared observer start again.
                if (observerState != ObserverState.CLEARED) {
                    observerState = ObserverState.STOP;
                }
            }
        };
        anchorView.addOnAttachStateChangeListener(attachStateListener);
    }

    public void clear() {
        LorlevikInternalLog.d(TAG, "Clear ViewabilityObserver: instance %d", hashCode());
        observerState = ObserverState.CLEARED;
        ViewTreeObserver treeObserver = viewTreeObserverRef.get();
        View anchor = viewRef.get();
        // A dead ViewTreeObserver throws if a listener is removed from it, so the anchor's current
        // observer is used in its place.
        if ((treeObserver == null || !treeObserver.isAlive()) && anchor != null) {
            treeObserver = anchor.getViewTreeObserver();
        }
        if (preDrawListener != null && treeObserver != null && treeObserver.isAlive()) {
            treeObserver.removeOnPreDrawListener(preDrawListener);
        }
        if (attachStateListener != null && anchor != null) {
            anchor.removeOnAttachStateChangeListener(attachStateListener);
        }
        viewTreeObserverRef.clear();
        // Removes any queued check, so the check loop stops even if the view still exists.
        handler.removeCallbacks(observerTask);
    }

    @VisibleForTesting
    public class ViewabilityCheckTask implements Runnable {
        @Override
        public void run() {
            LorlevikInternalLog.v(TAG, "ViewabilityObserver running: instance %d", ViewabilityObserver.this.hashCode());
            // A queued check that finds the observer stopped returns without posting again, which
            // ends the loop.
            if (observerState == ObserverState.STOP || observerState == ObserverState.CLEARED) {
                return;
            }
            final View view = viewRef.get();
            // The view has been garbage-collected, so the observer clears itself.
            if (view == null) {
                clear();
                return;
            }
            if (view.getWindowVisibility() != View.VISIBLE) { //フォアグランドから見えなくなった時に計測停止
                LorlevikInternalLog.d(TAG, "window became invisible. Stop ViewabilityObserver: instance %d", ViewabilityObserver.this.hashCode());
                observerState = ObserverState.STOP;
                return;
            }
            checkViewability(view);
            // Posts the next check only after this one has run, so one chain runs every 100ms
            // while the state stays STARTED.
            handler.postDelayed(this, 100); //100ms毎に計測
        }

        @VisibleForTesting
        public void checkViewability(View view) {
            float inViewRatio = threshold.inViewRatio;
            // The exit ratio is the complement: with inViewRatio 0.5 and outViewRatio 0.7, the
            // view goes INVIEW at 50% visible and back to OUTVIEW only below 30% visible.
            float outViewRatio = 1.0f - threshold.outViewRatio;

            if (viewState == ViewState.OUTVIEW
                    && visibilityChecker.isViewable(view, inViewRatio)) {
                viewState = ViewState.INVIEW;
                listener.onViewStateChanged(ViewState.INVIEW);
            } else if (viewState == ViewState.INVIEW
                    && !visibilityChecker.isViewable(view, outViewRatio)) {
                viewState = ViewState.OUTVIEW;
                listener.onViewStateChanged(ViewState.OUTVIEW);
            }
        }
    }

    /**
     * ビューが表示されているかチェックするクラス
     */
    @VisibleForTesting
    public static class VisibilityChecker {

        /**
         * One Rect is reused and overwritten by each check.
         */
        public Rect visibleRect;

        public VisibilityChecker() {
            visibleRect = new Rect();
        }

        /**
         * 閾値を満たしているViewか判定する
         *
         * @param threshold 閾値
         */
        public boolean isViewable(View view, float threshold) {
            // A view that is hidden, detached or null never counts as viewable.
            if (view == null || view.getVisibility() != View.VISIBLE || LorlevikUtils.isDetached(view)) {
                return false;
            }

            // False when no part of the view is on screen.
            if (!view.getGlobalVisibleRect(visibleRect)) {
                return false;
            }

            // Long multiplication keeps large areas from overflowing int.
            long visibleArea = visibleRect.width() * (long) visibleRect.height();
            long measureArea = view.getWidth() * (long) view.getHeight();
            // A view of zero size, such as one not yet laid out, never counts as viewable.
            if (measureArea <= 0) {
                return false;
            }

            // For a 1000x500 view with 1000x300 visible at threshold 0.5, 300000 is at least 0.5
            // times 500000, which is 250000, so the view counts as viewable.
            return visibleArea >= threshold * measureArea;
        }
    }
}
