/*
 * Failure listener for Play Services tasks that forwards the exception, with the stored
 * cancellation signal, executor and credential callback, to one of four static failure handlers.
 * The tag n, fixed at construction, picks the handler: 0 for CredentialProviderPlayServicesImpl, 1
 * for CreateDigitalCredentialController, 2 for the create-restore controller, and any other value
 * for the get-restore controller. The listener decides nothing about cancellation or threading
 * itself; it only hands those objects on.
 */
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class b_2 implements OnFailureListener {
    /**
     * Branch selector for onFailure; an unlisted value such as 3 or -1 reaches the get-restore
     * handler.
     */
    public final int n;
    public final CancellationSignal t;
    public final Executor u;
    public final CredentialManagerCallback v;

    public b_2(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback, int i) {
        this.n = i;
        this.t = cancellationSignal;
        this.u = executor;
        this.v = credentialManagerCallback;
    }

    @Override
    public final void onFailure(Exception exception) {
        // All four handlers take signal, executor, callback and exception in that order, so a new
        // branch must keep the same order.
        switch (this.n) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ(this.t, this.u, this.v, exception);
                return;
            case 1:
                CancellationSignal cancellationSignal = this.t;
                CreateDigitalCredentialController.g(cancellationSignal, this.u, this.v, exception);
                return;
            case 2:
                CancellationSignal cancellationSignal2 = this.t;
                CredentialProviderCreateRestoreCredentialController.k(cancellationSignal2, this.u, this.v, exception);
                return;
            default:
                CancellationSignal cancellationSignal3 = this.t;
                CredentialProviderGetRestoreCredentialController.j(cancellationSignal3, this.u, this.v, exception);
                return;
        }
    }
}
