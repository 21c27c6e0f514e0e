/*
 * Failure listener for a Play services Task that writes its stored timestamp into the target's c
 * when the task fails and ignores the exception itself; the target is cast to zzgq only at that
 * point.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzgq;
import com.google.android.gms.tasks.OnFailureListener;

import app.tasks.TimedTarget;

public final class FailureTimestampListener implements OnFailureListener {
    /**
     * Not final; the Clock constructor leaves it at 0.
     */
    public long timestamp;
    public final Object target;

    public FailureTimestampListener(long timestamp, TimedTarget target) {
        this.timestamp = timestamp;
        this.target = target;
    }

    @Override
    public void onFailure(Exception exception) {
        ((zzgq) this.target).c.set(this.timestamp);
    }

    public FailureTimestampListener(Object target, long timestamp) {
        this.target = target;
        this.timestamp = timestamp;
    }

    public FailureTimestampListener(Clock clock) {
        Preconditions.checkNotNull(clock);
        this.target = clock;
    }
}
