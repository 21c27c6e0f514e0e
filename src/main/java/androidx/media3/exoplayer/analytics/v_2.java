/*
 * Holds two ints and one object slot. invoke() treats the slot as an event time and passes it,
 * with both ints, to a media3 analytics collector method for kind 0 or a legacy one for any other
 * kind. onApplyWindowInsets() treats the same slot as margin layout params and returns whatever
 * SearchView.l computes from them, the two ints, the view and the insets.
 */
package androidx.media3.exoplayer.analytics;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;

import com.google.android.material.search.SearchView;

public final class v_2 implements ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event, OnApplyWindowInsetsListener {
    // selects which callback invoke() dispatches
    public final int n;
    public final Object v;
    public final int t;
    public final int u;

    /**
     * first is stored in t and second in u, and the kind sits third, ahead of the target; a swap
     * at the call site reaches the callees swapped.
     */
    public v_2(int first, int second, int kind, Object target) {
        this.n = kind;
        this.v = target;
        this.t = first;
        this.u = second;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.n) {
            case 0:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.v;
                int secondValue = this.u;
                AnalyticsListener listener = (AnalyticsListener) obj;
                // t is passed before u in both branches, matching the constructor's first and
                // second arguments.
                DefaultAnalyticsCollector.b0(eventTime, this.t, secondValue, listener);
                return;
            default:
                com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime legacyEventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.v;
                int legacySecondValue = this.u;
                com.google.android.exoplayer2.analytics.AnalyticsListener analyticsListener = (com.google.android.exoplayer2.analytics.AnalyticsListener) obj;
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.J(legacyEventTime, this.t, legacySecondValue, analyticsListener);
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The slot must hold MarginLayoutParams here; in the invoke() path it must hold an event
        // time instead.
        return SearchView.l((ViewGroup.MarginLayoutParams) this.v, this.t, this.u, view, windowInsetsCompat);
    }
}
