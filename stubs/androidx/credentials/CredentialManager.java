// Stand-in for androidx.credentials' CredentialManager: the device's saved credentials are credentials, empty until a test's own call adds one; a request gets the first one of a type it asks for.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.GetCredentialException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class CredentialManager {
    public static final List<Credential> credentials = new ArrayList<>();

    private CredentialManager() {
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        for (Credential credential : credentials) {
            for (CredentialOption option : request.getCredentialOptions()) {
                if (credential.getType().equals(option.getType())) {
                    executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
                    return;
                }
            }
        }
        executor.execute(() -> callback.onError(new GetCredentialException("No credentials available.")));
    }
}
