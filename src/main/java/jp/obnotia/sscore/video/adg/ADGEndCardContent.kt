/*
 * Supplies the end card shown after playback. createEndCard builds a CompletionView and relays its
 * link and replay clicks to the Listener passed in at construction. shouldHideControlLayout always
 * answers true.
 */
package jp.obnotia.sscore.video.adg

import android.content.Context
import android.view.View

import jp.obnotia.sscore.logger.SSCoreLogger
import jp.obnotia.sscore.video.base.SSCoreEndCardContent

internal class ADGEndCardContent(private val listener: Listener) : SSCoreEndCardContent {

    override fun createEndCard(context: Context): View {
        SSCoreLogger.DEVELOPMENT.debug("ADGEndCardContent: createEndCard")
        val view = CompletionView(context)
        // Each call makes a new view and adapter, but every card made this way forwards to the
        // same Listener.
        view.listener = object : CompletionView.Listener {
            override fun onLinkClicked() {
                listener.onLinkClicked()
            }

            override fun onReplayClicked() {
                listener.onReplayClicked()
            }
        }
        return view
    }

    override fun shouldHideControlLayout(): Boolean = true

    interface Listener {
        fun onLinkClicked()
        fun onReplayClicked()
    }
}
