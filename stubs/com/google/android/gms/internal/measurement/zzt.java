// Stand-in for a Google Analytics for Firebase value holder (obfuscated name); Play services are not rebuilt here.
package com.google.android.gms.internal.measurement;

public final class zzt {
    public final Object value;

    public zzt(Object value) {
        this.value = value;
    }
}
