// Stand-in for a Google Analytics for Firebase service client (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.measurement.internal;

public class zzjd {
    public zzpg n = new zzpg();
}
