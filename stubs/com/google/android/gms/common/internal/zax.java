// Stand-in for a Play services internal interface (obfuscated name) that auth.ConfigSource implements.
package com.google.android.gms.common.internal;

public interface zax {
}
