/*
 * Loads one ad for a spot by handing its own parser to the base loader's fetchAd; the parser
 * records each raw JSON response as a debug event and builds JsonAdData from it, which the
 * returned promise yields once assets are prepared.
 */
package net.nend.android.tracking

import android.content.Context

import net.nend.android.api.ApiClient
import net.nend.android.async.Promise
import net.nend.android.model.JsonAdData
import net.nend.android.utils.DebugEvents
import net.nend.android.utils.download.Downloadable

import org.json.JSONObject

class AdFetcher(context: Context?) : BaseAdLoader(context) {
    /**
     * One parser instance is created per fetcher and reused for every loadAd call.
     */
    private val responseParser: Downloadable<JsonAdData> = AdResponseParser()

    fun loadAd(spotId: Int, apiKey: String, mediationName: String?, userId: String?): Promise<JsonAdData> {
        return fetchAd(spotId, apiKey, mediationName, userId, responseParser)
    }
    class AdResponseParser : ApiClient.JsonParser<JsonAdData>() {
        override fun parse(json: JSONObject?): JsonAdData {
            DebugEvents.record("JsonResponseEvent", json)
            return JsonAdData.create(json)
        }
    }
}
