/*
 * Success callback for a task whose result is Boolean: it casts the value and passes it, with the
 * stored cancellation signal, executor and credential callback, to a static helper in
 * CredentialProviderPlayServicesImpl, returning that helper's result.
 */
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class l_2 implements Function1 {
    public final CancellationSignal n;
    public final Executor t;
    public final CredentialManagerCallback u;

    public l_2(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.n = cancellationSignal;
        this.t = executor;
        this.u = credentialManagerCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The value is only cast, not unboxed, so a null Boolean reaches the helper as null
        // without an exception here.
        Boolean it = (Boolean) obj;
        CredentialManagerCallback callback = this.u;
        return CredentialProviderPlayServicesImpl.$r8$lambda$pdpGIYvPEfq_hpYnJSMZXGd3BSQ(this.n, this.t, callback, it);
    }
}
