/*
 * Public MRAID version choice; each constant wraps the matching internal ApiFramework value in
 * internalType.
 */
package lorlevik.ad;

public enum MraidVersion {
    MRAID2(jp.lorlevik.fluctsdk.internal.ApiFramework.MRAID2),
    MRAID3(jp.lorlevik.fluctsdk.internal.ApiFramework.MRAID3);

    public final jp.lorlevik.fluctsdk.internal.ApiFramework internalType;

    MraidVersion(jp.lorlevik.fluctsdk.internal.ApiFramework internalType) {
        this.internalType = internalType;
    }
}
