/*
 * Replays one activity lifecycle event on the zzoc tracker. Action 0 handles a resume and any
 * other value handles a pause, each stamped with the time given at construction. A pause posts a
 * DelayedPauseTask with a 2000 ms delay and stores it in the PauseScheduler. A later resume
 * removes that task, clears the backgrounded value and the owner's d, may restart the
 * ActivityTimer, and records a session start when zzB() holds.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzoc;

import app.lifecycle.PauseScheduler;
import app.session.SessionRecorder;

public final class ActivityLifecycleTask implements Runnable {
    public final int action;
    public final long time;
    public final zzoc tracker;

    public ActivityLifecycleTask(zzoc tracker, long time, int action) {
        this.action = action;
        this.time = time;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                zzoc resumed = this.tracker;
                ActivityTimer timer = resumed.f;
                resumed.zzg();
                resumed.b();
                zzic measurement = resumed.a;
                long time = this.time;
                measurement.zzaW().zzk().zzb("Activity resumed, time", Long.valueOf(time));
                // Which condition restarts the timer depends on flag zzaS: with it on, zzv() or
                // the tracker's d decides; with it off, zzv() or the stored backgrounded value
                // decides.
                if (measurement.zzc().zzp(null, zzfy.zzaS)) {
                    if (measurement.zzc().zzv() || resumed.d) {
                        ((zzoc) timer.owner).zzg();
                        ((TimedTask) timer.task).cancel();
                        // Setting both start and last time to the resume time makes elapsed time
                        // count from zero again; the timer's task is cancelled first.
                        timer.startTime = time;
                        timer.lastTime = time;
                    }
                } else if (measurement.zzc().zzv() || measurement.zzd().backgrounded.zza()) {
                    ((zzoc) timer.owner).zzg();
                    ((TimedTask) timer.task).cancel();
                    timer.startTime = time;
                    timer.lastTime = time;
                }
                PauseScheduler scheduler = resumed.g;
                zzoc schedulerOwner = (zzoc) scheduler.owner;
                schedulerOwner.zzg();
                DelayedPauseTask pending = (DelayedPauseTask) scheduler.pendingTask;
                if (pending != null) {
                    // A resume that arrives within 2000 ms of a pause removes the posted task
                    // before it runs, so that pause is not acted on.
                    schedulerOwner.c.removeCallbacks(pending);
                }
                schedulerOwner.a.zzd().backgrounded.zzb(false);
                schedulerOwner.zzg();
                schedulerOwner.d = false;
                SessionRecorder recorder = resumed.e;
                zzoc recorderOwner = (zzoc) recorder.owner;
                recorderOwner.zzg();
                zzic recorderMeasurement = recorderOwner.a;
                if (recorderMeasurement.zzB()) {
                    recorder.recordStart(recorderMeasurement.zzba().currentTimeMillis(),
                            recorderMeasurement.zzc().zzp(null, zzfy.zzbe) ? recorderMeasurement.zzba().elapsedRealtime() : 0L);
                }
                return;
            default:
                zzoc paused = this.tracker;
                paused.zzg();
                paused.b();
                zzic pausedMeasurement = paused.a;
                pausedMeasurement.zzaW().zzk().zzb("Activity paused, time", Long.valueOf(this.time));
                PauseScheduler pauseScheduler = paused.g;
                zzoc pauseOwner = (zzoc) pauseScheduler.owner;
                // The task keeps both the current wall-clock time and the original pause time.
                DelayedPauseTask pauseTask = new DelayedPauseTask(pauseScheduler, pauseOwner.a.zzba().currentTimeMillis(), this.time);
                pauseScheduler.pendingTask = pauseTask;
                pauseOwner.c.postDelayed(pauseTask, 2000L);
                // When zzv() holds, the timer's task is also cancelled at pause time.
                if (pausedMeasurement.zzc().zzv()) {
                    ((TimedTask) paused.f.task).cancel();
                }
                return;
        }
    }
}
