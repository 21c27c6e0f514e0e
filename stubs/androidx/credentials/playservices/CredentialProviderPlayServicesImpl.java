// Stand-in for androidx.credentials' Play services provider: the R8-made success hand-offs its task listeners call; nobody signs in here, so nothing is behind them.
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;

import java.util.concurrent.Executor;

import kotlin.Unit;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    public static Unit $r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(CancellationSignal signal, Executor executor,
            CredentialManagerCallback callback, Void result) {
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$pdpGIYvPEfq_hpYnJSMZXGd3BSQ(CancellationSignal signal, Executor executor,
            CredentialManagerCallback callback, Boolean result) {
        return Unit.INSTANCE;
    }

    public static Unit $r8$lambda$nLqf08e3fIgSrrhjRatjutfw5fE(CancellationSignal signal, Executor executor,
            CredentialManagerCallback callback, ClearCredentialStateResponse response) {
        return Unit.INSTANCE;
    }
}
