// Stand-in for Play core's hsdp deep-link service factory; the service it builds does nothing here.
package com.google.android.play.core.hsdp.service;

import android.content.Context;

public final class HsdpDeepLinkServiceFactory {
    /** Builds a service for context; tracking says whether it may track. */
    public static Object _lambda$createInternal$0(Context context, boolean tracking) {
        return new Service(context, tracking);
    }

    public static final class Service {
        public final Context context;
        public final boolean tracking;

        Service(Context context, boolean tracking) {
            this.context = context;
            this.tracking = tracking;
        }
    }
}
