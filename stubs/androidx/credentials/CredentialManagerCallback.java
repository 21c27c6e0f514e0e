// Stand-in for androidx.credentials' CredentialManagerCallback: told the result of a credential request.
package androidx.credentials;

public interface CredentialManagerCallback<R, E> {
    void onResult(R result);

    void onError(E error);
}
