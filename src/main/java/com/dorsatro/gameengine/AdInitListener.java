/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the status it
 * reports.
 */
package com.dorsatro.gameengine;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {}
}
