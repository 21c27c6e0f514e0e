/*
 * A stopwatch over SystemClock.elapsedRealtime that adds up its running intervals and can be
 * parceled together with its state. start records when an interval begins; stop adds the time
 * since then to the total and clears the start.
 */
package net.nend.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

public class ElapsedTimer implements Parcelable {
    public static final Parcelable.Creator<ElapsedTimer> CREATOR = new Parcelable.Creator<ElapsedTimer>() {
        @Override // android.os.Parcelable.Creator
        public ElapsedTimer[] newArray(int i) {
            return null;
        }

        @Override // android.os.Parcelable.Creator
        public ElapsedTimer createFromParcel(Parcel parcel) {
            return new ElapsedTimer(parcel);
        }
    };
    private long accumulatedTime = 0;
    private long startedAt = 0;

    public long getAccumulatedTime() {
        return this.accumulatedTime;
    }

    public boolean isRunning() {
        // Zero marks a timer that is not running.
        return this.startedAt != 0;
    }

    public void stop() {
        // Stopping a timer that is not running adds nothing.
        if (isRunning()) {
            this.accumulatedTime += SystemClock.elapsedRealtime() - this.startedAt;
        }
        this.startedAt = 0L;
    }

    public void start() {
        // A second start restarts the interval and drops the time since the first call.
        this.startedAt = SystemClock.elapsedRealtime();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the start time, then the total; the parcel constructor reads them in that same
        // order.
        parcel.writeLong(this.startedAt);
        parcel.writeLong(this.accumulatedTime);
    }

    public ElapsedTimer() {
    }

    private ElapsedTimer(Parcel parcel) {
        this.startedAt = parcel.readLong();
        this.accumulatedTime = parcel.readLong();
    }
}
