package app.animation;

/**
 * Something drawn at a progress between 0 and 1.
 */
public class AnimatedProgress {
    public float progress;

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
