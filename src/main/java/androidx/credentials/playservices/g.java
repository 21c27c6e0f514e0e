/*
 * Runnable that hands a stored credential callback and exception to one static helper chosen by
 * tag n: 0 for CredentialProviderPlayServicesImpl, 1 for CreateDigitalCredentialController, 2 for
 * the create-restore controller, any other value for the get-restore controller. It routes to the
 * same four owners as the function-based holder in e.java, but here the callback comes first and
 * run returns nothing.
 */
package androidx.credentials.playservices;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class g implements Runnable {
    /**
     * An unlisted tag such as 3 falls to the get-restore branch.
     */
    public final int n;
    public final CredentialManagerCallback t;
    public final Exception u;

    public g(CredentialManagerCallback credentialManagerCallback, Exception exc, int i) {
        this.n = i;
        this.t = credentialManagerCallback;
        this.u = exc;
    }

    @Override
    public final void run() {
        // Each helper receives the callback first and the exception second, the same order the
        // constructor takes them in.
        switch (this.n) {
            case 0:
                CredentialManagerCallback callback = this.t;
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(callback, this.u);
                return;
            case 1:
                CreateDigitalCredentialController.e(this.t, this.u);
                return;
            case 2:
                CredentialManagerCallback callback2 = this.t;
                CredentialProviderCreateRestoreCredentialController.g(callback2, this.u);
                return;
            default:
                CredentialManagerCallback credentialManagerCallback = this.t;
                CredentialProviderGetRestoreCredentialController.i(credentialManagerCallback, this.u);
                return;
        }
    }
}
