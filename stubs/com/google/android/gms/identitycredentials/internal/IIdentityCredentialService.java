// Stands in for Google Play services' identity-credentials binder interface.
package com.google.android.gms.identitycredentials.internal;

import android.os.RemoteException;

import com.google.android.gms.identitycredentials.RegisterCreationOptionsRequest;
import com.google.android.gms.identitycredentials.RegistrationRequest;

public interface IIdentityCredentialService {
    void registerCredentials(Object callback, RegistrationRequest request, Object apiMetadata) throws RemoteException;

    void registerCreationOptions(Object callback, RegisterCreationOptionsRequest request, Object apiMetadata) throws RemoteException;
}
