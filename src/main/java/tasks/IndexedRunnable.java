package tasks;

/**
 * A runnable whose index picks its work. No file shows the work of any index, so it runs nothing.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;

    public IndexedRunnable(int index) {
        this.index = index;
    }

    @Override
    public void run() {
    }
}
