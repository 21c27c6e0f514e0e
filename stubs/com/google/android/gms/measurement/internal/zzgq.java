// Stand-in for a Google Analytics for Firebase component that keeps a timestamp (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicLong;

public class zzgq {
    public final AtomicLong c = new AtomicLong();
}
