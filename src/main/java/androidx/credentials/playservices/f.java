/*
 * Runnable that holds only a credential callback and, when run, passes it to one static helper
 * chosen by tag n. Tags 0 to 7 each name a different helper in CredentialProviderPlayServicesImpl,
 * 8 and 9 go to CreatePublicKeyCredentialController, 10 to GetCredentialController, 11 to the
 * ResponseUtils companion, and any other value to SignalCredentialStateController. Nothing besides
 * the callback is stored, so the helper gets no result or error from this object, and run returns
 * nothing.
 */
package androidx.credentials.playservices;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

public final class f implements Runnable {
    /**
     * Tag read by run; 12 or more, or any negative value, reaches SignalCredentialStateController.
     */
    public final int n;
    public final CredentialManagerCallback t;

    public f(CredentialManagerCallback credentialManagerCallback, int i) {
        this.n = i;
        this.t = credentialManagerCallback;
    }

    @Override
    public final void run() {
        // Tags 8 and 9 call different CreatePublicKeyCredentialController helpers, i and then h,
        // so swapping the two tags changes which one runs.
        switch (this.n) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$e26_TJ45BetGQtJZIcAQ5s9rm3c(this.t);
                return;
            case 1:
                CredentialProviderPlayServicesImpl.$r8$lambda$v2_cK85gsZZQw32xnN1qU13GbKQ(this.t);
                return;
            case 2:
                CredentialProviderPlayServicesImpl.$r8$lambda$eKxW_gs1lUPICybr1syVFaQsVp0(this.t);
                return;
            case 3:
                CredentialProviderPlayServicesImpl.$r8$lambda$Qhj5bSmYMsKY2IK3G30xvMhtcXQ(this.t);
                return;
            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$hCjUIdJpkFZZ_R4jPEVDfW9xTXk(this.t);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$v5kLi_w59Ybz8Cu6DmJc3hm3YW4(this.t);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$ZmeORH0b9a1FJ17DY04w0WU6DDE(this.t);
                return;
            case 7:
                CredentialProviderPlayServicesImpl.$r8$lambda$27hAKj8hhFiHQnNA1lTKsiG_Oxw(this.t);
                return;
            case 8:
                CreatePublicKeyCredentialController.i(this.t);
                return;
            case 9:
                CredentialManagerCallback credentialManagerCallback = this.t;
                CreatePublicKeyCredentialController.h(credentialManagerCallback);
                return;
            case 10:
                GetCredentialController.d(this.t);
                return;
            case 11:
                ((ResponseUtils.Companion) null).b(this.t);
                return;
            default:
                SignalCredentialStateController.g(this.t);
                return;
        }
    }
}
