/*
 * Plays one video at a time inside a FrameLayout that holds a single TextureView, driving an
 * Android MediaPlayer and reporting buffering, preparation, progress, completion and errors to one
 * Listener. load() stores the URI and either prepares the player at once or waits for
 * onSurfaceTextureAvailable. After that, MediaPlayer callbacks move state from PREPARING to
 * PREPARED, COMPLETED or ERROR, and play, pause, seekTo and seekToEnd act only from the states
 * they check. The public calls and the MediaPlayer listeners share state and targetState, while
 * pendingLoad and pendingSeekPositionMs carry a load or a seek across the time before the surface
 * or player is ready. Audio focus is requested and abandoned alongside play, pause, mute and
 * completion, and onMeasure fits the view to the video's aspect ratio once its size is known.
 */
package jp.obnotia.sscore.video.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import java.io.IOException
import jp.obnotia.sscore.logger.SSCoreLogger

/**
 * 動画再生の基底クラス。
 *
 * [TextureView] と [MediaPlayer] を使用してビデオを表示・再生します。
 * 動画の読み込み、再生、シーク、音量調整（ミュート/アンミュート）などの
 * 基本機能を提供します。
 *
 * @constructor ビデオビューを作成します。
 * @param context アプリケーションコンテキスト
 *
 * @see PlayerState プレイヤーの状態
 */
class VideoView(context: Context) : FrameLayout(context),
    TextureView.SurfaceTextureListener {
    /**
     * 動画再生状態を受け取るリスナーインターフェース。
     *
     * 動画のステート変化やエラーを監視するためのコールバックです。
     */
    interface Listener {
        /**
         * 動画のデータバッファリング進捗を通知します。
         *
         * @param percent バッファリング進捗率 (0-100)
         */
        fun onBuffering(percent: Int)

        /**
         * 動画の準備が完了した際に呼び出されます。
         *
         * @param durationMs 動画の総時間 (ミリ秒単位)
         */
        fun onPrepared(durationMs: Int)

        /**
         * 動画再生中の進捗を通知します。
         *
         * @param currentMs 現在の再生位置 (ミリ秒単位)
         * @param durationMs 動画の総時間 (ミリ秒単位)
         */
        fun onProgress(currentMs: Int, durationMs: Int)

        /**
         * 動画の再生が完了した際に呼び出されます。
         */
        fun onCompleted()

        /**
         * 動画の読み込みまたは再生中にエラーが発生した際に呼び出されます。
         *
         * @param error 発生したエラーの詳細
         */
        fun onError(error: SSCorePlayerError)
    }

    companion object


    /** 動画表示用の TextureView */
    private val textureView: TextureView

    /** MediaPlayer インスタンス */
    private var mediaPlayer: MediaPlayer? = null

    /** Surface インスタンス */
    private var surface: Surface? = null

    /** リスナー */
    var listener: Listener? = null

    /** AudioFocus マネージャー */
    private val audioFocusManager: AudioFocusManager

    /** 現在の再生状態 */
    var state: PlayerState = PlayerState.IDLE
        /**
         * Only this class writes state; play, pause, seekTo and seekToEnd all branch on it, and
         * release() returns it to IDLE.
         */
        private set

    /** 目標再生状態 */
    private var targetState: PlayerState = PlayerState.IDLE

    /** 読み込む動画のURI */
    private var videoUrl: Uri? = null

    /** load()が呼ばれたが、まだprepareMediaPlayer()が実行されていないフラグ */
    private var pendingLoad: Boolean = false

    /** ペンディングSeek位置（MediaPlayer未準備時に使用） */
    private var pendingSeekPositionMs: Int = 0

    /** ビデオの幅 (ピクセル単位) */
    var videoWidth = 0
        /**
         * Stays 0 until onPrepared or a positive video size change sets it; onMeasure and
         * getCapture both read this and videoHeight.
         */
        private set

    /** ビデオの高さ (ピクセル単位) */
    var videoHeight = 0
        private set

    /** ミュートフラグ（デフォルト: false） */
    var isMuted: Boolean = false
        set(value) {
            // Volume 0 for muted and 1 for unmuted is applied to both channels at once; with no
            // player yet, only the flag is stored.
            field = value
            // MediaPlayer の音量を調整
            mediaPlayer?.setVolume(
                if (value) 0f else 1f,
                if (value) 0f else 1f
            )

            // AudioFocus を管理
            if (state == PlayerState.PLAYING) {
                // Focus is only changed while PLAYING, which matches play() requesting focus only
                // when not muted; in other states the next play() or pause() settles focus.
                if (value) {
                    // ミュート時は AudioFocus を放棄
                    audioFocusManager.abandonAudioFocus()
                } else {
                    // アンミュート時は AudioFocus を取得
                    audioFocusManager.requestAudioFocus()
                }
            }
        }

    /** Handler for main thread operations */
    private val handler = Handler(Looper.getMainLooper())

    /** Runnable for progress updates - 100ms間隔 */
    private val progressRunnable = object : Runnable {
        // Reports the position every 100 ms and reposts itself only while PLAYING, so any change
        // of state ends the chain on the next tick.
        override fun run() {
            if (state == PlayerState.PLAYING) {
                listener?.onProgress(getCurrentPosition(), getDuration())
                handler.postDelayed(this, 100)
            }
        }
    }

    init {
        // Each construction sets the DEVELOPMENT logger's level to DEBUG before logging.
        SSCoreLogger.DEVELOPMENT.level = SSCoreLogger.LogLevel.DEBUG
        SSCoreLogger.DEVELOPMENT.debug("VideoView init: context=$context")

        // AudioFocusManager を初期化
        audioFocusManager = AudioFocusManager(context, object : AudioFocusManager.AudioFocusListener {
            // Volume comes back on focus gain only when not muted, so a focus gain never overrides
            // isMuted.
            override fun onGain() {
                // AudioFocus を取得したらミュート解除
                if (!isMuted) {
                    mediaPlayer?.setVolume(1f, 1f)
                }
            }
            // Focus loss only sets the volume to 0; state, isMuted and the player are left
            // running, so the video continues silently.
            override fun onLoss() {
                // AudioFocus を失ったらミュート
                mediaPlayer?.setVolume(0f, 0f)
            }
            override fun onLossTransient() {
                // 一時的に AudioFocus を失ったらミュート
                mediaPlayer?.setVolume(0f, 0f)
            }
            // Ducking is handled like a full loss: the volume goes to 0 instead of being lowered.
            override fun onLossTransientCanDuck() {
                // 他のアプリが音声を再生した場合もミュート
                mediaPlayer?.setVolume(0f, 0f)
            }
        })

        // Hardware acceleration を明示的に有効化
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // 子要素がフォーカスを取得しないようにする
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        // The TextureView reports surface creation, resizing and destruction back to this view,
        // and those callbacks decide when the player is prepared or released.
        textureView = TextureView(context).apply {
            surfaceTextureListener = this@VideoView
        }
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // Added with MATCH_PARENT and centered; onMeasure then measures it to exactly this view's
        // computed size.
        addView(textureView, params)

        // フォーカス可能にする
        isFocusable = true
        isFocusableInTouchMode = true

        SSCoreLogger.DEVELOPMENT.debug("TextureView created and added")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SSCoreLogger.DEVELOPMENT.debug("onAttachedToWindow")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        SSCoreLogger.DEVELOPMENT.debug("onLayout: changed=$changed, width=${right - left}, height=${bottom - top}")
        SSCoreLogger.DEVELOPMENT.debug("onLayout: TextureView size after layout: width=${textureView.width}, height=${textureView.height}")
    }

    /**
     * 動画を読み込みます。
     *
     * 指定されたURLから動画を読み込み、プレイヤーを準備状態にします。
     * すでに動画が読み込まれている場合、または再生中の場合は、
     * 現在のプレイヤーを解放してから新しい動画を読み込みます。
     *
     * @param url 読み込む動画のURI
     */
    fun load(url: Uri) {
        SSCoreLogger.DEVELOPMENT.debug("load() called: url=$url")

        // 既存の動画があれば停止・解放
        if (state != PlayerState.IDLE) {
            SSCoreLogger.DEVELOPMENT.debug("Releasing previous player")
            // release() drops the old player, its surface, audio focus and any queued seek, and
            // resets state to IDLE before the new URI is stored.
            release()
        }

        videoUrl = url
        // PREPARING is set before preparing so that seekTo queues positions and
        // onSurfaceTextureAvailable knows a load is waiting.
        state = PlayerState.PREPARING

        // SurfaceTextureがすでに使える場合は即座に準備を開始
        val surfaceTexture = textureView.surfaceTexture
        if (surfaceTexture != null) {
            // onSurfaceTextureAvailableをスキップし、直接準備を開始
            SSCoreLogger.DEVELOPMENT.debug("SurfaceTexture already available, calling prepareMediaPlayer immediately")
            // The flag is cleared first so a later onSurfaceTextureAvailable does not prepare a
            // second player for the same URI.
            pendingLoad = false
            prepareMediaPlayer(surfaceTexture)
        } else {
            // SurfaceTextureがまだ準備できていない場合は、準備完了を待つ
            SSCoreLogger.DEVELOPMENT.debug("SurfaceTexture not available yet, waiting for onSurfaceTextureAvailable")
            // onSurfaceTextureAvailable prepares only when this flag is set and state is still
            // PREPARING.
            pendingLoad = true
        }
    }

    /**
     * 再生を開始します。
     *
     * プレイヤーが準備完了または一時停止中の場合に、動画の再生を開始または再開します。
     */
    fun play() {
        // Only PREPARED or PAUSED can start; every other state returns with no effect, so
        // restarting after completion needs seekTo first, which turns COMPLETED into PAUSED.
        if (state != PlayerState.PREPARED && state != PlayerState.PAUSED) {
            return
        }

        // ミュートでない場合のみ AudioFocus を取得
        if (!isMuted) {
            audioFocusManager.requestAudioFocus()
        }

        mediaPlayer?.start()
        state = PlayerState.PLAYING
        targetState = PlayerState.PLAYING

        // Start progress updates
        stopProgressUpdates()
        // Removing any queued runnable first keeps a single 100 ms chain; posting a second one
        // would double the onProgress calls.
        handler.post(progressRunnable)
    }

    /**
     * 再生を一時停止します。
     *
     * プレイヤーが再生中の場合のみ、動画の再生を一時停止します。
     */
    fun pause() {
        if (state != PlayerState.PLAYING) {
            return
        }

        mediaPlayer?.pause()

        // AudioFocus を放棄
        audioFocusManager.abandonAudioFocus()

        state = PlayerState.PAUSED
        // targetState follows state, so onSeekComplete does not restart playback after a seek made
        // while paused.
        targetState = PlayerState.PAUSED

        // Stop progress updates
        stopProgressUpdates()
    }

    /**
     * 動画を完了状態に設定します (即時有効化用)。
     *
     * 実際の動画再生を待たずに使用できます。
     */
    fun seekToEnd() {
        SSCoreLogger.DEVELOPMENT.debug("seekToEnd() called")
        // Does nothing when no player exists; otherwise it pauses and reports the end without
        // moving the player's position.
        mediaPlayer?.let { player ->
            // MediaPlayer を即座に一時停止
            if (player.isPlaying) {
                player.pause()
                SSCoreLogger.DEVELOPMENT.debug("seekToEnd: MediaPlayer paused")
            }

            // 状態を即座に完了に設定
            listener?.onProgress(getDuration(), getDuration())
            // Setting COMPLETED before onCompleted also makes the completion listener skip a later
            // natural end, so onCompleted is not sent twice.
            state = PlayerState.COMPLETED
            targetState = PlayerState.COMPLETED
            stopProgressUpdates()

            // AudioFocus を放棄
            audioFocusManager.abandonAudioFocus()

            // 完了コールバック実行
            listener?.onCompleted()
        }
    }

    /**
     * 指定した位置に再生位置を移動します。
     *
     * MediaPlayer が未準備の状態でも安全に呼び出せます。
     * その場合、準備完了後に自動的に Seek が実行されます。
     *
     * @param positionMs 移動先の位置 (ミリ秒単位)
     */
    fun seekTo(positionMs: Int) {
        // MediaPlayer が準備できていない場合はペンディングする
        if (mediaPlayer == null || state == PlayerState.IDLE ||
            state == PlayerState.ERROR || state == PlayerState.PREPARING) {
            // Queued positions are applied in onPrepared; a later queued call overwrites an
            // earlier one, and there a value of 0 counts as no seek.
            pendingSeekPositionMs = positionMs
            return
        }

        mediaPlayer?.seekTo(positionMs)
        pendingSeekPositionMs = 0 // ペンディングをクリア

        // 完了後にシークした場合は一時停止状態に戻す
        if (state == PlayerState.COMPLETED) {
            // Leaving COMPLETED lets play() resume from the new position, since play() refuses
            // COMPLETED.
            state = PlayerState.PAUSED
            targetState = PlayerState.PAUSED
        }
    }

    /**
     * 動画を解放します。
     *
     * プレイヤーリソースを解放し、状態をIDLEにリセットします。
     * このメソッドは view が detach されたとき、またはメモリリソースを解放する
     * 必要があるときに呼び出されるべきです。
     */
    fun release() {
        // Progress updates and focus are stopped first, so no queued tick reports on the player
        // being torn down.
        stopProgressUpdates()

        // AudioFocus を放棄
        audioFocusManager.abandonAudioFocus()

        mediaPlayer?.apply {
            // stop() is called only while playing; reset() and release() then free the player, and
            // nulling the field turns every later mediaPlayer?. call into a no-op.
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        mediaPlayer = null

        // Only the Surface wrapper is released here; the SurfaceTexture itself stays with the
        // TextureView.
        surface?.release()
        surface = null

        state = PlayerState.IDLE
        targetState = PlayerState.IDLE
        // A queued seek is dropped, so a position requested for the old video is not applied to
        // the next load.
        pendingSeekPositionMs = 0
    }

    /**
     * 動画のキャプチャを取得します。
     *
     * 現在の TextureView 表示内容をBitmapとしてキャプチャします。
     *
     * @return キャプチャされたBitmap、取得できない場合はnull
     */
    fun getCapture(): Bitmap? {
        return try {
            // Captures at the video's own pixel size rather than the view size; any exception is
            // logged and null is returned instead of being rethrown.
            textureView.getBitmap(videoWidth, videoHeight)
        } catch (e: Exception) {
            SSCoreLogger.DEFAULT.error("Failed to capture frame", e)
            null
        }
    }

    /**
     * Progress updates を停止します。
     *
     * 再生中のプログレス更新コールバックを停止します。
     */
    private fun stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable)
    }

    /**
     * 現在の再生位置を返します。
     *
     * @return 現在の再生位置 (ミリ秒単位)
     */
    fun getCurrentPosition(): Int {
        // Returns 0 when there is no player.
        return mediaPlayer?.currentPosition ?: 0
    }

    /**
     * 動画の総時間を返します。
     *
     * @return 動画の総時間 (ミリ秒単位)
     */
    fun getDuration(): Int {
        // Returns 0 when there is no player; otherwise it is the value MediaPlayer reports.
        return mediaPlayer?.duration ?: 0
    }

    /**
     * 動画再生が終了したかどうかを確認します。
     *
     * 現在の再生位置が総時間から最後の1秒以内であるかを判定します。
     *
     * @return 動画再生が終了したと判定される場合、true
     */
    fun isPlaybackEnded(): Boolean {
        val position = getCurrentPosition()
        val duration = getDuration()
        // Example: a duration of 60000 counts as ended from position 59000; with no player both
        // values are 0, and 0 >= -1000 gives true.
        return position >= duration - 1000 // Within last second
    }

    /**
     * 内部的に MediaPlayer を準備します。
     *
     * @param surfaceTexture SurfaceTexture
     */
    private fun prepareMediaPlayer(surfaceTexture: SurfaceTexture) {
        SSCoreLogger.DEVELOPMENT.debug("prepareMediaPlayer() called: videoUrl=$videoUrl")
        try {
            val url = videoUrl
            // With no stored URI this returns without touching state, which stays PREPARING.
            if (url == null) {
                SSCoreLogger.DEFAULT.error("prepareMediaPlayer: videoUrl is null!")
                return
            }

            // All listeners are registered before prepareAsync(), so no callback can be missed.
            // The field is assigned before the block, so if a call inside throws, the catch blocks
            // can release the new player.
            val player = MediaPlayer()
            mediaPlayer = player
            player.apply {
                // The URI is resolved through the view's context; an IOException from here lands
                // in the first catch as MEDIA_LOAD_FAILED.
                setDataSource(context, url)

                // AudioAttributes を設定 (MediaPlayer 専用)
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )

                // The Surface is kept in the field so release() can free it; the player draws
                // frames onto the TextureView through it.
                surface = Surface(surfaceTexture)
                setSurface(surface)

                setOnBufferingUpdateListener { _, percent ->
                    SSCoreLogger.DEVELOPMENT.debug("Buffering: $percent%")
                    listener?.onBuffering(percent)
                    // Unregistering at 100 stops further onBuffering calls once complete buffering
                    // has been reported.
                    if (percent >= 100) {
                        this@apply.setOnBufferingUpdateListener(null)
                    }
                }
                setOnPreparedListener { mp ->
                    SSCoreLogger.DEVELOPMENT.debug("MediaPlayer prepared: videoWidth=${mp.videoWidth}, videoHeight=${mp.videoHeight}")
                    this@VideoView.videoWidth = mp.videoWidth
                    this@VideoView.videoHeight = mp.videoHeight
                    this@VideoView.requestLayout()
                    // State becomes PREPARED before the queued seek and onPrepared, so a listener
                    // can call play() from onPrepared.
                    this@VideoView.state = PlayerState.PREPARED

                    // ペンディングSeekがあれば実行
                    val pendingSeek = pendingSeekPositionMs
                    // 0 means no queued seek, so a request to seek to 0 before preparation is not
                    // applied here.
                    if (pendingSeek != 0) {
                        mp.seekTo(pendingSeek)
                        pendingSeekPositionMs = 0
                    }

                    // Reports the duration in milliseconds as read from the prepared player
                    // itself.
                    listener?.onPrepared(this@apply.duration)
                }
                setOnCompletionListener { _ ->
                    if (this@VideoView.state != PlayerState.ERROR && this@VideoView.state != PlayerState.COMPLETED) {
                        // The guard skips completion after an error or after seekToEnd has already
                        // reported it, so each end produces at most one onCompleted.
                        this@VideoView.state = PlayerState.COMPLETED
                        targetState = PlayerState.COMPLETED
                        stopProgressUpdates()
                        audioFocusManager.abandonAudioFocus()
                        listener?.onCompleted()
                    }
                }
                setOnErrorListener { _, what, extra ->
                    SSCoreLogger.DEVELOPMENT.error("MediaPlayer error: what=$what, extra=$extra")
                    // State and targetState become ERROR, progress and focus stop, and the
                    // listener receives MEDIA_PLAYBACK_FAILED with MediaPlayer's what and extra
                    // codes in the message.
                    this@VideoView.state = PlayerState.ERROR
                    targetState = PlayerState.ERROR
                    stopProgressUpdates()
                    audioFocusManager.abandonAudioFocus()
                    val error = SSCorePlayerError(
                        code = SSCorePlayerError.ErrorCode.MEDIA_PLAYBACK_FAILED,
                        message = "MediaPlayer error: what=$what, extra=$extra"
                    )
                    listener?.onError(error)
                    // Returning true marks the error as handled, which keeps MediaPlayer from also
                    // calling the completion listener.
                    true
                }
                setOnVideoSizeChangedListener { _, width, height ->
                    if (width > 0 && height > 0) {
                        // Zero sizes are ignored, so the aspect-ratio math in onMeasure never
                        // divides by 0.
                        this@VideoView.videoWidth = width
                        this@VideoView.videoHeight = height
                        this@VideoView.requestLayout()
                    }
                }
                setOnSeekCompleteListener { _ ->
                    SSCoreLogger.DEVELOPMENT.debug("onSeekComplete: targetState=$targetState")
                    // Resumes only when playing was the goal; play() itself returns early unless
                    // state is PREPARED or PAUSED.
                    if (targetState == PlayerState.PLAYING) {
                        this@VideoView.play()
                    }
                }

                SSCoreLogger.DEVELOPMENT.debug("Calling prepareAsync()")
                // Preparation runs asynchronously, and its result arrives through the prepared or
                // error listener set above.
                prepareAsync()
            }

            SSCoreLogger.DEVELOPMENT.debug("MediaPlayer setup complete, waiting for onPrepared callback")

        } catch (e: IOException) {
            SSCoreLogger.DEFAULT.error("IOException in prepareMediaPlayer", e)
            // release() runs first because it resets state to IDLE; ERROR is set afterwards so
            // that the failure state remains.
            release()
            state = PlayerState.ERROR
            targetState = PlayerState.ERROR
            listener?.onError(
                SSCorePlayerError(
                    code = SSCorePlayerError.ErrorCode.MEDIA_LOAD_FAILED,
                    message = "Failed to load video: ${e.message}",
                    cause = e
                )
            )
        } catch (e: Exception) {
            SSCoreLogger.DEFAULT.error("Unexpected exception in prepareMediaPlayer", e)
            // Any other exception during setup is handled the same way and is also reported as
            // MEDIA_LOAD_FAILED.
            release()
            state = PlayerState.ERROR
            targetState = PlayerState.ERROR
            listener?.onError(
                SSCorePlayerError(
                    code = SSCorePlayerError.ErrorCode.MEDIA_LOAD_FAILED,
                    message = "Failed to load video: ${e.message}",
                    cause = e
                )
            )
        }
    }

    // SurfaceTextureListener implementations
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        SSCoreLogger.DEVELOPMENT.debug("onSurfaceTextureAvailable: width=$width, height=$height, currentState=$state, pendingLoad=$pendingLoad")

        // MediaPlayerがすでに存在する場合は、Surfaceを設定するだけ
        if (mediaPlayer != null) {
            SSCoreLogger.DEVELOPMENT.debug("MediaPlayer already exists, setting Surface")
            // A player already exists, so the new texture is wrapped in a new Surface and handed
            // to it instead of preparing again.
            surface = Surface(surfaceTexture)
            mediaPlayer?.setSurface(surface)
        } else if (state == PlayerState.PREPARING && pendingLoad) {
            // PREPARING状態かつペンディングがある場合のみ、prepareMediaPlayerを呼び出す
            SSCoreLogger.DEVELOPMENT.debug("State is PREPARING and pendingLoad=true, calling prepareMediaPlayer")
            // Only a load() that found no texture prepares here; clearing the flag first keeps a
            // later texture from starting another preparation.
            pendingLoad = false
            prepareMediaPlayer(surfaceTexture)
        } else {
            // Covers IDLE after release() and a texture that arrives with no load waiting.
            SSCoreLogger.DEVELOPMENT.debug("Not loading: state=$state, pendingLoad=$pendingLoad")
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        SSCoreLogger.DEVELOPMENT.debug("onSurfaceTextureSizeChanged: width=$width, height=$height")

        // Only logs; the player and the Surface are left unchanged when the texture is resized.
        if (mediaPlayer != null &&
            targetState == PlayerState.PLAYING &&
            videoWidth == width &&
            videoHeight == height) {
            SSCoreLogger.DEVELOPMENT.debug("Surface size changed, maintaining playback state")
        }
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // Destroying the texture releases the whole player, so playback needs a new load().
        // Returning true lets the view release the SurfaceTexture.
        release()
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // ビデオのアスペクト比を維持しつつ、制約に収まるようにサイズを決定する。
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)

        // Until the video size is known, width and height stay at getDefaultSize: the spec size
        // for EXACTLY or AT_MOST, and 0 for UNSPECIFIED, since videoWidth and videoHeight are 0.
        if (videoWidth > 0 && videoHeight > 0) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)

            // Comparing cross products avoids division: a 1920x1080 video in an exact 1000x1000
            // box gives 1920000 > 1080000, so height becomes 1000*1080/1920 = 562 and width stays
            // 1000; equal ratios keep both spec sizes.
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // 両方とも固定サイズの場合、アスペクト比を維持して適合させる。
                if (videoWidth * heightSize < widthSize * videoHeight) {
                    // 映像の方が縦長：指定枠の縦幅を基準に横を算出
                    width = videoWidth * heightSize / videoHeight
                } else if (videoWidth * heightSize > widthSize * videoHeight) {
                    // 映像の方が横長：指定枠の横幅を基準に縦を算出
                    height = widthSize * videoHeight / videoWidth
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // 幅が固定の場合、アスペクト比に基づいて高さを決定する。
                height = widthSize * videoHeight / videoWidth
                // Example: an exact width of 1080 with a 1920x1080 video gives height 607; an
                // AT_MOST height of 500 caps it at 500 without narrowing the width.
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    height = heightSize
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // 高さが固定の場合、アスペクト比に基づいて幅を決定する。
                width = heightSize * videoWidth / videoHeight
                // Same cap for the width: the height stays fixed and only the width is clipped.
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    width = widthSize
                }
            } else {
                // 幅や高さが不定の場合、アスペクト比を維持して適合させる
                width = videoWidth
                // Starts from the native video size, then scales down to each AT_MOST limit in
                // turn.
                height = videoHeight
                // 最大値が設定されている場合は、制限内に収める
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    // Example: 1920x1080 with AT_MOST 800x1000 becomes 1777x1000 here, then
                    // 800x450 after the width check; UNSPECIFIED limits are not applied.
                    height = heightSize
                    width = height * videoWidth / videoHeight
                }
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    width = widthSize
                    height = width * videoHeight / videoWidth
                }
            }
        }

        // 最終的に自身のサイズを確定させる。
        setMeasuredDimension(width, height)

        // 子要素である TextureView のサイズを、親である自身のサイズ（計算後の width, height）と一致させる。
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        // The TextureView gets exactly the computed size, so it fills this view, whose measured
        // size is the same.
        textureView.measure(widthSpec, heightSpec)

        SSCoreLogger.DEVELOPMENT.debug("onMeasure: VideoView=${width} x ${height}, TextureView measured=${textureView.measuredWidth} x ${textureView.measuredHeight}")
    }
}
