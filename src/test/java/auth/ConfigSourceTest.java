package auth;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import com.dorsatro.gameengine.CommonFunction;
import com.dorsatro.gameengine.ShadowCommonFunction;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSourceTest {
    private static final String GOOGLE_ID_TOKEN = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    private static GetCredentialResponse picked(String type, String idToken) {
        Bundle data = new Bundle();
        if (idToken != null) {
            data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, idToken);
        }
        return new GetCredentialResponse(new CustomCredential(type, data));
    }

    @Test
    public void reportsTheGoogleSignInResult() {
        ShadowCommonFunction.calls.clear();
        CommonFunction.getInstance().pxAuthCallback = true;
        ConfigSource callback = AuthConstants.configSource;

        callback.onResult(picked(GOOGLE_ID_TOKEN, "id-token-1"));
        callback.onResult(picked(GOOGLE_ID_TOKEN, null));
        // Not a Google ID token: the engine hears nothing.
        callback.onResult(picked("com.example.PASSKEY", "id-token-2"));
        callback.onError(new GetCredentialException("The user canceled the sign-in."));
        CommonFunction.getInstance().pxAuthCallback = false;
        callback.onResult(picked(GOOGLE_ID_TOKEN, "id-token-3"));

        assertEquals(List.of("pxAuthOnSignInWithGoogle id-token-1 ",
                "pxAuthOnSignInWithGoogleFailed The credential has no ID token.",
                "pxAuthOnSignInWithGoogleFailed The user canceled the sign-in."), ShadowCommonFunction.calls);
    }
}
