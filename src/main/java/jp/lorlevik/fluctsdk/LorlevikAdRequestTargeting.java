/*
 * Holds what the app says about its user for ad requests: year of birth, gender, a publisher id,
 * child-directed settings and custom key-values, each set and read on its own.
 * isTargetingInfoDefined reports whether any user detail is present; CustomKvStringifier reads the
 * key-values in insertion order.
 */
package jp.lorlevik.fluctsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the app tells the ad server about its user. Every item is optional.
 */
public final class LorlevikAdRequestTargeting {

    /**
     * getVal gives the one-letter code, for example FEMALE gives "F".
     */
    public enum LorlevikGender {
        MALE("M"),
        FEMALE("F"),
        OTHER("O");

        @NonNull
        private final String val;

        LorlevikGender(@NonNull String val) {
            this.val = val;
        }

        @NonNull
        public String getVal() {
            return val;
        }
    }

    @Nullable
    private String yob;
    @Nullable
    private LorlevikGender gender;
    @Nullable
    private String publisherProvidedId;
    @Nullable
    private ChildDirectedConfigs childDirectedConfigs;
    /**
     * This flag is kept apart from ChildDirectedConfigs.underAgeOfConsent; nothing here links the
     * two.
     */
    private boolean underAgeOfConsent;
    /**
     * Insertion order is kept; adding an existing key again replaces its value but keeps its first
     * position.
     */
    @NonNull
    private final Map<String, String> customKeyValues = new LinkedHashMap<>();

    /**
     * True when anything about the user is set, that is, something a child-directed request must
     * leave out.
     */
    public static boolean isTargetingInfoDefined(@NonNull LorlevikAdRequestTargeting targeting) {
        // The child-directed settings are not counted, so a single custom key-value alone makes
        // this true, while an object with only childDirectedConfigs set gives false.
        return targeting.yob != null || targeting.gender != null || targeting.publisherProvidedId != null
                || !targeting.customKeyValues.isEmpty();
    }

    /**
     * @param yob the user's year of birth, four digits
     */
    public void setYOB(@Nullable String yob) {
        // The value is stored as given; nothing checks for four digits.
        this.yob = yob;
    }

    @Nullable
    public String getYOB() {
        return yob;
    }

    public void setGender(@Nullable LorlevikGender gender) {
        this.gender = gender;
    }

    @Nullable
    public LorlevikGender getGender() {
        return gender;
    }

    public void setPublisherProvidedId(@Nullable String publisherProvidedId) {
        this.publisherProvidedId = publisherProvidedId;
    }

    @Nullable
    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public void setChildDirectedConfigs(@Nullable ChildDirectedConfigs childDirectedConfigs) {
        this.childDirectedConfigs = childDirectedConfigs;
    }

    @Nullable
    public ChildDirectedConfigs getChildDirectedConfigs() {
        return childDirectedConfigs;
    }

    public void setUnderAgeOfConsent(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public boolean isUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    public void addCustomKeyValue(@NonNull String key, @NonNull String value) {
        customKeyValues.put(key, value);
    }

    /**
     * In the order they were added.
     */
    @NonNull
    public Map<String, String> getCustomKeyValues() {
        // Returns the map itself, not a copy, so a caller's changes show up in later reads and in
        // stringify.
        return customKeyValues;
    }
}
