/*
 * One listener class implements many unrelated callback interfaces, and each method forwards its
 * argument plus four stored objects to a method elsewhere. The constructor keeps those objects
 * untyped in w, t, u and v; each method casts them to the types its target expects, so an instance
 * works only for the interface it was built for. Tag n matters only in the two methods that switch
 * on it: onFailure, where 0 goes to CredentialProviderPlayServicesImpl and anything else to the
 * digital-credential controller, and the error overload, where 7 and 8 go to AdLoader and anything
 * else to the ad selector.
 */
package androidx.credentials.playservices;

import android.app.Activity;
import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import com.applovin.impl.m0_2;
import com.applovin.impl.n;
import com.applovin.impl.n2_2;
import com.applovin.impl.o_2;
import com.applovin.impl.u;
import com.applovin.impl.v2_2;
import com.applovin.impl.w2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.elvovia.ad.AdLoader;
import com.elvovia.ad.internal.context.p;
import com.elvovia.ad.internal.context.q;
import com.elvovia.ad.internal.context.s;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Listener;
import com.socdm.render.adgeneration.ADG;
import com.socdm.render.adgeneration.AdBridgingObject;
import com.socdm.d.adgeneration.viewable.OnViewableChangeListener;
import com.socdm.d.adgeneration.viewable.ViewableDisposableMeasurement;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import adg.bridge.AdResultWrapper;

public final class i implements OnFailureListener, com.applovin.impl.d.b_2, w2.a_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.applovin.impl.sdk.d.c_2, Listener, q, com.elvovia.ad.internal.context.c_2, p, OnViewableChangeListener, net.nend.android.q.g {
    /**
     * Read only by onFailure and by the error overload of a; every other method runs the same code
     * whatever the tag is.
     */
    public final int n;
    /**
     * What w, t, u and v hold depends on which callback the instance serves; a mismatched cast
     * throws ClassCastException only when that method is called.
     */
    public final Object w;
    public final Object t;
    public final Object u;
    public final Object v;

    public i(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.n = i;
        this.w = obj;
        this.t = obj2;
        this.u = obj3;
        this.v = obj4;
    }

    /**
     * The activity is cast to MaxDebuggerAdUnitDetailActivity before forwarding, so any other
     * Activity type throws here.
     */
    @Override
    public final void a(Activity activity) {
        com.applovin.impl.l_2.b((v2_2) this.w, (n) this.t, (o_2) this.u, (com.applovin.impl.sdk.l_2) this.v, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public final void a(s sVar) {
        ((com.elvovia.ad.internal.adselector.a_2) this.w).a((com.elvovia.ad.internal.context.f) this.t, (com.elvovia.ad.internal.soundstate.a_2) this.u, (com.elvovia.ad.internal.adselector.b_2) this.v, sVar);
    }

    /**
     * Tags 7 and 8 both call AdLoader.a, but with different types read from t and u, so each
     * selects a different overload; any other tag goes to the ad selector.
     */
    @Override
    public final void a(com.elvovia.ad.internal.l_2 error) {
        switch (this.n) {
            case 7:
                ((AdLoader) this.w).a((com.elvovia.ad.internal.ad.b_2) this.t, (com.elvovia.ad.internal.context.g) this.u, (com.elvovia.ad.i) this.v, error);
                return;
            case 8:
                ((AdLoader) this.w).a((com.elvovia.ad.internal.ad.a_2) this.t, (s) this.u, (com.elvovia.ad.i) this.v, error);
                return;
            default:
                ((com.elvovia.ad.internal.adselector.a_2) this.w).a((com.elvovia.ad.internal.context.g) this.t, (com.elvovia.ad.internal.soundstate.a_2) this.u, (com.elvovia.ad.internal.adselector.b_2) this.v, error);
                return;
        }
    }

    /**
     * The three stored objects go first, then the visibility flag and the string, both unchanged.
     */
    @Override
    public final void onViewableChanged(boolean z, String str) {
        ((ADG) this.w).a((AdResultWrapper) this.t, (AdBridgingObject) this.u, (ViewableDisposableMeasurement) this.v, z, str);
    }

    /**
     * The delivered value is cast to User; FirestoreClient.a gets the atomic flag, completion
     * source and queue that were stored when this listener was built.
     */
    @Override
    public final void onValue(Object obj) {
        FirestoreClient.a((FirestoreClient) this.w, (AtomicBoolean) this.t, (TaskCompletionSource) this.u, (AsyncQueue) this.v, (User) obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        // Tag 0 passes the provider object first; the default branch passes the digital-credential
        // controller, and both read the signal, executor and callback from the same t, u and v
        // slots.
        switch (this.n) {
            case 0:
                CancellationSignal signal = (CancellationSignal) this.t;
                Executor executor = (Executor) this.u;
                CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) this.w, signal, executor, (CredentialManagerCallback) this.v, exc);
                return;
            default:
                Exception exc2 = exc;
                CredentialProviderGetDigitalCredentialController.f((CredentialProviderGetDigitalCredentialController) this.w, (CancellationSignal) this.t, (Executor) this.u, (CredentialManagerCallback) this.v, exc2);
                return;
        }
    }

    @Override
    public final void a(n2_2 n2Var, v2_2 v2Var) {
        com.applovin.impl.l_2.d((com.applovin.impl.l_2) this.w, (com.applovin.impl.sdk.l_2) this.t, (n) this.u, (o_2) this.v, n2Var, v2Var);
    }

    @Override
    public final void a(com.applovin.impl.sdk.ad.b_2 ad, String str) {
        com.applovin.impl.sdk.e.a((com.applovin.impl.sdk.e) this.w, (com.applovin.impl.sdk.e.a_2) this.t, (com.applovin.impl.sdk.d.a_2) this.u, (u) this.v, ad, str);
    }

    /**
     * Only the loaded form arrives with this call; the FormError passed on was stored at
     * construction in u.
     */
    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        com.applovin.impl.privacy.cmp.a_2.e((com.applovin.impl.privacy.cmp.a_2) this.w, (com.applovin.impl.privacy.cmp.a_2.a_3) this.t, (FormError) this.u, (m0_2) this.v, consentForm);
    }

    /**
     * The incoming value is cast to String and passed last; the helper's result is returned
     * unchanged.
     */
    @Override
    public final Object a_6(Object obj) {
        return net.nend.android.j.a_2.c((net.nend.android.j.e.b_2) this.w, (net.nend.android.j.a_2) this.t, (Context) this.u, (String) this.v, (String) obj);
    }
}
