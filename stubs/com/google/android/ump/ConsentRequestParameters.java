// Stands in for Google's User Messaging Platform ConsentRequestParameters: a consent-information request with the default settings.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
