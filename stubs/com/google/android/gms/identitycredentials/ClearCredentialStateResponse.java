// Stand-in for Play services' identity-credentials ClearCredentialStateResponse.
package com.google.android.gms.identitycredentials;

public final class ClearCredentialStateResponse {
}
