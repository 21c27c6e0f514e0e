package jp.obnotia.sscore.video.base

/**
 * The playback states of [VideoView].
 */
enum class PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    COMPLETED,
    ERROR
}
