/*
 * Builds a RelativeLayout that holds a full-size video view plus optional image overlays: a play
 * button, an end card over the video's bounds, and a pair of sound toggles at the video's
 * bottom-right corner. initialize must run first, because it creates the video view that the
 * overlays align to and that their handlers call. A tap on a sound icon swaps which icon is shown,
 * sets the video's sound state and, on finger-up, reports the new state to the sound listener.
 * Window detach and window visibility changes are passed on to the player listener.
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.adcolony.sdk.h1_2;

import jp.lorlevik.fluctsdk.R;
import jp.lorlevik.fluctsdk.shared.VideoView;

/**
 * VideoView、サウンドアイコン、再生アイコンを内包するレイアウトビュー
 */
public class VideoLayout extends RelativeLayout {
    /**
     * Null until createVideoView runs; the play, pause and reset methods guard for this, but the
     * end card, icon layout and touch handlers use it directly, so initialize must come first.
     */
    public VideoView videoView;
    /**
     * Given to each video view createVideoView builds.
     */
    public VideoView.VideoResources videoResources;
    /**
     * 動画再生のイベントリスナ
     */
    public @Nullable VideoPlayerListener listener;

    /**
     * Each overlay stays null until its add method runs; setSoundControlVisibility does nothing
     * unless both sound views exist.
     */
    public @Nullable ImageView playIconImageView;
    public @Nullable ImageView soundOffImageView;
    public @Nullable ImageView soundOnImageView;
    public @Nullable ImageView endcardImageView;

    /**
     * サウンド状態が変化した時のリスナ
     */
    public @Nullable SoundStateListener soundStateListener;

    public enum SoundState {
        ON,
        OFF
    }

    /**
     * サウンド状態の変化を受け取るリスナ
     */
    public interface SoundStateListener {
        void onSoundStateChanged(SoundState state);
    }

    /**
     * Adds three events of this layout to the video callbacks: window visibility, detach, and the
     * end card being shown.
     */
    public interface VideoPlayerListener extends VideoView.Listener {
        void onVisibilityChanged(int visibility);

        void onDetachedFromWindow();

        void onEndcardShown();
    }

    /**
     * サウンドアイコンのクリック時の反応で、サウンド設定する領域
     */
    private int getSoundIconPaddingDips() {
        // 12dp in pixels for the display density, so 24px at density 2.0. As padding inside the
        // 50dp icon view, it leaves the image 26dp wide, while a touch anywhere in the 50dp still
        // toggles sound.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    /**
     * Creates no child views; initialize adds the video view.
     */
    public VideoLayout(Context context) {
        super(context);
    }

    /**
     * Becomes true only after addEndcardImage receives a non-null bitmap.
     */
    public boolean hasEndcardImage() {
        return this.endcardImageView != null;
    }

    public @Nullable ImageView getEndcardImageView() {
        return this.endcardImageView;
    }

    /**
     * Does nothing until both the video view and the end card exist. VISIBLE hides the video and
     * notifies the listener on every such call; any other value, GONE included, shows the video
     * and makes the end card INVISIBLE.
     */
    public void setEndcardVisibility(int visibility) {
        if (videoView != null && this.endcardImageView != null) {
            if (visibility == View.VISIBLE) {
                // INVISIBLE, not GONE, keeps the video's layout bounds, which the end card and
                // sound icons are aligned to.
                videoView.setVisibility(View.INVISIBLE);
                this.endcardImageView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onEndcardShown();
                }
            } else {
                videoView.setVisibility(View.VISIBLE);
                this.endcardImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean getEndcardVisible() {
        return this.endcardImageView != null && this.endcardImageView.getVisibility() == View.VISIBLE;
    }

    public void setPlayIconVisibility(int visibility) {
        if (playIconImageView != null) {
            playIconImageView.setVisibility(visibility);
        }
    }

    public @Nullable ImageView getVideoPlayImageView() {
        return playIconImageView;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setSoundControlVisibility(SoundState state) {
        if (soundOffImageView != null && soundOnImageView != null) {
            // Exactly one of the two icons is shown: ON shows soundOnImageView, OFF shows
            // soundOffImageView.
            soundOffImageView.setVisibility(state == SoundState.ON ? View.INVISIBLE : View.VISIBLE);
            soundOnImageView.setVisibility(state == SoundState.ON ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setSoundOnIconVisibility(int visibility) {
        // Has no null check, so call it only after addSoundOffIcon or setSoundOnImageView has set
        // the view.
        soundOnImageView.setVisibility(visibility);
    }

    @VisibleForTesting
    public void setSoundOnImageView(@Nullable ImageView image) {
        this.soundOnImageView = image;
    }

    public void setSoundOffIconVisibility(int visibility) {
        // Has no null check, so call it only after addSoundOnIcon or setSoundOffImageView has set
        // the view.
        soundOffImageView.setVisibility(visibility);
    }

    @VisibleForTesting
    public void setSoundOffImageView(@Nullable ImageView image) {
        this.soundOffImageView = image;
    }

    public void setSoundStateChangeListener(@Nullable SoundStateListener listener) {
        this.soundStateListener = listener;
    }

    public void initialize(VideoView.VideoResources resources, VideoPlayerListener listener) {
        // Both fields must be set before createVideoView, which reads them.
        this.videoResources = resources;
        this.listener = listener;

        createVideoView();
    }

    /**
     * Each call adds a new video view and replaces the field.
     */
    public final void createVideoView() {
        videoView = new VideoView(getContext());
        videoView.setResource(videoResources);
        videoView.setListener(listener);
        // The fixed id lets the end card and sound icons align to the video through RelativeLayout
        // rules.
        videoView.setId(R.id.fluctsdk_video_view);
        RelativeLayout.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(videoView, params);
        videoView.init();
    }

    /**
     * 動画の再生アイコンを追加する
     */
    public void addPlayIcon(final Bitmap playIcon) {
        // Shown at once. A tap starts playback, shows the video in place of the end card, and
        // hides the button.
        playIconImageView = new ImageView(getContext());
        playIconImageView.setVisibility(View.VISIBLE);
        playIconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        playIconImageView.setImageBitmap(playIcon);
        playIconImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.play();
                setEndcardVisibility(INVISIBLE);
                playIconImageView.setVisibility(INVISIBLE);
            }
        });
        // A 42dp square, so 84px at density 2.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = h1_2.g(size, size, 14, 15);
        playIconImageView.setLayoutParams(params);
        addView(playIconImageView);
    }

    public void playVideo() {
        if (videoView != null) {
            videoView.play();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resetVideo() {
        if (videoView != null) {
            videoView.resetPosition();
        }
    }

    /**
     * エンドカード画像を追加する後に{@link VideoLayout#hasEndcardImage()}の値は<code>true</code>となる
     *
     * @param endcardImage エンドカード画像
     */
    public void addEndcardImage(@Nullable Bitmap endcardImage) {
        // A null bitmap adds nothing, and hasEndcardImage stays false.
        if (endcardImage == null) {
            return;
        }

        RelativeLayout.LayoutParams endcardParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Aligned to all four edges of the video, so the end card covers the same rectangle.
        endcardParams.addRule(ALIGN_LEFT, videoView.getId());
        endcardParams.addRule(ALIGN_TOP, videoView.getId());
        endcardParams.addRule(ALIGN_RIGHT, videoView.getId());
        endcardParams.addRule(ALIGN_BOTTOM, videoView.getId());

        this.endcardImageView = new ImageView(getContext());
        this.endcardImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.endcardImageView.setAdjustViewBounds(true);
        this.endcardImageView.setImageBitmap(endcardImage);
        // Added after the video, so it draws on top of it.
        addView(this.endcardImageView, endcardParams);

        // Hidden until setEndcardVisibility(VISIBLE) is called.
        this.endcardImageView.setVisibility(View.INVISIBLE);
    }

    public void addSoundOnIcon(Bitmap soundIcon) {
        // Creates the view stored as soundOffImageView. It is shown at first, and touching it
        // turns sound on and shows soundOnImageView in its place.
        soundOffImageView = new ImageView(getContext());
        soundOffImageView.setVisibility(View.VISIBLE);
        soundOffImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        soundOffImageView.setImageBitmap(soundIcon);
        int padding = getSoundIconPaddingDips();
        soundOffImageView.setPadding(padding, padding, padding, padding);
        soundOffImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event in the gesture, so the state is set as soon as the
                // finger goes down.
                setSoundControlVisibility(SoundState.ON);
                videoView.setSoundState(VideoView.SoundState.ON_FULL);

                // Reported only on ACTION_UP, so the listener hears once per tap and not on down
                // or move events.
                if (soundStateListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    soundStateListener.onSoundStateChanged(SoundState.ON);
                }

                // Returning true claims the gesture, so the move and up events also reach this
                // handler.
                return true;
            }
        });
        soundOffImageView.setLayoutParams(createSoundIconParams());
        addView(soundOffImageView);
    }

    public void addSoundOffIcon(Bitmap soundIcon) {
        // Creates the view stored as soundOnImageView. It starts hidden, and touching it turns
        // sound off and shows soundOffImageView again.
        soundOnImageView = new ImageView(getContext());
        soundOnImageView.setVisibility(View.INVISIBLE);
        soundOnImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        soundOnImageView.setImageBitmap(soundIcon);
        int padding = getSoundIconPaddingDips();
        soundOnImageView.setPadding(padding, padding, padding, padding);
        soundOnImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Does the reverse of the other icon's handler, with the same once-per-tap report
                // on ACTION_UP.
                setSoundControlVisibility(SoundState.OFF);
                videoView.setSoundState(VideoView.SoundState.OFF);

                if (soundStateListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    soundStateListener.onSoundStateChanged(SoundState.OFF);
                }

                return true;
            }
        });
        soundOnImageView.setLayoutParams(createSoundIconParams());
        addView(soundOnImageView);
    }

    /**
     * A 50dp square pinned to the video's bottom and right edges. Both sound icons sit in the same
     * spot, so only the visible one is seen.
     */
    public final RelativeLayout.LayoutParams createSoundIconParams() {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(ALIGN_BOTTOM, videoView.getId());
        params.addRule(ALIGN_RIGHT, videoView.getId());
        return params;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Notified after the superclass has finished its own detach handling.
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // The listener hears the change before the superclass handles it.
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }
        super.onWindowVisibilityChanged(visibility);
    }
}
