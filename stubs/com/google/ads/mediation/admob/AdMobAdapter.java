// Stand-in for Google Mobile Ads' AdMob adapter: the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
