/*
 * Receives device or app-info results from the providers and forwards each one, with the shared
 * request builder and the sequence's Completable, to AdClient.attachDevice or
 * AdClient.attachAppInfo respectively.
 */
package jp.obnotia.sscore.adrequest;

import jp.obnotia.sscore.device.SSCoreAppInfoProvidable;
import jp.obnotia.sscore.device.SSCoreDeviceProvidable;
import jp.obnotia.sscore.sequence.Completable;
import jp.obnotia.sscore.type.Result;

public final class DeviceInfoListener implements
        SSCoreDeviceProvidable.OnDeviceProvidedListener, SSCoreAppInfoProvidable.OnAppInfoProvidedListener {

    /**
     * Both callbacks share these two fields, so one instance can serve either provider for the
     * same request.
     */
    public final SSCoreAdRequest.Builder builder;
    public final Completable completable;

    public DeviceInfoListener(final SSCoreAdRequest.Builder builder, final Completable completable) {
        this.builder = builder;
        this.completable = completable;
    }

    @Override
    public void onDeviceProvided(final Result result) {
        AdClient.attachDevice(builder, completable, result);
    }

    @Override
    public void onAppInfoProvided(final Result result) {
        AdClient.attachAppInfo(builder, completable, result);
    }
}
