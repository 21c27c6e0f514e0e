/*
 * Carries a reason code, a kind selector and three object slots, and serves as the callback for
 * three interfaces: listener-set events for two analytics listener families and a nend result
 * callback. For kind 0, invoke() casts the slots to media3 event time and old and new position
 * info. For any other kind it uses the com.google.android.exoplayer2 types. Either way it forwards
 * them with the reason to a static collector method. a() reads the same slots as loader, string
 * and full-board listener and forwards them with the response and error.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import net.nend.android.NendAdFullBoard;

public final class t implements ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event, net.nend.android.q.c_2 {
    // selects which callback invoke() dispatches
    public final int n;
    /**
     * Holds the event time for invoke() or the loader for a(); what it must hold depends on which
     * interface method is called.
     */
    public final Object u;
    public final Object w;
    public final Object v;
    /**
     * Passed through unchanged as the int argument in both invoke() paths and in a().
     */
    public final int t;

    /**
     * The parameter order differs from the field order: reason comes first and kind second, and
     * oldPosition is stored in v and newPosition in w.
     */
    public t(int reason, int kind, Object eventTime, Object oldPosition, Object newPosition) {
        this.n = kind;
        this.u = eventTime;
        this.t = reason;
        this.v = oldPosition;
        this.w = newPosition;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.n) {
            // Only kind 0 takes the media3 path; every other value, including negative ones, falls
            // to the legacy branch.
            case 0:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.u;
                Player.PositionInfo oldPosition = (Player.PositionInfo) this.v;
                Player.PositionInfo newPosition = (Player.PositionInfo) this.w;
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.h(eventTime, this.t, oldPosition, newPosition, listener);
                return;
            default:
                com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime legacyEventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.u;
                com.google.android.exoplayer2.Player.PositionInfo legacyOldPosition = (com.google.android.exoplayer2.Player.PositionInfo) this.v;
                com.google.android.exoplayer2.Player.PositionInfo legacyNewPosition = (com.google.android.exoplayer2.Player.PositionInfo) this.w;
                com.google.android.exoplayer2.analytics.AnalyticsListener analyticsListener = (com.google.android.exoplayer2.analytics.AnalyticsListener) obj;
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.l0(legacyEventTime, this.t, legacyOldPosition, legacyNewPosition, analyticsListener);
                return;
        }
    }

    @Override // net.nend.android.q.c_2
    public final Object a(Object result, Object error) {
        net.nend.android.p.c_2 loader = (net.nend.android.p.c_2) this.u;
        String str = (String) this.v;
        NendAdFullBoard.FullBoardAdListener fullBoardAdListener = (NendAdFullBoard.FullBoardAdListener) this.w;
        // A slot or result holding another type makes these casts throw ClassCastException when
        // the callback runs, not when the object is built.
        net.nend.android.i.a_2 response = (net.nend.android.i.a_2) result;
        return net.nend.android.p.c_2.f(loader, this.t, str, fullBoardAdListener, response, (Throwable) error);
    }
}
