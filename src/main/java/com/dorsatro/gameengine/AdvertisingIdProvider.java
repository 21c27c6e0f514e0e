/*
 * Lazily created singleton that holds two ad-tracking flags, both false at first, and starts a
 * one-shot background fetch. startFetching starts a thread running AdIdTask at most once per
 * process, because compareAndSet flips started and this class never resets it.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdvertisingIdProvider
{
    public boolean isInitialized;
    public boolean isLimitAdTracking;

    public static AdvertisingIdProvider instance = null;
    public static final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * The field is volatile so that a value written on one thread is visible to readers on another
     * without locking.
     */
    public static volatile AdvertisingIdClient.Info advertisingInfo;


    public static synchronized AdvertisingIdProvider getInstance()
    {
        if (instance == null) {

            instance = new AdvertisingIdProvider();

            instance.isLimitAdTracking = false;
            instance.isInitialized = false;
        }

        return instance;
    }

    public static void startFetching()
    {
        if (!started.compareAndSet(false, true))
            return;

        Thread thread = new Thread(new AdIdTask(1), "AdvertisingIdProvider");

        thread.start();
    }
}
