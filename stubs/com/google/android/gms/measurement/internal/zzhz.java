// Stand-in for Google Analytics for Firebase's measurement worker (obfuscated name); Play services are not rebuilt here. It runs queued work in order on one thread.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class zzhz {
    private volatile Thread thread;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread created = new Thread(runnable, "measurement-worker");
        created.setDaemon(true);
        thread = created;
        return created;
    });

    public void zzj(Runnable runnable) {
        worker.execute(runnable);
    }

    /** Checks that the caller runs on the worker thread. */
    public void zzg() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
