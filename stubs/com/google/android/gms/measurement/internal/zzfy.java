// Stand-in for Play services measurement's flag list (obfuscated name).
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public final class zzfy {
    public static final List<Object> a = new ArrayList<>();
}
