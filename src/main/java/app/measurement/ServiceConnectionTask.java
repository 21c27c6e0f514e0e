/*
 * Completes a service binding by handing the bound zzgb to the connection's zznl client. Both
 * actions lock the zznf connection and clear its n flag. Only when client.zzh() is false do they
 * log, store the service in client.d and call g() then i(). Action 0 logs at zzk; any other action
 * logs the remote case at zzj and then shuts down and drops the client's executor g.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectionTask implements Runnable {
    public final int action;
    public final zzgb service;
    public final zznf connection;

    public ServiceConnectionTask(zznf connection, zzgb service, int action) {
        this.action = action;
        this.service = service;
        this.connection = connection;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                zznf serviceConnection = this.connection;
                // Holding the connection's lock makes the n reset and the client update one step
                // with respect to other code synchronized on the same connection.
                synchronized (serviceConnection) {
                    serviceConnection.n = false;
                    zznl client = serviceConnection.u;
                    if (!client.zzh()) {
                        client.a.zzaW().zzk().zza("Connected to service");
                        zzgb boundService = this.service;
                        client.zzg();
                        // zzg() runs before the service is stored; a null service throws here and
                        // leaves d unchanged.
                        Preconditions.checkNotNull(boundService);
                        client.d = boundService;
                        client.g();
                        client.i();
                    }
                }
                return;
            default:
                zznf remoteConnection = this.connection;
                synchronized (remoteConnection) {
                    remoteConnection.n = false;
                    zznl client = remoteConnection.u;
                    if (!client.zzh()) {
                        client.a.zzaW().zzj().zza("Connected to remote service");
                        zzgb boundService = this.service;
                        client.zzg();
                        Preconditions.checkNotNull(boundService);
                        client.d = boundService;
                        client.g();
                        client.i();
                    }
                }
                // This runs outside the lock, and also when zzh() already held. shutdownNow
                // attempts to stop running work, and g is set to null so a later run skips it.
                zznl remoteClient = this.connection.u;
                ExecutorService executorService = remoteClient.g;
                if (executorService != null) {
                    executorService.shutdownNow();
                    remoteClient.g = null;
                }
                return;
        }
    }
}
