// Stand-in for nend's event queue (net.nend.android.event): keeps the application context and reports connectivity; it holds no events of its own.
package net.nend.android.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class EventQueue {
    private static final EventQueue INSTANCE = new EventQueue();
    private Context context;

    public interface InitCallback {
        void onInitialized();
    }

    public static EventQueue getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }

    public void initialize(Context context, InitCallback callback) {
        synchronized (this) {
            this.context = context.getApplicationContext();
        }
        callback.onInitialized();
    }

    /** False until initialized, then whether the device has a connected network. */
    public synchronized boolean isOnline() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void flush(Context context) {
    }
}
