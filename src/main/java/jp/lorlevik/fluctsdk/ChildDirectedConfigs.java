package jp.lorlevik.fluctsdk;

import androidx.annotation.Nullable;

/**
 * How an app wants its users treated as children: under COPPA (child-directed treatment), under
 * the GDPR (under the age of consent), and the highest ad content rating it accepts.
 */
public final class ChildDirectedConfigs {

    public final boolean childDirectedTreatment;
    public final boolean underAgeOfConsent;
    @Nullable
    public final MaxAdContentRating maxAdContentRating;

    public ChildDirectedConfigs(boolean childDirectedTreatment, boolean underAgeOfConsent,
                                @Nullable MaxAdContentRating maxAdContentRating) {
        this.childDirectedTreatment = childDirectedTreatment;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
    }

    /**
     * True when either law treats the user as a child; no configs means no.
     */
    public static boolean isChildForCOPPAOrGDPR(@Nullable ChildDirectedConfigs configs) {
        return configs != null && (configs.childDirectedTreatment || configs.underAgeOfConsent);
    }

    @Nullable
    public static MaxAdContentRating getRequiredMaxAdContentRating(@Nullable ChildDirectedConfigs configs) {
        return configs == null ? null : configs.maxAdContentRating;
    }
}
