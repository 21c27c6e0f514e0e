/*
 * Wraps a stored executor and credential callback as a no-argument function, so one class can
 * stand for several deferred actions; the integer tag given at construction decides which static
 * helper runs when invoke is called. Tags 0 through 6 go to CredentialProviderPlayServicesImpl, 7
 * and 8 to CreatePublicKeyCredentialController, 9 to GetCredentialController, and any other value
 * takes the default branch. All fields are final, so one instance runs the same branch with the
 * same executor and callback every time.
 */
package androidx.credentials.playservices;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    /**
     * Branch selector for invoke; a value outside 0 to 9, negative ones included, reaches the
     * default branch.
     */
    public final int n;
    public final Executor t;
    public final CredentialManagerCallback u;

    public a_2(Executor executor, CredentialManagerCallback credentialManagerCallback, int i) {
        this.n = i;
        this.t = executor;
        this.u = credentialManagerCallback;
    }

    @Override
    public final Object invoke() {
        // Each branch passes the executor and callback unchanged, in that order, and returns the
        // helper's result as is, so what invoke yields depends only on which helper the tag picks.
        switch (this.n) {
            case 0:
                return CredentialProviderPlayServicesImpl.$r8$lambda$xrkLPQ171M9o_LLsi3Kz8A_1kSE(this.t, this.u);
            case 1:
                return CredentialProviderPlayServicesImpl.$r8$lambda$xgrl6ZZEG6yNGAU_HQNbfaxXN8I(this.t, this.u);
            case 2:
                return CredentialProviderPlayServicesImpl.$r8$lambda$deaEx7cFJz8WB4dww9fPUSax2YE(this.t, this.u);
            case 3:
                return CredentialProviderPlayServicesImpl.$r8$lambda$VsxIaY9CMEklHrOXk5cdkiRsqcE(this.t, this.u);
            case 4:
                return CredentialProviderPlayServicesImpl.$r8$lambda$mCecmz7sSDa7vQZdPoDQHAX0H3U(this.t, this.u);
            case 5:
                return CredentialProviderPlayServicesImpl.$r8$lambda$o_KQtBV8bzJ_YUpu54q6ta2QxDQ(this.t, this.u);
            case 6:
                return CredentialProviderPlayServicesImpl.$r8$lambda$NFvwqGaQl8vK3ul8X_0RI454oIM(this.t, this.u);
            case 7:
                return CreatePublicKeyCredentialController.x(this.t, this.u);
            case 8:
                return CreatePublicKeyCredentialController.w(this.t, this.u);
            case 9:
                return GetCredentialController.f(this.t, this.u);
            default:
                CredentialManagerCallback callback = this.u;
                return ((ResponseUtils.Companion) null).d(this.t, callback);
        }
    }
}
