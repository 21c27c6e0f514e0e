// Stand-in for a Google Analytics for Firebase data source (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.measurement.internal;

public class zzht {
    public Object l;
}
