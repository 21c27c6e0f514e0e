package jp.obnotia.sscore.video.adg

import jp.obnotia.sscore.video.base.SSCorePlayerError

/**
 * Provides callback methods for actions within [SSCoreVideoPlayerView].
 */
interface SSCoreVideoPlayerViewListener {

    /**
     * Called when the video is prepared and ready to play.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     */
    fun onPrepared(playerView: SSCoreVideoPlayerView)

    /**
     * Called when video playback is resumed.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     */
    fun onResumed(playerView: SSCoreVideoPlayerView)

    /**
     * Called whilst video playback is in progress.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     * @param currentMs The current position of the video in milliseconds.
     * @param durationMs The total duration of the video in milliseconds.
     */
    fun onProgress(playerView: SSCoreVideoPlayerView, currentMs: Int, durationMs: Int)

    /**
     * Called when video playback is paused.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     */
    fun onPaused(playerView: SSCoreVideoPlayerView)

    /**
     * Called when the mute state of the player has changed.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     */
    fun onMuteStateChanged(playerView: SSCoreVideoPlayerView)

    /**
     * Called when an error occurs during playback.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     * @param error The reason for the error, represented by [SSCorePlayerError].
     * @see SSCorePlayerError
     */
    fun onError(playerView: SSCoreVideoPlayerView, error: SSCorePlayerError)

    /**
     * Called when playback has completed.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     */
    fun onCompleted(playerView: SSCoreVideoPlayerView)

    /**
     * Called when the player view is tapped.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that was tapped.
     */
    fun onPlayerTapped(playerView: SSCoreVideoPlayerView)

    /**
     * Called when the player view is detached from its window. Does nothing by default.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     */
    fun onDetachedFromWindow(playerView: SSCoreVideoPlayerView) {}

    /**
     * Called when the detail view/button is tapped.
     *
     * @param playerView The [SSCoreVideoPlayerView] instance that triggered the event.
     */
    fun onDetailTapped(playerView: SSCoreVideoPlayerView)
}
