// Stand-in for a Google Analytics for Firebase event (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.measurement.internal;

public class zzbh {
}
