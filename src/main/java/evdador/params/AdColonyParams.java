/*
 * Maps AdColony ad entries. videoType picks the adapter class name, and the parameters come from
 * base mapping type 0, which reads app_id, zone_id and the joined all_zone_ids list.
 */
package evdador.params;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

public final class AdColonyParams extends BaseParamsMapper {
    /** 0 selects the rewarded video adapter, any other value the interstitial one. */
    public final int videoType;

    public AdColonyParams(int videoType) {
        super(0);
        this.videoType = videoType;
    }

    @Override
    public String getClassName() {
        switch (videoType) {
            case 0:
                return AdNetwork.AD_COLONY.getRewardedVideoClassName();
            default:
                return AdNetwork.AD_COLONY.getVideoInterstitialClassName();
        }
    }
}
