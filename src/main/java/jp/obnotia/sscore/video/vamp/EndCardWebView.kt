/*
 * Builds a full-screen in-ad browser: a black title bar with a menu button, a title and URL area
 * and a close button, stacked above a WebView. The WebView's clients feed the title bar, putting
 * each navigated URL in the subtitle and the page title in the title. Any link that LandingPage
 * judges as non-web content goes to ExternalAppLauncher instead of loading. Menu picks come back
 * from the title bar as item indexes and act on the WebView's current URL. Callers own the
 * lifecycle: show and hide toggle visibility, canGoBack and goBack drive history, and cleanup
 * destroys the WebView.
 */
package jp.obnotia.sscore.video.vamp

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import java.util.Locale
import jp.obnotia.sscore.logger.SSCoreLogger
import jp.obnotia.sscore.video.base.ExternalAppLauncher
import jp.obnotia.sscore.video.base.LandingPage
import jp.obnotia.sscore.video.base.VideoImageResources

/**
 * closeListener is optional; when it is null, tapping the close button does nothing.
 */
internal class EndCardWebView(
    context: Context,
    webViewUrl: String?,
    private val closeListener: (() -> Unit)? = null
) : LinearLayout(context) {

    /**
     * These ids equal the positions in the menu label lists, because showMenu uses each label's
     * index as its item id.
     */
    companion object {
        const val MENU_ITEM_RELOAD = 0
        const val MENU_ITEM_LINK_COPY = 1
        const val MENU_ITEM_OPEN_ANOTHER_APP = 2
    }

    private val webView: WebView
    private val titleView: TitleView

    /**
     * Adding the title bar before the WebView puts it on top in this vertical layout.
     */
    init {
        // 背景を白に設定
        setBackgroundColor(Color.WHITE)
        orientation = VERTICAL

        // タイトルビューを追加
        webView = WebView(context)
        titleView = TitleView(context, object : TitleView.Listener {
            override fun onClose() {
                closeListener?.invoke()
            }

            override fun onMenuItemClick(itemId: Int) {
                when (itemId) {
                    MENU_ITEM_RELOAD -> {
                        webView.reload()
                    }
                    MENU_ITEM_LINK_COPY -> {
                        // If the clipboard service is unavailable, the safe cast gives null and
                        // nothing is copied.
                        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
                        val clip = android.content.ClipData.newPlainText("url", webView.url)
                        cm?.setPrimaryClip(clip)
                    }
                    MENU_ITEM_OPEN_ANOTHER_APP -> {
                        // When there is no URL nothing happens, and any failure from
                        // startActivity, such as no app handling the URI, is only logged.
                        val url = webView.url
                        if (url != null) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                SSCoreLogger.DEVELOPMENT.error("EndCardWebView: Failed to open in another app: ${e.message}")
                            }
                        }
                    }
                }
            }
        })
        
        val titleViewParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(titleView, titleViewParams)

        // WebViewを設定
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // Focus lets the page receive key input, such as typing into form fields.
        webView.isFocusable = true
        webView.requestFocus()

        webView.webViewClient = object : WebViewClient() {
            // Used on API 24 and above. Returning true cancels the WebView's own load, and that
            // happens only when the URL parsed as non-web content and the external app launched. A
            // failed parse or launch is logged and falls back to super, which returns false, so
            // the WebView loads the URL itself.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                // Clearing the title keeps the previous page's title from showing beside the new
                // URL until onReceivedTitle supplies one.
                titleView.setTitleText("")
                titleView.setSubtitleText(url)

                SSCoreLogger.DEVELOPMENT.debug("EndCardWebView: shouldOverrideUrlLoading: $url")

                var shouldOpenExternalApp = false
                try {
                    val landingPage = LandingPage.create(url)
                    if (!landingPage.isWebContent) {
                        ExternalAppLauncher.startApp(context, landingPage)
                        shouldOpenExternalApp = true
                    }
                } catch (e: LandingPage.CanNotInstantiateException) {
                    SSCoreLogger.DEVELOPMENT.error("EndCardWebView: shouldOpenExternalApp: ${e.message}")
                } catch (e: ExternalAppLauncher.NotLaunchException) {
                    SSCoreLogger.DEVELOPMENT.error("EndCardWebView: shouldOpenExternalApp: ${e.message}")
                }

                return shouldOpenExternalApp || super.shouldOverrideUrlLoading(view, request)
            }

            // Older platforms call this String overload instead; its body mirrors the one above,
            // so any change must be made in both.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                titleView.setTitleText("")
                titleView.setSubtitleText(url)

                SSCoreLogger.DEVELOPMENT.debug("EndCardWebView: shouldOverrideUrlLoading: $url")

                var shouldOpenExternalApp = false
                try {
                    val landingPage = LandingPage.create(url)
                    if (!landingPage.isWebContent) {
                        ExternalAppLauncher.startApp(context, landingPage)
                        shouldOpenExternalApp = true
                    }
                } catch (e: LandingPage.CanNotInstantiateException) {
                    SSCoreLogger.DEVELOPMENT.error("EndCardWebView: shouldOpenExternalApp: ${e.message}")
                } catch (e: ExternalAppLauncher.NotLaunchException) {
                    SSCoreLogger.DEVELOPMENT.error("EndCardWebView: shouldOpenExternalApp: ${e.message}")
                }

                return shouldOpenExternalApp || super.shouldOverrideUrlLoading(view, url)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // Each title the page reports replaces the title line.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                titleView.setTitleText(title)
                SSCoreLogger.DEVELOPMENT.debug("EndCardWebView: onReceivedTitle: $title")
            }
        }

        // MATCH_PARENT height gives the WebView the space left below the title bar.
        val webViewParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(webView, webViewParams)

        // URLを読み込み
        if (!webViewUrl.isNullOrEmpty()) {
            titleView.setTitleText("")
            titleView.setSubtitleText(webViewUrl)
            webView.loadUrl(webViewUrl)
            SSCoreLogger.DEVELOPMENT.debug("EndCardWebView: Loading URL: $webViewUrl")
        } else {
            SSCoreLogger.DEVELOPMENT.debug("EndCardWebView: webViewUrl is null or empty")
        }
    }

    /**
     * 戻るボタンが押された時の処理
     */
    fun canGoBack(): Boolean = webView.canGoBack()

    /**
     * 戻るボタンが押された時の処理
     */
    fun goBack() {
        webView.goBack()
    }

    /**
     * リソースをクリーンアップ
     */
    fun cleanup() {
        // Loading is stopped before destroy. After destroy the WebView must not be used again, and
        // removeAllViews detaches both the title bar and the WebView, so this view cannot be
        // reused after cleanup.
        webView.stopLoading()
        webView.destroy()
        removeAllViews()
    }

    /**
     * ビューを表示
     */
    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * ビューを隠す
     */
    fun hide() {
        // INVISIBLE keeps the layout space, so the title bar and WebView keep their sizes while
        // hidden.
        visibility = View.INVISIBLE
    }

    @SuppressLint("ViewConstructor")
    private class TitleView(
        context: Context,
        private val listener: Listener
    ) : LinearLayout(context) {

        /**
         * Reports taps back to the outer view: onClose from the close button, and onMenuItemClick
         * with the tapped item's list index.
         */
        interface Listener {
            fun onClose()
            fun onMenuItemClick(itemId: Int)
        }

        private val titleTextView: TextView
        private val subtitleTextView: TextView
        /**
         * Bar height in pixels, forced in onMeasure.
         */
        private val buttonSizePx: Int

        init {
            setBackgroundColor(Color.BLACK)
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            val density = resources.displayMetrics.density
            // 48dp converted to pixels; for example, 48 × 2.0 density = 96 px.
            buttonSizePx = (48 * density).toInt()

            // Children are added as menu button, text column, close button, which gives that
            // left-to-right order.
            addMenuButton(context, density)

            val textContainer = LinearLayout(context)
            textContainer.orientation = VERTICAL
            // Zero width with weight 1 lets the text column take all the width left between the
            // two buttons.
            val textContainerParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            textContainerParams.weight = 1f
            textContainerParams.leftMargin = 24
            addView(textContainer, textContainerParams)

            titleTextView = createLabel(context, 15)
            // Both labels start as GONE and appear only once setTitleText or setSubtitleText
            // receives non-empty text.
            titleTextView.visibility = View.GONE
            textContainer.addView(titleTextView)

            subtitleTextView = createLabel(context, 12)
            subtitleTextView.visibility = View.GONE
            textContainer.addView(subtitleTextView)

            addCloseButton(context, density)
        }

        private fun addCloseButton(context: Context, density: Float) {
            val closeButton = ImageView(context)
            closeButton.setOnClickListener { listener.onClose() }

            // The icon comes from an embedded image string; if decoding returns null, the button
            // stays clickable but shows no image.
            val bitmap = VideoImageResources.decode("iVBORw0KGgoAAAANSUhEUgAAAFoAAABaCAYAAAA4qEECAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAWqADAAQAAAABAAAAWgAAAABJfIu3AAACxUlEQVR4Ae3cDU7rMBAEYMpROCBchfaAXKXYJZZMlJ+1veudbScSSgHHnvlq8p7Uqm9vPChAAQpQgAIUoAAFKEABClCAAhSgAAUo4CFwv98/09e3x9qWa+ZOuZvlGuK5F+R0ehxX8YXgA1Ob69Ipn3yxc4AqTHkYHjsVqZFLLx/stPoWcgkVFnsHufSai32CXEKFwz5BLr26sN87b5Ufguvyjg+DvWSVIEq6C3iEQ4TPft4F8NjwXeADCjZNmA5hgm6gh8seLnBCj5j5sVciBY+UdeMPMcYuCY9c5JGLIGcrfk1nxEKImZpQ9wYjFUPKsuc19HOEgggZhhClF3sW9Vxb6qM6zqOwx5qqaL2TzSw+c61eD9PrZgDMWMMUSWtySwjLubX6T53HAsRizqkoVotpwmjOZdXXdV4NII05XBFmLT4CNXLtrH5Q6/SA9VwDVdorTAtcy1ivPtDrNgCmoacH/IvCrk9G4tt6l9Cp6moAkSXP4iA2kSXIZUwnNpELYMu5ERsaufctYS1eHIss0Lib0/DHAb2r4bwT2cj/PIgteUYHkf/2dYA3VkoszMYoIRP76BlqQM63FemthbeRGr0Hrueaes2XezwCNnLtS0FrQGnM8dTomkCacz0VugWMxZyh0S1BLOcOhT4DYsYa0OgzAWauBYXuUdxjTVd0z8Kea09FRyiKkMEUHakgUhZVdMRiiJmG0JELIWdrQo9QJELGQ/RIBSJl/YceMXi4zOECV1skTPYwQSvc9UP4DvAB16IH38N2ScHyJxxKjjAvjqYy0hd8uz6xsvctYT8HG6T86na5XL7KN+jnJetNkFPSXTCNcEjaAfyAQaHV8LAd7DC3iz2AnduI5DPx9qYc//kKOzxyEVlh+yJXofJtpOsfiTIH4jl3yhsJMRszUYACFKAABShAAQpQgAIUoAAFKEABCryAwC9+fz7V+NrRqQAAAABJRU5ErkJggg==")
            if (bitmap != null) {
                closeButton.setImageBitmap(bitmap)
            }
            
            // A 30dp square; for example, 30 × 3.0 = 90 px.
            val buttonSize = (30 * density).toInt()
            val closeButtonParams = LayoutParams(buttonSize, buttonSize)
            addView(closeButton, closeButtonParams)
        }

        private fun addMenuButton(context: Context, density: Float) {
            val menuButton = ImageView(context)
            // Each tap builds and shows a new popup menu anchored to this button.
            menuButton.setOnClickListener { showMenu(menuButton) }

            val bitmap = VideoImageResources.decode("iVBORw0KGgoAAAANSUhEUgAAAFoAAABaCAYAAAA4qEECAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAWqADAAQAAAABAAAAWgAAAABJfIu3AAABIElEQVR4Ae3ZwRHCMBADQIehPQqABimA9BcMVCC9mHj9lia5fd6N4REgQIAAAQIECBAgQIAAAQIECBAgQIAAAQIECBAgQIAAAQIECPyjwNb81DFf0ztLZ5svneWSFuQ7AdCdW9wCHZN1BdCdW9wCHZN1hWtXG3vZUyNAgAABAgQIECBAgAABAosKxAvsj9Pc+98X9fqOPff+z3T+FtqFJZS2vQvB2jjoVi7sgQ7B2jjoVi7sgQ7B2nh7YXm0H9QjQIAAAQIECBAgQIAAAQJrCrSL/9eaXL+p54Xlls7fQruwhNK2dyFYGwfdyoU90CFYGwfdyoU90CGYOAECBAgQIECAAAECBAgQIECAAAECBAgQIECAAAECBAgQIECAwLkE3gX2FTo4YtCUAAAAAElFTkSuQmCC")
            if (bitmap != null) {
                menuButton.setImageBitmap(bitmap)
            }
            
            val buttonSize = (30 * density).toInt()
            val menuButtonParams = LayoutParams(buttonSize, buttonSize)
            addView(menuButton, menuButtonParams)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Height is fixed at buttonSizePx whatever the children measured, so the bar is always
            // 48dp tall.
            setMeasuredDimension(widthMeasureSpec, buttonSizePx)
        }

        fun setTitleText(text: String?) {
            // TextUtils.isEmpty treats null and "" alike, and either one hides the label with GONE
            // so the other label takes its place in the column.
            if (!TextUtils.isEmpty(text)) {
                titleTextView.text = text
                titleTextView.visibility = View.VISIBLE
            } else {
                titleTextView.text = ""
                titleTextView.visibility = View.GONE
            }
        }

        fun setSubtitleText(text: String?) {
            if (!TextUtils.isEmpty(text)) {
                subtitleTextView.text = text
                subtitleTextView.visibility = View.VISIBLE
            } else {
                subtitleTextView.text = ""
                subtitleTextView.visibility = View.GONE
            }
        }

        private fun showMenu(view: View) {
            val popupMenu = PopupMenu(context, view)
            val menu = popupMenu.menu

            // Japanese labels are used only when the default locale's language is Japanese; every
            // other language gets English.
            val menuItems = when (Locale.getDefault().language) {
                Locale.JAPANESE.language -> japaneseMenuItems
                else -> englishMenuItems
            }

            for ((i, item) in menuItems.withIndex()) {
                // The index becomes the item id, so the list order decides which MENU_ITEM
                // constant each label triggers.
                menu.add(Menu.NONE, i, Menu.NONE, item)
            }

            // Returning true marks the click as handled.
            popupMenu.setOnMenuItemClickListener { menuItem ->
                listener.onMenuItemClick(menuItem.itemId)
                true
            }
            popupMenu.show()
        }

        companion object {
            /**
             * Single-line labels truncated with an ellipsis at the end keep long URLs and titles
             * from growing the bar.
             */
            private fun createLabel(context: Context, textSizeSp: Int): TextView {
                return TextView(context).apply {
                    setTextColor(Color.WHITE)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                }
            }

            /**
             * The order must stay reload, copy link, open in another app to match the MENU_ITEM
             * ids, and the English list follows the same order.
             */
            private val japaneseMenuItems: List<String> = listOf(
                "リロード",
                "リンクをコピー",
                "他のアプリで開く"
            )

            private val englishMenuItems: List<String> = listOf(
                "Reload",
                "Copy link",
                "Open in another app"
            )
        }
    }
}
