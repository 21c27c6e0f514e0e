package jp.obnotia.sscore.video.base

import android.net.Uri

/**
 * Where an ad's link leads: a web page, or a page another app opens (a store, a deep link).
 */
class LandingPage private constructor(val uri: Uri) {

    /**
     * True for http and https pages, which a WebView can show itself.
     */
    val isWebContent: Boolean
        get() = uri.scheme.equals("http", ignoreCase = true) || uri.scheme.equals("https", ignoreCase = true)

    class CanNotInstantiateException(message: String) : Exception(message)

    companion object {
        @JvmStatic
        @Throws(CanNotInstantiateException::class)
        fun create(url: String?): LandingPage {
            val uri = url?.takeIf { it.isNotBlank() }?.let { Uri.parse(it.trim()) }
            if (uri == null || uri.scheme.isNullOrEmpty()) {
                throw CanNotInstantiateException("Not a landing page URL: $url")
            }
            return LandingPage(uri)
        }
    }
}
