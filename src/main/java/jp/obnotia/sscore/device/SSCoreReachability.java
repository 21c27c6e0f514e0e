/*
 * Reports whether the device has a network connection and whether it runs over Wi-Fi, using the
 * system ConnectivityManager. NetworkConnectivity queries through a passed Optional context.
 * Reachability keeps an application context and forwards to its own NetworkConnectivity.
 * getInstance lazily creates the shared NetworkConnectivity that ProviderTask uses. An exception
 * during any query is logged and treated as no connection.
 */
package jp.obnotia.sscore.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;

/**
 * A class used to check the network connection status and type.
 */
public final class SSCoreReachability {

    /**
     * An enum value indicating the network connection type.
     */
    public enum Connection {

        /**
         * The device is not connected to the network.
         */
        UNAVAILABLE,

        /**
         * The device is connected to Wi-Fi.
         */
        WIFI,

        /**
         * The device is connected via cellular.
         */
        CELLULAR

    }

    @Deprecated
    public interface Reachable {

        @NonNull
        Connection getConnection(@NonNull final Optional<Context> context);

        boolean isReachable(@NonNull final Optional<Context> context);

    }

    public static final class NetworkConnectivity implements Reachable {

        @NonNull
        @Override
        public Connection getConnection(@NonNull final Optional<Context> context) {
            // The connection type is looked up only after the active network reports connected;
            // otherwise the result is UNAVAILABLE.
            if (!this.isReachable(context)) {
                return Connection.UNAVAILABLE;
            }
            // An exception from the cast, the unwraps or the capability query lands in the catch
            // and yields UNAVAILABLE.
            try {
                final ConnectivityManager manager = (ConnectivityManager) context.unwrap().getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkCapabilities capability = Optional.of(manager.getNetworkCapabilities(manager.getActiveNetwork())).unwrap();
                final boolean isWiFi = capability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                if (isWiFi) {
                    return Connection.WIFI;
                }
                // Any connected network without the Wi-Fi transport, not only a cellular one, is
                // reported as CELLULAR.
                return Connection.CELLULAR;
            } catch (final Exception error) {
                SSCoreLogger.DEFAULT.error("Failed to get network connection type.", error);
                return Connection.UNAVAILABLE;
            }
        }

        @Override
        public boolean isReachable(@NonNull final Optional<Context> context) {
            try {
                final ConnectivityManager manager = (ConnectivityManager) context.unwrap().getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo network = Optional.of(manager.getActiveNetworkInfo()).unwrap();
                return network.isConnected();
            } catch (final Exception error) {
                SSCoreLogger.DEFAULT.error("Failed to check network connection.", error);
                return false;
            }
        }

    }

    public static final class Reachability implements
            jp.obnotia.sscore.device.SSCoreReachability.Reachable2 {

        @NonNull
        public final NetworkConnectivity connectivity = new NetworkConnectivity();

        @NonNull
        public final Context appContext;

        public Reachability(@NonNull final Context context) {
            // Keeps the application-wide context rather than the one passed in; each call wraps it
            // in a fresh Optional for NetworkConnectivity.
            this.appContext = context.getApplicationContext();
        }

        @NonNull
        @Override
        public Connection getConnection() {
            return this.connectivity.getConnection(Optional.of(this.appContext));
        }

        @Override
        public boolean isReachable() {
            return this.connectivity.isReachable(Optional.of(this.appContext));
        }

    }

    public interface Reachable2 {

        @NonNull
        Connection getConnection();

        boolean isReachable();

    }

    /**
     * Public and mutable, so callers may assign their own Reachable; getInstance creates the
     * default only while this is null.
     */
    public static Reachable instance = null;

    @Deprecated
    @NonNull
    public static synchronized Reachable getInstance() {
        // Because the method is synchronized, concurrent first calls through getInstance share one
        // NetworkConnectivity.
        if (instance == null) {
            instance = new NetworkConnectivity();
        }
        return instance;
    }

}
