/*
 * Wraps a BasePlayerView in a black frame for one video URI and gives the host play, pause, mute,
 * release and position queries. Instances come only from create or addTo. Construction wires a
 * PlayerViewListener, adds the player, an OutOfViewOverlay, a sound button and a progress bar,
 * then posts the load. Player callbacks return through PlayerViewListener, which forwards them to
 * the public listener. On completion it sets the shared completed flag and supplies the end card,
 * whose replay clears the flag again.
 */
package jp.obnotia.sscore.video.adg

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout

import jp.obnotia.sscore.logger.SSCoreLogger
import jp.obnotia.sscore.video.base.BasePlayerView
import jp.obnotia.sscore.video.base.BasePlayerViewListener
import jp.obnotia.sscore.video.base.SSCoreEndCardContent
import jp.obnotia.sscore.video.base.SSCorePlayerError

class SSCoreVideoPlayerView private constructor(
    ctx: Context,
    private val videoUri: Uri,
    private val initiallyMuted: Boolean,
    private val tiny: Boolean
) : FrameLayout(ctx)
{
    private val playerView: BasePlayerView
    private val overlay: OutOfViewOverlay
    /**
     * True from playback completion until handleReplay; pause reads it to decide whether to show
     * the overlay.
     */
    private var completed: Boolean = false

    var listener: SSCoreVideoPlayerViewListener? = null

    val duration: Int
        get() = playerView.getDuration()

    val currentPosition: Int
        get() = playerView.getCurrentPosition()

    val muted: Boolean
        get() = playerView.isMuted()

    companion object {
        @JvmStatic
        fun addTo(
            parent: ViewGroup,
            videoURL: Uri,
            isMuted: Boolean = false,
            isTiny: Boolean = false
        ): SSCoreVideoPlayerView {
            val view = create(parent.context, videoURL, isMuted, isTiny)
            // The view is attached with a width that matches the parent and a height that wraps,
            // and is returned already added.
            parent.addView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            return view
        }

        @JvmStatic
        fun create(
            context: Context,
            videoURL: Uri,
            isMuted: Boolean = false,
            isTiny: Boolean = false
        ): SSCoreVideoPlayerView {
            return SSCoreVideoPlayerView(context, videoURL, isMuted, isTiny)
        }

        // Placed in the companion yet able to read the view's private fields; it loads the URI
        // first, then applies the initial mute state.
        private fun loadVideo(videoPlayerView: SSCoreVideoPlayerView) {
            val self = videoPlayerView
            self.playerView.load(self.videoUri)
            self.playerView.setMuted(self.initiallyMuted)
        }
    }

    init {
        SSCoreLogger.DEVELOPMENT.debug("SSCoreVideoPlayerView: init videoURL=$videoUri")
        // One adapter per view, holding a reference back to this view so it can set completed and
        // call handleReplay.
        val listener = PlayerViewListener(this)
        setBackgroundColor(Color.BLACK)
        // Turns off splitting touches across children, so a multi-touch gesture goes to a single
        // child.
        setMotionEventSplittingEnabled(false)
        this.playerView = BasePlayerView(ctx)
        playerView.setLayoutParams(
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
        playerView.setListener(listener)
        playerView.setTiny(tiny)
        addView(playerView)
        overlay = OutOfViewOverlay.addTo(this)

        // Tiny players inset the sound button by 4 instead of 16, and the same value serves for
        // both offsets.
        val padding = if (tiny) 4 else 16
        playerView.addSoundButton(BasePlayerView.WidgetPosition.BottomLeft(padding, padding))
        playerView.addProgressBar()
        // The load is deferred with post so it does not start inside init, and the caller gets the
        // view back before loading begins.
        post { loadVideo(this) }
    }

    /**
     * Reached only from the end card's replay click. It clears completed so a later pause can show
     * the overlay again, drops the end card, rewinds to 0 and plays.
     */
    private fun handleReplay() {
        SSCoreLogger.DEVELOPMENT.debug("SSCoreVideoPlayerView: handleReplay")
        completed = false
        playerView.removeEndCard()
        playerView.seekTo(0)
        playerView.play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener?.onDetachedFromWindow(this)
    }

    /**
     * The overlay is shown only for non-tiny players that have not completed.
     */
    fun pause() {
        playerView.pause()
        if (!tiny && !completed) {
            overlay.show()
        }
    }

    /**
     * The overlay is hidden on every call, even if pause never showed it.
     */
    fun play() {
        playerView.play()
        overlay.hide()
    }

    fun release() {
        playerView.release()
    }

    fun setMuted(muted: Boolean) {
        playerView.setMuted(muted)
    }

    private class PlayerViewListener(
        private val videoPlayerView: SSCoreVideoPlayerView
    ) : BasePlayerViewListener
    {
        // areaKey is only logged; a tap on any area is reported as the same onPlayerTapped.
        override fun onClickableAreaTapped(playerView: BasePlayerView, areaKey: String) {
            SSCoreLogger.DEVELOPMENT.debug(
                "SSCoreVideoPlayerView: onClickableAreaTapped areaKey=$areaKey -> onPlayerTapped"
            )
            videoPlayerView.listener?.onPlayerTapped(videoPlayerView)
        }

        override fun onMuteStateChanged(playerView: BasePlayerView) {
            videoPlayerView.listener?.onMuteStateChanged(videoPlayerView)
        }

        // Buffering progress is only logged and never forwarded to the host.
        override fun onPlayerBuffering(playerView: BasePlayerView, percent: Int) {
            SSCoreLogger.DEVELOPMENT.debug("SSCoreVideoPlayerView: Buffering $percent%")
        }

        // completed is set before the host is notified, so a pause made from onCompleted skips the
        // overlay. Tiny players get no end card (null). Other players get one whose link click is
        // reported as a player tap and whose replay click restarts playback.
        override fun onPlayerCompleted(playerView: BasePlayerView): SSCoreEndCardContent? {
            videoPlayerView.completed = true
            videoPlayerView.listener?.onCompleted(videoPlayerView)
            return if (playerView.isTiny()) {
                null
            } else {
                ADGEndCardContent(object : ADGEndCardContent.Listener {
                    override fun onLinkClicked() {
                        videoPlayerView.listener?.onPlayerTapped(videoPlayerView)
                    }

                    override fun onReplayClicked() {
                        videoPlayerView.handleReplay()
                    }
                })
            }
        }

        override fun onPlayerError(playerView: BasePlayerView, error: SSCorePlayerError) {
            videoPlayerView.listener?.onError(videoPlayerView, error)
        }

        override fun onPlayerPaused(playerView: BasePlayerView) {
            videoPlayerView.listener?.onPaused(videoPlayerView)
        }

        override fun onPlayerPrepared(playerView: BasePlayerView) {
            SSCoreLogger.DEVELOPMENT.debug("SSCoreVideoPlayerView: onPlayerPrepared")
            videoPlayerView.listener?.onPrepared(videoPlayerView)
        }

        override fun onPlayerProgress(playerView: BasePlayerView, currentMs: Int, durationMs: Int) {
            videoPlayerView.listener?.onProgress(videoPlayerView, currentMs, durationMs)
        }

        override fun onPlayerResumed(playerView: BasePlayerView) {
            videoPlayerView.listener?.onResumed(videoPlayerView)
        }

        override fun onPlayerTapped(playerView: BasePlayerView) {
            videoPlayerView.listener?.onPlayerTapped(videoPlayerView)
        }
    }
}
