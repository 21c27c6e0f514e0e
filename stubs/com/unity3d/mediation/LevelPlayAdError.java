// Stand-in for Unity LevelPlay's LevelPlayAdError.
package com.unity3d.mediation;

/**
 * No error code or getters, unlike LevelPlay's.
 */
public final class LevelPlayAdError {
    private final String adUnitId;
    private final String errorMessage;

    public LevelPlayAdError(String adUnitId, String errorMessage) {
        this.adUnitId = adUnitId;
        this.errorMessage = errorMessage;
    }
}
