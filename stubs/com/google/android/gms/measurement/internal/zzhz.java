// Stand-in for Google Analytics for Firebase's measurement worker (obfuscated name); Play services are not rebuilt here. It runs queued work in order on one thread.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class zzhz {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void zzj(Runnable runnable) {
        worker.execute(runnable);
    }
}
