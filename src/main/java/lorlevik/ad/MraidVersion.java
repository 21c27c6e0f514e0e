package lorlevik.ad;

/**
 * Each public version wraps the internal type with the same name. Keep the two lists paired when
 * adding a version.
 */
public enum MraidVersion {
    MRAID2(jp.lorlevik.fluctsdk.internal.b_2.MRAID2),
    MRAID3(jp.lorlevik.fluctsdk.internal.b_2.MRAID3);

    public final jp.lorlevik.fluctsdk.internal.b_2 internalType;

    MraidVersion(jp.lorlevik.fluctsdk.internal.b_2 internalType) {
        this.internalType = internalType;
    }
}
