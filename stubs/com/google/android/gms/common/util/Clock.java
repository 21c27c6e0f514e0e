// Stand-in for Google Play services' Clock; Play services are not rebuilt here.
package com.google.android.gms.common.util;

public interface Clock {
}
