// Stand-in for a Play services measurement flag (obfuscated name); with no flag service here it is off.
package com.google.android.gms.internal.measurement;

public final class zzaic {
    public static boolean zzb() {
        return false;
    }
}
