/*
 * Checks the elapsed timer under Robolectric's controllable system clock. Only time between start
 * and stop is added, a repeated stop adds nothing, and the running segment is left out of the
 * total until stop. A copy made through a Parcel keeps both the total and the running segment's
 * start.
 */
package net.nend.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ElapsedTimerTest {

    @Test
    public void addsRunSegmentsAndSurvivesAParcel() {
        ElapsedTimer timer = new ElapsedTimer();
        timer.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        timer.stop();
        // This second stop comes at the same instant as the first. The later total of 3000 rather
        // than 6000 shows it adds nothing.
        timer.stop();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        timer.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(timer.isRunning());
        // The 500 ms gap is not counted, and the 1000 ms since the restart is not in the total yet
        // because the timer is still running.
        assertEquals(3000, timer.getAccumulatedTime());

        Parcel parcel = Parcel.obtain();
        timer.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before the copy reads it.
        parcel.setDataPosition(0);
        ElapsedTimer copy = ElapsedTimer.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(copy.isRunning());
        copy.stop();
        assertFalse(copy.isRunning());
        // 3000 + 1000 = 4000: the copy kept the running segment's start, so stopping it adds the
        // 1000 ms.
        assertEquals(4000, copy.getAccumulatedTime());
    }
}
