// Stand-in for a Play core (hsdp) internal: a provider of one object.
package com.google.android.gms.internal.playcore_hsdp;

public interface zzg {
    Object zza();
}
