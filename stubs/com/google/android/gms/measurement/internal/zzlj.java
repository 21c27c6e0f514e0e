// Stand-in for a Google Analytics for Firebase measurement component (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.measurement.internal;

public class zzlj {
    public final zzic a;

    public zzlj(zzic a) {
        this.a = a;
    }
}
