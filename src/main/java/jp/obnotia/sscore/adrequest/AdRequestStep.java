/*
 * One step of an ad-request sequence. As a StartHandler it always begins by collecting the ad ID.
 * As a ThenHandler it uses kind to choose the next stage: 1 collects device info, 2 collects app
 * info, and any other value validates the request. Each stage receives the shared builder, the
 * previous step's output and the Completable that resumes the sequence.
 */
package jp.obnotia.sscore.adrequest;

import jp.obnotia.sscore.sequence.Completable;
import jp.obnotia.sscore.sequence.StartHandler;
import jp.obnotia.sscore.sequence.ThenHandler;
import jp.obnotia.sscore.type.Optional;

public final class AdRequestStep implements StartHandler, ThenHandler {

    public final int kind;
    public final AdClient client;
    public final SSCoreAdRequest.Builder builder;

    public AdRequestStep(final AdClient client, SSCoreAdRequest.Builder builder, int kind) {
        this.kind = kind;
        this.client = client;
        this.builder = builder;
    }

    /**
     * This constructor fixes kind to 3, which falls into the validation branch of run.
     */
    public AdRequestStep(SSCoreAdRequest.Builder builder, AdClient client) {
        this.kind = 3;
        this.builder = builder;
        this.client = client;
    }

    /**
     * Ignores kind, so any instance used as the starting handler collects the ad ID.
     */
    @Override
    public void run(Completable completable) {
        AdClient.collectAdId(client, builder, completable);
    }

    @Override
    public void run(Optional input, Completable completable) {
        switch (kind) {
            case 1:
                AdClient.collectDevice(client, builder, input, completable);
                break;
            case 2:
                AdClient.collectAppInfo(client, builder, input, completable);
                break;

            default:
                AdClient.validateRequest(builder, client, input, completable);
        }
    }

}
