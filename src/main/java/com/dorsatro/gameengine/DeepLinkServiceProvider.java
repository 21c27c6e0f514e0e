/*
 * Lazily created singleton that keeps a context and a tracking flag. Through zza, it passes both
 * to HsdpDeepLinkServiceFactory and returns what the factory builds.
 */
package com.dorsatro.gameengine;

import android.content.Context;

import com.google.android.gms.internal.playcore_hsdp.zzg;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

public final class DeepLinkServiceProvider implements zzg
{
    public boolean isTracking;
    public Object context;

    public static DeepLinkServiceProvider instance = null;


    public static synchronized DeepLinkServiceProvider getInstance()
    {
        if (instance == null) {

            instance = new DeepLinkServiceProvider();

            instance.isTracking = false;
            instance.context = null;
        }

        return instance;
    }

    // zzg...

    @Override
    public Object zza()
    {
        // context must hold a Context or null before this call; otherwise the cast throws
        // ClassCastException.
        return HsdpDeepLinkServiceFactory._lambda$createInternal$0((Context) context, isTracking);
    }
}
