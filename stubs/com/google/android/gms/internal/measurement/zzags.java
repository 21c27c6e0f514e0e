// Stand-in for Play services measurement's flag values (obfuscated names); with no flag service here each is 0.
package com.google.android.gms.internal.measurement;

public final class zzags {
    public static long zza() {
        return 0L;
    }

    public static long zzm() {
        return 0L;
    }

    public static long zzo() {
        return 0L;
    }

    public static long zzB() {
        return 0L;
    }

    public static long zzE() {
        return 0L;
    }

    public static long zzT() {
        return 0L;
    }

    public static long zzV() {
        return 0L;
    }

    public static long zzal() {
        return 0L;
    }

    public static long zzan() {
        return 0L;
    }
}
