/*
 * One holder serves two unrelated roles. As an OnFailureListener, tag n picks the handler that
 * gets the task's exception: 0 for clearing credential state in
 * CredentialProviderPlayServicesImpl, 1 for the password-create controller, 2 for the public-key
 * create controller, and any other value for the get-credential controller. As a
 * CallbackToFutureAdapter.Resolver, built by the five-argument constructor with tag 4,
 * attachCompleter passes executor, tracer, string, work function and live data to OperationKt.a
 * together with the completer. The Object fields are read as different types per tag, so each
 * value must sit in the slot its branch expects.
 */
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.lifecycle.MutableLiveData;
import androidx.work.OperationKt;
import androidx.work.Tracer;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class d implements OnFailureListener, CallbackToFutureAdapter.Resolver {
    /**
     * Set to 0 by the first constructor and 4 by the resolver constructor; the second constructor
     * takes it from the caller.
     */
    public final int n;
    /**
     * w, x, t and v change type with the tag; for tag 2, for example, w holds the request and x
     * the controller, the reverse of tag 1.
     */
    public final Object w;
    public final Object x;
    public final Object v;
    public final Executor u;
    public final Object t;

    public d(CredentialProviderPlayServicesImpl credentialProviderPlayServicesImpl, ClearCredentialStateRequest clearCredentialStateRequest, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.n = 0;
        this.w = credentialProviderPlayServicesImpl;
        this.x = clearCredentialStateRequest;
        this.v = cancellationSignal;
        this.u = executor;
        this.t = credentialManagerCallback;
    }

    /**
     * Callback goes in t and signal in v, the same slots the first constructor uses, so every
     * onFailure branch reads them the same way.
     */
    public d(Object obj, Object obj2, CredentialManagerCallback credentialManagerCallback, Executor executor, CancellationSignal cancellationSignal, int i) {
        this.n = i;
        this.w = obj;
        this.x = obj2;
        this.t = credentialManagerCallback;
        this.u = executor;
        this.v = cancellationSignal;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Reads the slots as the resolver constructor filled them: live data from t, tracer from
        // w, string from x, Function0 from v; the result of OperationKt.a is returned to the
        // adapter unchanged.
        MutableLiveData liveData = (MutableLiveData) this.t;
        return OperationKt.a(this.u, (Tracer) this.w, (String) this.x, (Function0) this.v, liveData, completer);
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.n) {
            case 0:
                CancellationSignal cancellationSignal = (CancellationSignal) this.v;
                CredentialProviderPlayServicesImpl.$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w((CredentialProviderPlayServicesImpl) this.w, (ClearCredentialStateRequest) this.x, cancellationSignal, this.u, (CredentialManagerCallback) this.t, exception);
                return;
            case 1:
                Exception exc = exception;
                CreatePasswordCredentialController.f((CreatePasswordCredentialController) this.w, (CreatePasswordRequest) this.x, (CredentialManagerCallback) this.t, this.u, (CancellationSignal) this.v, exc);
                return;
            case 2:
                Exception exc2 = exception;
                // Here the request is cast from w and the controller from x, while tag 1 reads its
                // controller from w, so the caller must order the two constructor arguments to
                // match.
                CreatePublicKeyCredentialController.k((CreatePublicKeyCredentialRequest) this.w, (CreatePublicKeyCredentialController) this.x, (CredentialManagerCallback) this.t, this.u, (CancellationSignal) this.v, exc2);
                return;
            default:
                Exception exc3 = exception;
                GetCredentialController.g((GetCredentialRequest) this.w, (GetCredentialController) this.x, (CredentialManagerCallback) this.t, this.u, (CancellationSignal) this.v, exc3);
                return;
        }
    }

    /**
     * Fixes the tag at 4 and fills exactly the slots attachCompleter reads, with the executor in
     * its own typed field.
     */
    public d(Executor executor, Tracer tracer, String str, Function0 function0, MutableLiveData liveData) {
        this.n = 4;
        this.u = executor;
        this.w = tracer;
        this.x = str;
        this.v = function0;
        this.t = liveData;
    }
}
