/*
 * Holds two lookup tables that turn the ordinal of a Nend enum constant into a fixed case number,
 * so a switch over these numbers picks the right branch even if the library orders its constants
 * differently. Each table is sized from the enum's values() at runtime. The listed constants get 1
 * to 6 for show results and 1 to 3 for full-board errors. Any other constant maps to 0, which
 * matches no case.
 */
package com.dorsatro.gameengine;

import net.nend.android.NendAdFullBoardLoader;
import net.nend.android.NendAdInterstitial;

// Ordinal lookup tables for switches over Nend enums.
public abstract class NendSwitchMaps {
    public static final int[] $SwitchMap$net$nend$android$NendAdInterstitial$NendAdInterstitialShowResult = new int[NendAdInterstitial.NendAdInterstitialShowResult.values().length];
    public static final int[] $SwitchMap$net$nend$android$NendAdFullBoardLoader$FullBoardAdError;

    static {
        try {
            // Each assignment sits in its own try block. A constant missing from the library at
            // runtime raises NoSuchFieldError, which is swallowed, so only that slot stays at 0
            // while the rest of the table still fills.
            $SwitchMap$net$nend$android$NendAdInterstitial$NendAdInterstitialShowResult[NendAdInterstitial.NendAdInterstitialShowResult.AD_SHOW_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$nend$android$NendAdInterstitial$NendAdInterstitialShowResult[NendAdInterstitial.NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$nend$android$NendAdInterstitial$NendAdInterstitialShowResult[NendAdInterstitial.NendAdInterstitialShowResult.AD_REQUEST_INCOMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$nend$android$NendAdInterstitial$NendAdInterstitialShowResult[NendAdInterstitial.NendAdInterstitialShowResult.AD_DOWNLOAD_INCOMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$nend$android$NendAdInterstitial$NendAdInterstitialShowResult[NendAdInterstitial.NendAdInterstitialShowResult.AD_FREQUENCY_NOT_REACHABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$nend$android$NendAdInterstitial$NendAdInterstitialShowResult[NendAdInterstitial.NendAdInterstitialShowResult.AD_SHOW_ALREADY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Created inside the static block, after the show-result table, which is created at its
        // declaration; both tables are filled before the class can be used.
        $SwitchMap$net$nend$android$NendAdFullBoardLoader$FullBoardAdError = new int[NendAdFullBoardLoader.FullBoardAdError.values().length];
        try {
            $SwitchMap$net$nend$android$NendAdFullBoardLoader$FullBoardAdError[NendAdFullBoardLoader.FullBoardAdError.FAILED_AD_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$nend$android$NendAdFullBoardLoader$FullBoardAdError[NendAdFullBoardLoader.FullBoardAdError.FAILED_DOWNLOAD_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$nend$android$NendAdFullBoardLoader$FullBoardAdError[NendAdFullBoardLoader.FullBoardAdError.INVALID_AD_SPACES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
