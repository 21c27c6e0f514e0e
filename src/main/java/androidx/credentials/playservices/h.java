/*
 * Success callback for a task whose result is Void: the value is cast and passed, with the stored
 * cancellation signal, executor and credential callback, to a static helper in
 * CredentialProviderPlayServicesImpl, and that helper's return value becomes invoke's result.
 */
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class h implements Function1 {
    public final CancellationSignal n;
    public final Executor t;
    public final CredentialManagerCallback u;

    public h(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.n = cancellationSignal;
        this.t = executor;
        this.u = credentialManagerCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Void has no instances, so the only value that passes this cast is null.
        Void it = (Void) obj;
        CredentialManagerCallback callback = this.u;
        return CredentialProviderPlayServicesImpl.$r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(this.n, this.t, callback, it);
    }
}
