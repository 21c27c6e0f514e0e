package jp.lorlevik.fluctsdk.shared.logevent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background task: onPreExecute runs on the calling thread, doInBackground on a worker
 * thread, and then, on the main thread, onPostExecute with its result, or onCancelled instead if
 * the task was cancelled meanwhile.
 */
public abstract class LorlevikAsyncTask<Params, Progress, Result> {

    /**
     * What the task is for.
     */
    public enum Feature {
        AD_SERVER_REQUEST,
        IMAGE_DOWNLOAD,
        XML_PARSE_URL,
        VIDEO_CLEANER,
        LOG_EVENT_RECORD,
        LOG_EVENT_SEND
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @NonNull
    public final Feature feature;
    private volatile boolean cancelled;

    public LorlevikAsyncTask(@NonNull Feature feature) {
        this.feature = feature;
    }

    @MainThread
    public abstract void onPreExecute();

    @WorkerThread
    public abstract Result doInBackground(Params... params);

    @MainThread
    public abstract void onPostExecute(Result result);

    @MainThread
    public abstract void onCancelled();

    @SafeVarargs
    public final void execute(final Params... params) {
        onPreExecute();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * The running doInBackground is not stopped; its result is dropped and onCancelled runs
     * instead of onPostExecute.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
