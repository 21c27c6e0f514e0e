/*
 * Requests and releases transient audio focus for media playback, and passes the system's
 * focus-change codes on to the caller's AudioFocusListener. On API 26 and above it builds an
 * AudioFocusRequest and stores it in audioFocusRequest, because that same object must be handed
 * back to abandon focus. Below API 26 it uses the deprecated calls, where the focusChangeListener
 * instance identifies the focus holder. Both paths share focusChangeListener, which sends every
 * change through handleFocusChange. Call requestAudioFocus before abandonAudioFocus; abandoning
 * first does nothing on API 26 and above because no request is stored.
 */
package jp.obnotia.sscore.video.base

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Build
import jp.obnotia.sscore.logger.SSCoreLogger

/**
 * A manager class for handling audio focus requests
 */
class AudioFocusManager(
    context: Context,
    private val audioFocusListener: AudioFocusListener
) {
    /**
     * Get AudioManager
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Audio Focus request object
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * Focus change listener
     */
    private val focusChangeListener = OnAudioFocusChangeListener { focusChange ->
        handleFocusChange(focusChange)
    }

    /**
     * Abandons audio focus, allowing other applications to take it.
     */
    fun abandonAudioFocus() {
        SSCoreLogger.DEVELOPMENT.debug("Abandoning audio focus")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Focus is released only for the stored request; if none was made, the null check
            // skips the call.
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            // Clearing the field makes a repeated abandon call a no-op.
            audioFocusRequest = null
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusChangeListener)
        }
    }

    /**
     * Requests transient audio focus for media playback.
     *
     * @return True if focus was granted or, on API 26 and above, delayed;
     * false if the request failed.
     */
    fun requestAudioFocus(): Boolean {
        SSCoreLogger.DEVELOPMENT.debug("Requesting audio focus")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each call replaces the stored request, so a later abandonAudioFocus releases only
            // the most recent one. With delayed gain accepted, a delayed grant arrives later as
            // AUDIOFOCUS_GAIN through focusChangeListener. Because willPauseWhenDucked is set, the
            // system does not duck the volume automatically and instead reports
            // LOSS_TRANSIENT_CAN_DUCK to the listener.
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                .setAcceptsDelayedFocusGain(true)
                .setWillPauseWhenDucked(true)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .build()

            return audioFocusRequest?.let {
                when (val result = audioManager.requestAudioFocus(it)) {
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                        SSCoreLogger.DEFAULT.warn("Audio focus request failed")
                        false
                    }

                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                        SSCoreLogger.DEVELOPMENT.debug("Audio focus request granted")
                        true
                    }

                    // A delayed result counts as success, but focus is not held yet; playback
                    // should wait for onGain.
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                        SSCoreLogger.DEVELOPMENT.debug("Audio focus request delayed")
                        true
                    }

                    else -> {
                        // Any unrecognised result code is logged and treated as a failure.
                        SSCoreLogger.DEFAULT.warn("Unknown audio focus request result: $result")
                        false
                    }
                }
            } ?: false
        } else {
            @Suppress("DEPRECATION")
            val result = audioManager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )

            // Delayed grants exist only through AudioFocusRequest, so here only FAILED or GRANTED
            // are expected. Any other value returns false without a log.
            return when (result) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    SSCoreLogger.DEFAULT.warn("Audio focus request failed")
                    false
                }

                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    SSCoreLogger.DEVELOPMENT.debug("Audio focus request granted")
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    /**
     * Handles audio focus changes.
     */
    private fun handleFocusChange(focusChange: Int) {
        SSCoreLogger.DEVELOPMENT.debug("Audio focus changed: $focusChange")

        // Other codes, such as AUDIOFOCUS_NONE, are only logged above and are not forwarded to the
        // listener.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                SSCoreLogger.DEVELOPMENT.debug("Audio focus gained")
                audioFocusListener.onGain()
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                SSCoreLogger.DEVELOPMENT.debug("Audio focus lost")
                audioFocusListener.onLoss()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                SSCoreLogger.DEVELOPMENT.debug("Audio focus lost transient")
                audioFocusListener.onLossTransient()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                SSCoreLogger.DEVELOPMENT.debug("Audio focus can duck")
                audioFocusListener.onLossTransientCanDuck()
            }
        }
    }

    /**
     * Listener for Audio Focus changes
     */
    interface AudioFocusListener {
        /**
         * Called when audio focus has been permanently lost.
         */
        fun onLoss()

        /**
         * Called when audio focus has been temporarily lost.
         */
        fun onLossTransient()

        /**
         * Called when audio focus has been temporarily lost but the application can continue playing
         */
        fun onLossTransientCanDuck()

        /**
         * Called when audio focus has been gained.
         */
        fun onGain()
    }
}
