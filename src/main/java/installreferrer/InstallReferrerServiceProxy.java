/*
 * Client-side binder proxy for the install referrer service: it packs a Bundle into a Parcel,
 * sends it to the wrapped IBinder as transaction code 1, and reads an optional Bundle back from
 * the reply.
 */
package installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the install referrer service.
 */
public final class InstallReferrerServiceProxy implements IInstallReferrerService, IInterface {
    public final IBinder remote;

    public InstallReferrerServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // The 1 marks the Bundle that follows as present; the reply uses the same convention at
        // the result step below, where a leading 0 means null.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(1, data,
                    reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // The reply is recycled here only on failure, because on success it has to stay open
            // until the result is read after the try block.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Bundle result = reply.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(reply);
        reply.recycle();
        return result;
    }
}
