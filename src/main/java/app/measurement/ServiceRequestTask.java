/*
 * Runs one of three service-request actions. Action 0, set by the Intent constructor, asks the
 * service context whether start id code was its last request and, if so, logs and completes the
 * intent. Action 1 fails a pending remote request for a package by removing it and sending an
 * error Bundle. Any other action runs a supplied runnable only while a matching pending request
 * accepts the code.
 */
package app.measurement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zznp;
import com.google.android.gms.measurement.internal.zznt;

import java.util.concurrent.ConcurrentHashMap;

import app.values.PendingRequest;
import app.values.RemoteServiceClient;
import app.values.RemoteServiceListener;

public final class ServiceRequestTask implements Runnable {
    public final int action;
    public final Object owner;
    public final int code;
    /**
     * key and extra change type with action. For action 0 they are a logger and an Intent;
     * otherwise key is a package name and extra is an error message or a Runnable.
     */
    public final Object key;
    public final Object extra;

    public ServiceRequestTask(zznt serviceHelper, int startId, zzgu logger, Intent intent) {
        this.action = 0;
        this.owner = serviceHelper;
        this.code = startId;
        this.key = logger;
        this.extra = intent;
    }

    public ServiceRequestTask(Object owner, String key, int code, Object extra, int action) {
        this.action = action;
        this.owner = owner;
        this.key = key;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                zznt serviceHelper = (zznt) this.owner;
                zzgu logger = (zzgu) this.key;
                Intent intent = (Intent) this.extra;
                Context context = serviceHelper.a;
                // The helper's context must be a zznp, otherwise a ClassCastException ends the
                // task.
                zznp service = (zznp) context;
                if (service.zza(this.code)) {
                    logger.zzk().zzb("Local AppMeasurementService processed last upload request. StartId", Integer.valueOf(this.code));
                    zzic.zzy(context, null, null, null).zzaW().zzk().zza("Completed wakeful intent.");
                    service.zzc(intent);
                    return;
                }
                return;
            case 1:
                ConcurrentHashMap requests = ((RemoteServiceClient) ((RemoteServiceListener) this.owner).listener).requests;
                String targetPackage = (String) this.key;
                // Because the request is removed, failure is one-shot: a second error for the same
                // package finds nothing and sends no callback.
                PendingRequest pendingRequest = (PendingRequest) requests.remove(targetPackage);
                if (pendingRequest != null) {
                    String errorMessage = (String) this.extra;
                    Bundle bundle = new Bundle();
                    bundle.putString("targetPackage", targetPackage);
                    bundle.putInt("errorCode", this.code);
                    bundle.putString("errorMessage", errorMessage);
                    pendingRequest.callback.onError(bundle);
                    return;
                }
                return;
            default:
                RemoteServiceClient client = (RemoteServiceClient) this.owner;
                String packageName = (String) this.key;
                Runnable runnable = (Runnable) this.extra;
                // Unlike action 1, this only looks the request up, so it stays pending for later
                // runs.
                PendingRequest request = (PendingRequest) client.requests.get(packageName);
                if (request != null && request.accepts(this.code) && runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
