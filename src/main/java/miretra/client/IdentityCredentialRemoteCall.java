/*
 * One class wraps a request object and an integer type, and serves several Play services call
 * paths. accept(Object, Object) switches on type to call one identity credential service method,
 * wrapping the TaskCompletionSource in a callback so the service's answer completes the task.
 * consumeStream, accept(boolean) and zza cast the same request field to different types. The
 * caller must therefore construct each instance with a request whose runtime class matches the
 * path that will be used.
 */
package miretra.client;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.identitycredentials.ClearCreationOptionsRequest;
import com.google.android.gms.identitycredentials.ClearCredentialStateRequest;
import com.google.android.gms.identitycredentials.ClearRegistryRequest;
import com.google.android.gms.identitycredentials.CreateCredentialRequest;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;
import com.google.android.gms.identitycredentials.RegisterExportRequest;
import com.google.android.gms.identitycredentials.SignalCredentialStateRequest;
import com.google.android.gms.identitycredentials.internal.IIdentityCredentialService;
import com.google.android.gms.identitycredentials.internal.IdentityCredentialClientImpl;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient$clearCreationOptions$1$callback$1;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient$clearCredentialState$1$callback$1;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient$clearRegistry$1$callback$1;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient$createCredential$1$callback$1;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient$getCredential$1$callback$1;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient$importCredentials$1$callback$1;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient$registerExport$1$callback$1;
import com.google.android.gms.identitycredentials.internal.InternalIdentityCredentialClient$signalCredentialState$1$callback$1;
import com.google.android.gms.internal.auth.zze;
import com.google.android.gms.internal.identity_credentials.zzh;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.InputStream;

import z5.BinderCallable;
import zb.TransportOwner;
import zb.TransportListener;

public final class IdentityCredentialRemoteCall
        implements RemoteCall, BinderCallable, TransportListener {
    /**
     * Selects the service method that accept calls: values 0 to 6 each map to one method, and any
     * other value goes to getCredential.
     */
    public final int type;

    /**
     * The field is untyped because every path casts it differently: a request class for accept, an
     * InputStream for consumeStream, a TransportOwner for accept(boolean) and an
     * AccountChangeEventsRequest for zza. A mismatched object fails with ClassCastException at the
     * cast.
     */
    public Object request;

    /**
     * Sets type 12 and leaves request null. 12 is outside 0 to 6, so accept would take the default
     * branch.
     */
    public IdentityCredentialRemoteCall() {
        type = 12;
    }

    /**
     * Hands the stream over and clears the field, so the caller owns it and a second call returns
     * null.
     */
    public InputStream consumeStream() {
        InputStream inputStream = (InputStream) this.request;
        this.request = null;
        return inputStream;
    }

    @Override
    public void accept(Object client, Object completion) throws RemoteException {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completion;
        switch (this.type) {
            case 0: {
                ClearCreationOptionsRequest clearCreationOptionsRequest =
                        (ClearCreationOptionsRequest) this.request;
                IdentityCredentialClientImpl clientImpl = (IdentityCredentialClientImpl) client;
                InternalIdentityCredentialClient.Companion companion =
                        InternalIdentityCredentialClient.Companion;
                InternalIdentityCredentialClient$clearCreationOptions$1$callback$1 callback =
                        new InternalIdentityCredentialClient$clearCreationOptions$1$callback$1(
                                taskCompletionSource
                        );
                ((IIdentityCredentialService) clientImpl.getService()).clearCreationOptions(
                        callback, clearCreationOptionsRequest, zzh.zza(clientImpl.getContext()));
                return;
            }
            // Type 1 clears the registry, using the same callback-plus-request pattern as type 0.
            case 1: {
                ClearRegistryRequest clearRegistryRequest = (ClearRegistryRequest) this.request;
                IdentityCredentialClientImpl clientImpl = (IdentityCredentialClientImpl) client;
                InternalIdentityCredentialClient.Companion companion =
                        InternalIdentityCredentialClient.Companion;
                InternalIdentityCredentialClient$clearRegistry$1$callback$1 callback =
                        new InternalIdentityCredentialClient$clearRegistry$1$callback$1(
                                taskCompletionSource
                        );
                ((IIdentityCredentialService) clientImpl.getService()).clearRegistry(
                        callback, clearRegistryRequest, zzh.zza(clientImpl.getContext()));
                return;
            }
            // Type 2 sends an ImportCredentialsRequest.
            case 2: {
                ImportCredentialsRequest importCredentialsRequest =
                        (ImportCredentialsRequest) this.request;
                IdentityCredentialClientImpl clientImpl = (IdentityCredentialClientImpl) client;
                InternalIdentityCredentialClient.Companion companion =
                        InternalIdentityCredentialClient.Companion;
                InternalIdentityCredentialClient$importCredentials$1$callback$1 callback =
                        new InternalIdentityCredentialClient$importCredentials$1$callback$1(
                                taskCompletionSource
                        );
                ((IIdentityCredentialService) clientImpl.getService()).importCredentials(
                        callback, importCredentialsRequest, zzh.zza(clientImpl.getContext()));
                return;
            }
            // Type 3 sends a RegisterExportRequest.
            case 3: {
                RegisterExportRequest registerExportRequest = (RegisterExportRequest) this.request;
                IdentityCredentialClientImpl clientImpl = (IdentityCredentialClientImpl) client;
                InternalIdentityCredentialClient.Companion companion =
                        InternalIdentityCredentialClient.Companion;
                InternalIdentityCredentialClient$registerExport$1$callback$1 callback =
                        new InternalIdentityCredentialClient$registerExport$1$callback$1(
                                taskCompletionSource
                        );
                ((IIdentityCredentialService) clientImpl.getService()).registerExport(
                        callback, registerExportRequest, zzh.zza(clientImpl.getContext()));
                return;
            }
            // Type 4 sends a CreateCredentialRequest.
            case 4: {
                CreateCredentialRequest createCredentialRequest =
                        (CreateCredentialRequest) this.request;
                IdentityCredentialClientImpl clientImpl = (IdentityCredentialClientImpl) client;
                InternalIdentityCredentialClient.Companion companion =
                        InternalIdentityCredentialClient.Companion;
                InternalIdentityCredentialClient$createCredential$1$callback$1 callback =
                        new InternalIdentityCredentialClient$createCredential$1$callback$1(
                                taskCompletionSource
                        );
                ((IIdentityCredentialService) clientImpl.getService()).createCredential(
                        callback, createCredentialRequest, zzh.zza(clientImpl.getContext()));
                return;
            }
            // Type 5 sends a ClearCredentialStateRequest.
            case 5: {
                ClearCredentialStateRequest clearCredentialStateRequest =
                        (ClearCredentialStateRequest) this.request;
                IdentityCredentialClientImpl clientImpl = (IdentityCredentialClientImpl) client;
                InternalIdentityCredentialClient.Companion companion =
                        InternalIdentityCredentialClient.Companion;
                InternalIdentityCredentialClient$clearCredentialState$1$callback$1 callback =
                        new InternalIdentityCredentialClient$clearCredentialState$1$callback$1(
                                taskCompletionSource
                        );
                ((IIdentityCredentialService) clientImpl.getService()).clearCredentialState(
                        callback, clearCredentialStateRequest, zzh.zza(clientImpl.getContext()));
                return;
            }
            // Type 6 sends a SignalCredentialStateRequest.
            case 6: {
                SignalCredentialStateRequest signalCredentialStateRequest =
                        (SignalCredentialStateRequest) this.request;
                IdentityCredentialClientImpl clientImpl = (IdentityCredentialClientImpl) client;
                InternalIdentityCredentialClient.Companion companion =
                        InternalIdentityCredentialClient.Companion;
                InternalIdentityCredentialClient$signalCredentialState$1$callback$1 callback =
                        new InternalIdentityCredentialClient$signalCredentialState$1$callback$1(
                                taskCompletionSource
                        );
                ((IIdentityCredentialService) clientImpl.getService()).signalCredentialState(
                        callback, signalCredentialStateRequest, zzh.zza(clientImpl.getContext()));
                return;
            }
            // Catches every other type, including negatives and the 12 set by the no-arg
            // constructor, and treats request as a GetCredentialRequest.
            default: {
                GetCredentialRequest getCredentialRequest = (GetCredentialRequest) this.request;
                IdentityCredentialClientImpl clientImpl = (IdentityCredentialClientImpl) client;
                InternalIdentityCredentialClient.Companion companion =
                        InternalIdentityCredentialClient.Companion;
                InternalIdentityCredentialClient$getCredential$1$callback$1 callback =
                        new InternalIdentityCredentialClient$getCredential$1$callback$1(
                                taskCompletionSource
                        );
                ((IIdentityCredentialService) clientImpl.getService()).getCredential(
                        callback, getCredentialRequest, zzh.zza(clientImpl.getContext()));
                return;
            }
        }
    }

    /**
     * Forwards the in-use flag for the owner's transport to that owner's usage tracker. Request
     * must hold a TransportOwner here.
     */
    public void accept(boolean inUse) {
        TransportOwner owner = (TransportOwner) this.request;
        owner.usageTracker.setInUse(owner.transport, inUse);
    }

    @Override
    public Object zza(IBinder binder) throws RemoteException {
        AccountChangeEventsResponse accountChangeEventsResponse =
                zze.zzb(binder).zzh((AccountChangeEventsRequest) this.request);
        zzl.d(accountChangeEventsResponse);
        return accountChangeEventsResponse.getEvents();
    }

    /**
     * Type cannot change after construction. Request can later change only through consumeStream,
     * which clears it.
     */
    public IdentityCredentialRemoteCall(Object request, int type) {
        this.type = type;
        this.request = request;
    }
}
