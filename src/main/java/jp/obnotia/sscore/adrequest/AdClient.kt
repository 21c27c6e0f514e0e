/*
 * Builds an ad request by running asynchronous steps through a Sequencer (ad ID, device info, app
 * info and consent), each of which fills the shared request builder, then validates the request
 * and sends it to the ad server as a GET. The collection steps always report success, so missing
 * data never stops the chain, and only validation can end it early. The consent step writes the
 * EU-access flag into a Ref that the dispatch step later reads to pick the URL. Errors raised
 * before the HTTP call reach the caller on the main thread, while HTTP outcomes are reported from
 * inside the HTTP client's callback.
 */
package jp.obnotia.sscore.adrequest

import android.os.Handler
import android.os.Looper
import jp.obnotia.sscore.adid.SSCoreAdIdProvidable
import jp.obnotia.sscore.device.SSCoreAppInfoProvidable
import jp.obnotia.sscore.device.SSCoreDeviceProvidable
import jp.obnotia.sscore.http.SSCoreHttpClient
import jp.obnotia.sscore.http.SSCoreHttpRequest
import jp.obnotia.sscore.http.SSCoreHttpResponse
import jp.obnotia.sscore.logger.SSCoreLogger
import jp.obnotia.sscore.sequence.Completable
import jp.obnotia.sscore.sequence.Sequencer
import jp.obnotia.sscore.type.Result
import jp.obnotia.sscore.userconsent.SSCoreUserConsentManaging
import jp.obnotia.sscore.userconsent.SSCoreUserConsentStatus
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * SSCoreAdRequestingの実装
 *
 * @property domain アドサーバドメイン
 * @property adFormat フォーマット
 * @property deviceProvider デバイス情報取得
 * @property appInfoProvider アプリ情報取得
 * @property adIdProvider 広告ID取得
 * @property validator バリデーター
 * @property httpClient Httpクライアント
 * @property consentManager ユーザー同意管理
 * @property logger ロガー
 * @property adhoc アドホック配信の判定
 */
@OptIn(SSCoreAdhocServer::class)
internal class AdClient(
    internal val domain: SSCoreAdServerDomain,
    internal val adFormat: AdFormat,
    internal val deviceProvider: SSCoreDeviceProvidable,
    internal val appInfoProvider: SSCoreAppInfoProvidable,
    internal val adIdProvider: SSCoreAdIdProvidable,
    internal val validator: SSCoreAdRequestValidation,
    internal val httpClient: SSCoreHttpClient,
    internal val consentManager: SSCoreUserConsentManaging? = null,
    internal val logger: SSCoreLogger? = null,
    internal val adhoc: SSCoreAdhocPlacementResolving? = null
) : SSCoreAdRequesting {

    /**
     * リクエストをキャンセルする
     */
    override fun cancelRequest() {
        // Only the HTTP client is told to cancel, since this class keeps no reference to the
        // sequencer chain.
        httpClient.cancel()
    }

    /**
     * 広告リクエストを非同期で行う
     *
     * 1. dataの取得
     *    1.1 広告IDの取得
     *    1.2 DeviceInfoの取得
     *    1.3 AppInfoの取得
     *    1.4 ユーザーコンセントの設定
     * 2. validationの実行
     * 3. URLの生成
     * 4. HTTPリクエストを行う
     * 5. レスポンスデータの取得
     * 6. completion handlerで通知する
     *
     * @param requestBuilder 広告リクエストのbuilder
     * @param completion 完了ハンドラ
     */
    override fun requestAd(
        requestBuilder: SSCoreAdRequest.Builder,
        completion: (response: JSONObject?, error: Throwable?) -> Unit
    ) {
        // The holder's element starts as null and stays null when there is no consent manager, so
        // the "== true" check in dispatch treats that case as non-EU access.
        val isEUAccess = Ref.ObjectRef<Boolean>()
        // data collection
        val sequencer = Sequencer<SSCoreAdRequest> { sequencerCompletable ->
            collectAdId(requestBuilder, sequencerCompletable)
        }

        // Each step starts only after the previous one calls onComplete, so validation must stay
        // last: it builds the request from the builder after every with-call has run.
        sequencer
            .then { _, sequencerCompletable ->
                collectDevice(requestBuilder, sequencerCompletable)
            }
            .then { _, sequencerCompletable ->
                collectAppInfo(requestBuilder, sequencerCompletable)
            }
            .then { _, sequencerCompletable ->
                checkConsent(isEUAccess, requestBuilder, sequencerCompletable)
            }
        // validation
            .then { _, sequencerCompletable ->
                validateRequest(requestBuilder, sequencerCompletable)
            }
            .run { result ->
                dispatchAdRequest(isEUAccess, completion, result)
            }
    }

    /**
     * 広告IDを呼び出す
     *
     * @param requestBuilder 広告リクエストのbuilder
     * @param completable completable
     */
    private fun collectAdId(
        requestBuilder: SSCoreAdRequest.Builder,
        completable: Completable
    ) {
        // The error argument is ignored, and the ad ID is read back from the provider once the
        // fetch has called back.
        adIdProvider.getAdInfo { error: Exception? ->
            // 広告IDが取得できない場合はnullとして続けていくため、失敗を返さない
            val adId = adIdProvider.adId()
            // When no ad ID is present, the builder is left untouched and the request goes out
            // without one.
            if (adId.isPresent()) requestBuilder.withAdId(adId.forced().value)

            completable.onComplete(Result.success())
        }
    }

    /**
     * DeviceInfoを呼び出す
     *
     * @param requestBuilder 広告リクエストのbuilder
     * @param completable completable
     */
    private fun collectDevice(
        requestBuilder: SSCoreAdRequest.Builder,
        completable: Completable
    ) {
        // If no device data is present, the step still succeeds and the request carries no device
        // info.
        deviceProvider.provideDevice { result ->
            if (result.data.isPresent) {
                requestBuilder.withDevice(result.data.forced())
            }

            completable.onComplete(Result.success())
        }
    }

    /**
     * AppInfoを呼び出す
     *
     * @param requestBuilder 広告リクエストのbuilder
     * @param completable completable
     */
    private fun collectAppInfo(
        requestBuilder: SSCoreAdRequest.Builder,
        completable: Completable
    ) {
        // Here success is taken to mean that data is present, which forced() then unwraps.
        appInfoProvider.provideAppInfo { appInfo ->
            if (appInfo.isSuccess) {
                requestBuilder.withAppInfo(appInfo.data.forced())
            }

            completable.onComplete(Result.success())
        }
    }

    /**
     * プライバシーポリシー同意を呼び出す
     *
     * @param isEUAccess EUからのアクセスかどうかの格納先
     * @param requestBuilder 広告リクエストのbuilder
     * @param completable completable
     */
    private fun checkConsent(
        isEUAccess: Ref.ObjectRef<Boolean>,
        requestBuilder: SSCoreAdRequest.Builder,
        completable: Completable
    ) {
        // With no consent manager, the step is skipped: the builder keeps its default consent
        // status and the EU flag stays null.
        if (consentManager == null) {
            completable.onComplete(Result.success())
            return
        }

        consentManager.shouldRequestConsent(object : SSCoreUserConsentManaging.Completable {
            override fun onComplete(shouldRequestConsent: Boolean) {
                // Stored for dispatchAdRequest, which runs after this callback because the
                // sequencer waits for onComplete.
                isEUAccess.element = shouldRequestConsent

                // If consent must be requested (true), the request is sent as DENIED; if not
                // (false), it is sent as UNKNOWN.
                val consentStatus = if (shouldRequestConsent) {
                    SSCoreUserConsentStatus.DENIED
                } else {
                    SSCoreUserConsentStatus.UNKNOWN
                }
                requestBuilder.withConsentStatus(consentStatus)

                completable.onComplete(Result.success())
            }
        })
    }

    /**
     * バリデーションを実行する
     *
     * @param requestBuilder 広告リクエストのbuilder
     * @param completable completable
     */
    private fun validateRequest(
        requestBuilder: SSCoreAdRequest.Builder,
        completable: Completable
    ) {
        // Building here captures every field set by the earlier steps.
        val adRequest = requestBuilder.build()
        // The validated request becomes the sequencer's data, and a validation error becomes the
        // sequencer's failure, which dispatchAdRequest hands to the caller.
        validator.validate(adRequest).onSuccess {
            completable.onComplete(Result.success(adRequest))
        }.onFailure { error ->
            completable.onComplete(Result.failure(error))
        }
    }

    /**
     * リクエストを生成し、HttpClientにリクエストを依頼する
     *
     * @param isEUAccess EUからのアクセスかどうか
     * @param completion 完了ハンドラ
     * @param result シーケンサーの結果
     */
    private fun dispatchAdRequest(
        isEUAccess: Ref.ObjectRef<Boolean>,
        completion: (response: JSONObject?, error: Throwable?) -> Unit,
        result: Result<SSCoreAdRequest, Throwable>
    ) {
        // This is reached only through a validation failure, because every other step reports
        // success.
        if (!result.isSuccess) {
            runOnMainThread {
                completion(null, result.error.forced())
            }
            return
        }

        // The cast protects against the sequencer carrying some other type, and a mismatch is
        // reported as UNKNOWN_ERROR.
        val adRequest: SSCoreAdRequest = result.data.forced() as? SSCoreAdRequest
            ?: run {
                runOnMainThread {
                    completion(
                        null,
                        toException(
                            SSCoreAdRequestError.ErrorCode.UNKNOWN_ERROR,
                            "Sequencer returned unexpected data type."
                        )
                    )
                }
                return
            }

        logger?.debug("Ad request parameter: $adRequest")

        // EUからのアクセスでアドホック配信の対象の場合は、アドホック用のURLへリクエストする
        val url = if (isEUAccess.element == true && adhoc != null && adhoc.useAdhoc(
                adRequest.placementID
            )
        ) {
            // The adhoc URL is used only when the flag is true, an adhoc resolver exists and it
            // accepts the placement ID. If the flag is null or false, the normal server URL is
            // used.
            adhoc.adhocURL(adRequest.placementID)?.toString()
        } else {
            // This yields null when either create() or its url is null.
            AdServerURL.create(
                domain,
                adRequest,
                adFormat
            )?.url?.toString()
        }

        // Both branches can yield null, and both are reported as INVALID_SERVER_URL.
        if (url == null) {
            runOnMainThread {
                completion(
                    null,
                    toException(SSCoreAdRequestError.ErrorCode.INVALID_SERVER_URL)
                )
            }
            return
        }

        logger?.debug("Ad request URL: $url")

        // HTTPリクエストを生成する
        val httpRequest = SSCoreHttpRequest.Builder(url)
            .withMethod(SSCoreHttpRequest.Method.GET)
            .build()

        // Completion is called directly here rather than through runOnMainThread, so it runs on
        // whatever thread the client uses for this callback.
        httpClient.request(httpRequest) { res: Result<SSCoreHttpResponse, Exception> ->
            if (!res.isSuccess) {
                // The client's own exception is not passed on; the caller sees only HTTP_ERROR.
                completion(null, toException(SSCoreAdRequestError.ErrorCode.HTTP_ERROR))
                return@request
            }

            runCatching {
                // A missing body, a failed JSON read or a body that is not a JSONObject (the cast
                // throws) all end up in onFailure as NO_RESPONSE_DATA.
                res.data.unwrap().readJson().unwrap() as JSONObject
            }.fold(
                onSuccess = { json ->
                    completion(json, null)
                },
                onFailure = {
                    completion(
                        null,
                        toException(
                            SSCoreAdRequestError.ErrorCode.NO_RESPONSE_DATA,
                            "No response data."
                        )
                    )
                }
            )
        }
    }

    /**
     * メインスレッドで処理を実行する
     *
     * @param block 実行する処理
     */
    private fun runOnMainThread(block: () -> Unit) {
        // On the main thread, the block runs synchronously, so completion fires before
        // dispatchAdRequest returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        // From other threads, the block is posted to the main looper and runs later, after this
        // method has returned.
        Handler(Looper.getMainLooper()).post(block)
    }
}
