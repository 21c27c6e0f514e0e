/*
 * Service task on a zznl client. Action 0 calls zzg() and then, only when zzh() holds, logs
 * inactivity and calls zzM(). Any other action hands client.a and a message about long-queued
 * tasks to h.u.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zznl;

public final class ServiceWatchdogTask extends BaseServiceTask {
    public final int action;
    public final zznl client;

    public ServiceWatchdogTask(zznl client, zzic measurement, int action) {
        super(measurement);
        this.action = action;
        this.client = client;
    }

    @Override // app.measurement.BaseServiceTask
    public final void performTask() {
        switch (this.action) {
            case 0:
                zznl serviceClient = this.client;
                serviceClient.zzg();
                // If zzh() is false, the task ends without logging.
                if (serviceClient.zzh()) {
                    serviceClient.a.zzaW().zzk().zza("Inactivity, disconnecting from the service");
                    serviceClient.zzM();
                    return;
                }
                return;
            default:
                androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.h.u(this.client.a,
                        "Tasks have been queued for a long time");
                return;
        }
    }
}
