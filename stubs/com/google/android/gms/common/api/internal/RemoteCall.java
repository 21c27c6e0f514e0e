// Stands in for Google Play services' RemoteCall: one call on a connected client that completes a task source.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<A, T> {
    void accept(A client, T source) throws RemoteException;
}
