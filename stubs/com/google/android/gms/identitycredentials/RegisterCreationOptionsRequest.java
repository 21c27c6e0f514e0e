// Stands in for Google Play services' identity-credentials creation-options request.
package com.google.android.gms.identitycredentials;

public class RegisterCreationOptionsRequest {
}
