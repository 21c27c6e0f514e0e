// Stands in for Google Play services' identity-credentials client: its context and its bound service.
package com.google.android.gms.identitycredentials.internal;

import android.content.Context;

public class IdentityCredentialClientImpl {
    private final Context context;
    private final Object service;

    public IdentityCredentialClientImpl(Context context, Object service) {
        this.context = context;
        this.service = service;
    }

    public Context getContext() {
        return context;
    }

    public Object getService() {
        return service;
    }
}
