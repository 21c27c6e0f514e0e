// Stand-in for Google Analytics for Firebase's measurement log (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.measurement.internal;

public class zzgu {
}
