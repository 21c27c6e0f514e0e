package jp.obnotia.sscore.vast

import java.net.URL
import jp.obnotia.sscore.type.Result

/**
 * Loads the VAST document behind a wrapper's URL.
 */
interface VastLoadable {

    /**
     * Loads [url] in the background and hands the bytes, or the failure, to [listener].
     */
    fun loadData(url: URL, listener: OnVastLoadListener)

    /**
     * Loads [url] on the calling thread; throws when it cannot be loaded.
     */
    fun loadData(url: String): ByteArray

    fun interface OnVastLoadListener {
        fun onVastLoaded(result: Result<ByteArray, VastParserException>)
    }
}
