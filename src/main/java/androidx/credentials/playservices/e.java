/*
 * Deferred action that reports a stored exception: invoke passes the exception, executor and
 * credential callback to a static helper picked by tag n and returns its result. Tag 0, set by the
 * three-argument constructor, goes to CredentialProviderPlayServicesImpl, 1 to
 * CreateDigitalCredentialController, 2 to the create-restore controller, and any other value to
 * the get-restore controller. Every helper takes the exception first, then the executor, then the
 * callback.
 */
package androidx.credentials.playservices;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class e implements Function0 {
    public final int n;
    public final Exception v;
    public final Executor t;
    public final CredentialManagerCallback u;

    /**
     * Takes no tag and always yields tag 0, the provider-level branch.
     */
    public e(Exception exc, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.n = 0;
        this.v = exc;
        this.t = executor;
        this.u = credentialManagerCallback;
    }

    /**
     * The caller picks the tag; the exception comes last here, unlike the other constructor where
     * it comes first.
     */
    public e(Executor executor, CredentialManagerCallback credentialManagerCallback, Exception exc, int i) {
        this.n = i;
        this.t = executor;
        this.u = credentialManagerCallback;
        this.v = exc;
    }

    @Override
    public final Object invoke() {
        // Any tag other than 0, 1 or 2 falls to the get-restore helper, so 3 and 99 behave the
        // same.
        switch (this.n) {
            case 0:
                CredentialManagerCallback callback = this.u;
                return CredentialProviderPlayServicesImpl.$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE(this.v, this.t, callback);
            case 1:
                CredentialManagerCallback callback2 = this.u;
                return CreateDigitalCredentialController.m(this.v, this.t, callback2);
            case 2:
                CredentialManagerCallback callback3 = this.u;
                return CredentialProviderCreateRestoreCredentialController.e(this.v, this.t, callback3);
            default:
                CredentialManagerCallback callback4 = this.u;
                return CredentialProviderGetRestoreCredentialController.c(this.v, this.t, callback4);
        }
    }
}
