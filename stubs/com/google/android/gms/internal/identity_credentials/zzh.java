// Stands in for Google Play services' API metadata helper of the identity-credentials calls; there is no metadata.
package com.google.android.gms.internal.identity_credentials;

import android.content.Context;

public final class zzh {
    public static Object zza(Context context) {
        return null;
    }
}
