/*
 * Success callback for a clear-credential-state call: it casts the incoming value to
 * ClearCredentialStateResponse and passes it, with the stored cancellation signal, executor and
 * credential callback, to a static helper in CredentialProviderPlayServicesImpl, returning that
 * helper's result.
 */
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
    public final CancellationSignal n;
    public final Executor t;
    public final CredentialManagerCallback u;

    public c_2(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.n = cancellationSignal;
        this.t = executor;
        this.u = credentialManagerCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for a non-null value of another type; null passes
        // through to the helper.
        ClearCredentialStateResponse it = (ClearCredentialStateResponse) obj;
        CredentialManagerCallback callback = this.u;
        return CredentialProviderPlayServicesImpl.$r8$lambda$nLqf08e3fIgSrrhjRatjutfw5fE(this.n, this.t, callback, it);
    }
}
