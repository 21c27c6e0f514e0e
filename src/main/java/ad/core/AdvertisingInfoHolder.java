/*
 * Wraps a possibly null AdvertisingInfo, so the task always hands listeners a non-null holder even
 * when no ID was read.
 */
package ad.core;

import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;

public final class AdvertisingInfoHolder {

    public final AdvertisingInfo advertisingInfo;

    public AdvertisingInfoHolder(AdvertisingInfo advertisingInfo) {
        this.advertisingInfo = advertisingInfo;
    }
}
