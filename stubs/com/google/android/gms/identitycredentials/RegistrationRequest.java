// Stands in for Google Play services' identity-credentials registration request.
package com.google.android.gms.identitycredentials;

public class RegistrationRequest {
}
