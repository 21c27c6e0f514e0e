// Stand-in for Google Analytics for Firebase's measurement core (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.measurement.internal;

public class zzic {
    private final zzhz worker = new zzhz();

    public zzhz zzaX() {
        return worker;
    }
}
