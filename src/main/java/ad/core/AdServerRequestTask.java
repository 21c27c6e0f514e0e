/*
 * Sends one ad request and reports the result to a listener. In doInBackground it sets the
 * User-Agent header, optionally adds the advertising ID and limit-ad-tracking flag, runs the
 * request, and wraps the response or any exception in an AdRequestResult. onPostExecute then turns
 * that result into a success or error callback. The listener must be set before the task finishes,
 * or the result is dropped.
 */
package ad.core;

import http.HttpClient;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

import otp.OtpGenerator;

public final class AdServerRequestTask extends LorlevikAsyncTask<Void, Object, AdRequestResult> {
    /**
     * A weak reference, so the pending task does not keep the Context alive. If it has been
     * cleared, the advertising ID is not read.
     */
    public final WeakReference<Context> contextRef;
    public final AdRequest request;
    public final boolean skipAdvertisingInfo;

    public AdRequestListener listener;

    public AdServerRequestTask(Context context, AdRequest request, boolean skipAdvertisingInfo) {
        super(Feature.AD_SERVER_REQUEST);
        this.contextRef = new WeakReference<>(context);
        this.request = request;
        this.skipAdvertisingInfo = skipAdvertisingInfo;
    }

    @Override
    public final void onPreExecute() {
        // no-op
    }

    @Override
    public final AdRequestResult doInBackground(Void[] params) {
        // Declared outside the try so that an error result still carries any advertising info read
        // before the failure.
        AdvertisingInfo advertisingInfo = null;
        try {
            Context context = contextRef.get();
            jp.lorlevik.fluctsdk.internal.DeviceUtils.initDefaultUserAgent(context);

            OtpGenerator request = new OtpGenerator(AdServerRequestTask.this.request);
            String userAgentStr = jp.lorlevik.fluctsdk.internal.DeviceUtils.getUserAgent();
            // the user agent is sent as a header, not as a query parameter
            ((Map) request.headers).put("User-Agent", userAgentStr);

            // Skipped for child-directed requests, which is the flag AdRequestFactory passes in,
            // or when the Context is gone.
            if (!skipAdvertisingInfo && null != context) {
                advertisingInfo = new jp.lorlevik.fluctsdk.internal.AdvertisingIdReader().read(context);
                if (advertisingInfo != null) {
                    request.addParam("ifa", advertisingInfo.getAdvertisingId());
                    request.addParam("lmt", advertisingInfo.isLmt() ? "1" : "0");
                }
            }

            AdRequest actual = request.toRequest();
            LorlevikInternalLog.d("c", "url: " + actual.url);
            HttpClient httpClient = new HttpClient(4, false);
            HttpResponse response = httpClient.execute(actual);
            LorlevikInternalLog.dLarge("c", response.body);
            AdRequestResult adRequestResult = new AdRequestResult(response, null, new AdvertisingInfoHolder(advertisingInfo));
            return adRequestResult;
        } catch (Exception e) {
            // Any failure in the user-agent, advertising-ID or HTTP steps becomes an error result
            // instead of propagating.
            return new AdRequestResult(null, e, new AdvertisingInfoHolder(advertisingInfo));
        }
    }

    @Override
    public final void onPostExecute(AdRequestResult adRequestResult) {
        if (listener == null) {
            return;
        }

        HttpResponse response = adRequestResult.response;
        AdvertisingInfoHolder adInfo = adRequestResult.adInfo;

        // A missing response or any status other than 200 goes to onError. For a non-200 response
        // the exception passed is null.
        if (response != null && response.statusCode == HttpURLConnection.HTTP_OK) {
            listener.onSuccess(response, adInfo);
        } else {
            listener.onError(response, adRequestResult.error, adInfo);
        }
    }

    @Override
    public final void onCancelled() {
        // no-op
    }
}
