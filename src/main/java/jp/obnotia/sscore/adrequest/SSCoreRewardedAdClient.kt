/*
 * Requests rewarded ads by building a request from placement, version, bidding and
 * child-protection settings, handing it to an injected requester, and reporting the outcome
 * through a callback. The lambda overload does the work. The Completable overload wraps it and
 * turns the (response, error) pair into a Result. A missing response with no error is reported as
 * a no-data exception. The companion assembles a default requester from device, app-info, ad-id,
 * HTTP, consent and logging providers that all share one context.
 */
package jp.obnotia.sscore.adrequest

import android.content.Context
import jp.obnotia.sscore.adid.SSCoreAdIdProvider
import jp.obnotia.sscore.adid.SSCoreAdInfoLoader
import jp.obnotia.sscore.device.SSCoreAppInfoProvider
import jp.obnotia.sscore.device.SSCoreDeviceProvider
import jp.obnotia.sscore.http.SSCoreHttp
import jp.obnotia.sscore.logger.SSCoreLogger
import jp.obnotia.sscore.type.Result
import jp.obnotia.sscore.userconsent.SSCoreUnderAgeOfConsent
import jp.obnotia.sscore.userconsent.SSCoreUserConsentManaging
import org.json.JSONObject

class SSCoreRewardedAdClient(
    private val adRequester: SSCoreAdRequesting
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun defaultInstance(
            appContext: Context,
            serverDomain: SSCoreAdServerDomain,
            validator: SSCoreAdRequestValidation,
            consentManager: SSCoreUserConsentManaging? = null,
            adhoc: SSCoreAdhocPlacementResolving? = null,
            logger: SSCoreLogger? = null
        ): SSCoreRewardedAdClient {
            // The requester is fixed to the REWARD format, so this client cannot be reused for
            // other formats.
            val adClient = AdClient(
                serverDomain = serverDomain,
                adFormat = AdFormat.REWARD,
                deviceProvider = SSCoreDeviceProvider(appContext),
                appInfoProvider = SSCoreAppInfoProvider(appContext),
                adIdProvider = SSCoreAdIdProvider(SSCoreAdInfoLoader.getInstance(appContext)),
                validator = validator,
                httpClient = SSCoreHttp.newClient(),
                userConsentManager = consentManager,
                logger = logger,
                adhoc = adhoc
            )
            return SSCoreRewardedAdClient(adClient)
        }
    }

    /**
     * Callback for callers that want a single Result instead of a nullable response and error
     * pair.
     */
    interface Completable {
        fun onComplete(result: Result<JSONObject, Throwable>)
    }

    /**
     * Cancels the ongoing ad request.
     */
    fun cancelRequest() {
        // Delegates directly to the requester, since this class keeps no request state of its own.
        adRequester.cancelRequest()
    }

    /**
     * Requests an ad for a rewarded placement.
     *
     * @param placementID Placement ID
     * @param sdkVersion クライアントバージョン
     * @param noRTB trueの場合は強制的にneverbid
     * @param childDirected COPPA対象として扱われる場合はYES、対象外はNO
     * @param underAgeOfConsent 保護者同意が不要な場合はCHILD_APPROPRIATE
     * @param adapterParams アドネットワークのアダプターごとに必要なリクエストパラメータ
     * @param completion コールバック
     */
    fun requestRewardedAd(
        placementID: String,
        sdkVersion: String,
        noRTB: Boolean,
        childDirected: SSCoreChildDirected,
        underAgeOfConsent: SSCoreUnderAgeOfConsent,
        adapterParams: Map<String, Any?>? = null,
        completion: Completable? = null
    ) {
        requestRewardedAd(
            placementID, sdkVersion, noRTB, childDirected, underAgeOfConsent, adapterParams
        ) { adResponse, error ->
            when {
                // The error is checked first, so it wins if both values are non-null. Because
                // completion is optional, a null Completable silently drops the result.
                null != error -> {
                    completion?.onComplete(Result.failure(error))
                }
                null != adResponse -> {
                    completion?.onComplete(Result.success(adResponse))
                }
                else -> {
                    completion?.onComplete(
                        Result.failure(
                            SSCoreRewardedAdClientException(
                                "No data",
                                SSCoreRewardedAdClientException.ERROR_CODE_NO_DATA
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Requests an ad for a rewarded placement.
     *
     * @param placementID Placement ID
     * @param sdkVersion クライアントバージョン
     * @param noRTB trueの場合は強制的にneverbid
     * @param childDirected COPPA対象として扱われる場合はYES、対象外はNO
     * @param underAgeOfConsent 保護者同意が不要な場合はCHILD_APPROPRIATE
     * @param adapterParams アドネットワークのアダプターごとに必要なリクエストパラメータ
     * @param completion コールバック
     */
    @JvmOverloads
    fun requestRewardedAd(
        placementID: String,
        sdkVersion: String,
        noRTB: Boolean,
        childDirected: SSCoreChildDirected,
        underAgeOfConsent: SSCoreUnderAgeOfConsent,
        adapterParams: Map<String, Any?>? = null,
        completion: (JSONObject?, Throwable?) -> Unit
    ) {
        // The schedule count is fixed at 99 for every rewarded request.
        val rewardRequestBuilder =
            SSCoreAdRequest.Builder(placementID, sdkVersion)
                .withScheduleCount(99)
                .withNoRTB(noRTB)
        // Child-directed is forced to YES when either input says so. For example, childDirected NO
        // with CHILD_APPROPRIATE still sends YES. Only NO combined with any other consent value
        // sends NO.
        rewardRequestBuilder.withChildDirected(
            if (childDirected == SSCoreChildDirected.YES ||
                underAgeOfConsent == SSCoreUnderAgeOfConsent.CHILD_APPROPRIATE
            ) {
                SSCoreChildDirected.YES
            } else {
                SSCoreChildDirected.NO
            }
        )
        rewardRequestBuilder.withAdapterParams(adapterParams)

        // The builder itself is passed on rather than a built request.
        adRequester.requestAd(rewardRequestBuilder) { adResponse, error ->
            when {
                null != error -> {
                    completion(null, error)
                }
                null != adResponse -> {
                    completion(adResponse, null)
                }
                else -> {
                    // When there is neither a response nor an error, the call is treated as a
                    // failure with ERROR_CODE_NO_DATA, so the callback always receives exactly one
                    // non-null argument.
                    completion(
                        null,
                        SSCoreRewardedAdClientException(
                            "No data",
                            SSCoreRewardedAdClientException.ERROR_CODE_NO_DATA
                        )
                    )
                }
            }
        }
    }
}
