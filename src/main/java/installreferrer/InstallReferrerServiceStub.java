/*
 * Abstract Binder base for the install referrer service, holding a transaction code constant that
 * the static initializer sets to 0.
 */
package installreferrer;

import android.os.Binder;
import android.os.IInterface;

public abstract class InstallReferrerServiceStub extends Binder implements IInstallReferrerService, IInterface {

    public static final int TRANSACTION_getInstallReferrer;

    static {
        TRANSACTION_getInstallReferrer = 0;
    }
}
