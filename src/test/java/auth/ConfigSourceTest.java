/*
 * Tests Google sign-in through CredentialManager under Robolectric. The engine's
 * pxAuthSignInWithGoogle request leads to a credential lookup, and its result goes back to the
 * engine on the main thread, where ShadowCommonFunction records it as a call string. A second test
 * drives the ConfigSource callback directly to check which results are reported, and that turning
 * off pxAuthCallback silences them.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.credentials.CredentialManager;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialResponse;

import com.dorsatro.candymaker2x.AppActivity;
import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSourceTest {
    private static final String GOOGLE_ID_TOKEN = GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL;

    @Before
    public void setUp() {
        // Both lists are static, so each test starts with no credentials and no recorded calls;
        // the flag is turned on so results are reported.
        CredentialManager.credentials.clear();
        ShadowCommonFunction.calls.clear();
        CommonFunction.getInstance().pxAuthCallback = true;
    }

    /**
     * Builds a custom credential of the given type; the ID token key is left out when idToken is
     * null, to model a credential without a token.
     */
    private static CustomCredential credential(String type, String idToken) {
        Bundle data = new Bundle();
        if (idToken != null) {
            data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, idToken);
        }
        return new CustomCredential(type, data);
    }

    /** The engine asks for a Google sign-in; the result reaches it on the main thread. */
    private static void signInWithGoogle() {
        CommonFunction.pxAuthSignInWithGoogle("server-client-id");
        // Idling the main looper runs the posted result, so its call is recorded before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signsInWithTheGoogleCredentialOnTheDevice() {
        // The activity is created before any sign-in, and calls it records during setup are
        // cleared so only sign-in results are compared.
        Robolectric.buildActivity(AppActivity.class).setup();
        ShadowCommonFunction.calls.clear();

        // No Google credential yet; then the user's, beside a passkey; then another account's.
        signInWithGoogle();
        CredentialManager.credentials.add(credential("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", "passkey"));
        CredentialManager.credentials.add(credential(GOOGLE_ID_TOKEN, "id-token-1"));
        signInWithGoogle();
        // Replacing index 1 swaps in a different Google credential while the passkey stays first.
        CredentialManager.credentials.set(1, credential(GOOGLE_ID_TOKEN, "id-token-2"));
        signInWithGoogle();

        // The passkey is passed over in favour of the Google credential, and each success string
        // ends with a space after the token.
        assertEquals(List.of("pxAuthOnSignInWithGoogleFailed No credentials available.",
                "pxAuthOnSignInWithGoogle id-token-1 ", "pxAuthOnSignInWithGoogle id-token-2 "),
                ShadowCommonFunction.calls);
    }

    @Test
    public void reportsOnlyAGoogleCredentialWithAnIdToken() {
        // The shared static callback is called directly, without the sign-in request.
        ConfigSource callback = AuthConstants.configSource;

        // A Google credential without a token is reported as a failure.
        callback.onResult(new GetCredentialResponse(credential(GOOGLE_ID_TOKEN, null)));
        // Not a Google ID token: the engine hears nothing.
        callback.onResult(new GetCredentialResponse(credential("com.example.PASSKEY", "id-token-2")));
        // With the flag off, even a valid Google token produces no call, so the list holds only
        // the first failure.
        CommonFunction.getInstance().pxAuthCallback = false;
        callback.onResult(new GetCredentialResponse(credential(GOOGLE_ID_TOKEN, "id-token-3")));

        assertEquals(List.of("pxAuthOnSignInWithGoogleFailed The credential has no ID token."),
                ShadowCommonFunction.calls);
    }
}
