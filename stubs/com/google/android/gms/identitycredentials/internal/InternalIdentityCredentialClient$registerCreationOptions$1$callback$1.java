// Stands in for Google Play services' callback of the identity-credentials registerCreationOptions call: it completes the task source.
package com.google.android.gms.identitycredentials.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class InternalIdentityCredentialClient$registerCreationOptions$1$callback$1 {
    public final TaskCompletionSource<Object> source;

    public InternalIdentityCredentialClient$registerCreationOptions$1$callback$1(TaskCompletionSource<Object> source) {
        this.source = source;
    }
}
