/*
 * Outcome of one ad request: a response or the exception that stopped it, plus any advertising
 * info read.
 */
package ad.core;

public final class AdRequestResult {

    public final HttpResponse response;
    public final Exception error;
    public final AdvertisingInfoHolder adInfo;

    public AdRequestResult(HttpResponse response, Exception error,
                           AdvertisingInfoHolder adInfo) {
        this.response = response;
        this.error = error;
        this.adInfo = adInfo;
    }
}
