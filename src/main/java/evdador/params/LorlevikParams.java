/*
 * Maps Lorlevik ad entries. videoType picks the rewarded or the interstitial adapter name, and
 * base mapping type 1 copies every data entry plus the pkv values p, k and v.
 */
package evdador.params;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

public final class LorlevikParams extends BaseParamsMapper {
    /** 0 selects the rewarded video adapter, any other value the interstitial one. */
    public final int videoType;

    public LorlevikParams(int videoType) {
        super(1);
        this.videoType = videoType;
    }

    @Override
    public String getClassName() {
        switch (videoType) {
            case 0:
                return AdNetwork.LORLEVIK.getRewardedVideoClassName();
            default:
                return AdNetwork.LORLEVIK.getVideoInterstitialClassName();
        }
    }
}
