/*
 * Runs InstallReferrerServiceProxy against an in-process Binder that reads the request in the
 * layout the proxy must write and answers with a Bundle. The test therefore checks the parcel
 * layout in both directions as well as the transaction code.
 */
package installreferrer;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceProxyTest {

    /**
     * This is the interface token the proxy must write first, because enforceInterface in the fake
     * service rejects any other.
     */
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /** A service that answers call 1 with the package it was asked about and a referrer. */
    private static final class ReferrerService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            // A leading int says whether a Bundle follows, and a nonzero value means one is
            // present.
            Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=" + request.getString("package_name") + "&code=" + code);
            // The reply layout the proxy reads is no exception, then a presence flag of 1, then
            // the Bundle.
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    @Test
    public void referrerRequestRoundTripsThroughTheBinder() throws Exception {
        Bundle request = new Bundle();
        request.putString("package_name", "com.dorsatro.candymaker2x");
        Bundle answer = new InstallReferrerServiceProxy(new ReferrerService()).getInstallReferrer(request);
        // code=1 in the answer shows that the proxy used transaction code 1, and the package name
        // shows that the request Bundle arrived intact.
        assertEquals("utm_source=com.dorsatro.candymaker2x&code=1", answer.getString("install_referrer"));
    }
}
