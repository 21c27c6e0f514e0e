// Stand-in for the Google Analytics for Firebase service (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.measurement.internal;

public class zzpg {
    private final zzhz worker = new zzhz();

    /** Checks the service is set up; here it always is. */
    public void Q() {
    }

    public zzhz zzn() {
        return worker;
    }
}
