package worker;

/**
 * A background thread that runs its callback once.
 */
public class WorkerThread extends Thread {
    public Runnable callback;

    @Override
    public void run() {
        if (callback != null) {
            callback.run();
        }
    }
}
