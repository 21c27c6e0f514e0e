package installreferrer;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The install referrer service: answers a request bundle with the referrer details.
 */
public interface IInstallReferrerService {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
