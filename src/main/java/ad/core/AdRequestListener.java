/*
 * Receives an AdServerRequestTask outcome: success only for HTTP 200, error otherwise.
 */
package ad.core;

public interface AdRequestListener {

    void onSuccess(HttpResponse response, AdvertisingInfoHolder advertisingInfoHolder);

    void onError(HttpResponse response, Exception exception, AdvertisingInfoHolder advertisingInfoHolder);
}
