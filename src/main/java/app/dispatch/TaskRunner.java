/*
 * Runs one of 29 numbered jobs or a default job on whatever thread executes it, chosen by the kind
 * code fixed at construction, with the target cast to the type that job expects. Jobs include UI
 * touches, shutting down a socket writer, raising a counter, failing a task on timeout,
 * measurement database and service upkeep, ad networking and view updates, and a shortcut launch.
 * Two extra constructors fix kinds 10 and 6 for their typed arguments. Any throwable from a job
 * leaves run unchanged through rethrow, so checked exceptions are not wrapped.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import app.actions.PendingAction;
import ads.nativead.InformationIconTouchListener;
import ad.view.AdWebViewHandler;
import app.banner.LoadCallback;
import app.config.SessionConfig;
import app.imaging.PipelineUtils;
import app.dispatch4.Worker;
import app.measurement.BackgroundTracker;
import app.measurement.FlagTask;
import app.measurement.ListenerTask;
import app.measurement.ReadyTask;
import app.measurement.ServiceRunnable;
import app.measurement.TriggerComponent;
import app.measurement.ThreadRunnable;
import app.measurement.DatabaseRunnable;
import app.measurement.UploadController;
import app.measurement.EventStore;
import app.measurement.BaseServiceTask;
import app.measurement.FailureTimestampListener;
import app.messages.MessageHolder;
import app.metrics.Counter;
import app.values.HsdpClient;
import app.service.PendingRequest;
import app.values.ServiceConnectionListener;
import app.values.ServiceConnectionManager;
import app.storage.AdsStore;
import app.runner.RunnableTask;
import app.transport.CallHandler;
import app.transport.SocketWriter;
import app.util.DisplayUtils;
import ad.core.ViewabilityTracker;
import app.web.WebViewBridge;

import com.dorsatro.candymaker2x.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznn;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzph;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.TextInputLayout;
import com.safedk.android.utils.Logger;
import com.socdm.render.adgeneration.ADGLogger;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.vast.VastRequest;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.MaioAdsListenerInterface;

import ads.maio.ActivityHolder;
import ads.maio.AdRecord;
import ads.maio.AdVideoView;
import ads.maio.AdWebView;
import ads.maio.AdsBatch;
import ads.maio.AdsListener;
import ads.maio.AdsManager;
import ads.maio.AdsRequest;
import ads.maio.ZoneConfig;

import okio.Buffer;
import okio.Sink;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run. The target's runtime type must match that branch, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The listener argument is not stored; only the pipeline is kept, for the kind 10 setup job.
     */
    public TaskRunner(zzpg pipeline, zzph listener) {
        this.kind = 10;
        this.target = pipeline;
    }

    /**
     * The flag is ignored; the controller is only run through kind 6.
     */
    public TaskRunner(UploadController uploadController, boolean flag) {
        this.kind = 6;
        this.target = uploadController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A single try covers every case, so the one catch handles a throwable from any job.
        try {
            switch (this.kind) {
                case 0:
                    // Performs a click on the layout's inner view, then jumps its drawables to
                    // their current state so state-change animations finish at once.
                    View view = ((TextInputLayout) this.target).u.y;
                    view.performClick();
                    view.jumpDrawablesToCurrentState();
                    return;
                case 1:
                    // Flushes buffered bytes to the sink, then closes the buffer, sink and socket
                    // in that order. Each close has its own catch, so one failure still lets the
                    // later resources close, and every error is reported to the handler.
                    SocketWriter socketWriter = (SocketWriter) this.target;
                    CallHandler callHandler = socketWriter.handler;
                    Buffer buffer = socketWriter.buffer;
                    try {
                        // Nothing is written when there is no sink or the buffer is empty.
                        if (socketWriter.sink != null && buffer.size() > 0) {
                            socketWriter.sink.write(buffer, buffer.size());
                        }
                    } catch (IOException writeError) {
                        callHandler.onFailure(writeError);
                    }
                    buffer.close();
                    try {
                        Sink sink = socketWriter.sink;
                        if (sink != null) {
                            sink.close();
                        }
                    } catch (IOException sinkError) {
                        callHandler.onFailure(sinkError);
                    }
                    try {
                        Socket socket = socketWriter.socket;
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException socketError) {
                        callHandler.onFailure(socketError);
                    }
                    return;
                case 2:
                    FailureTimestampListener failureTimestampListener = (FailureTimestampListener) this.target;
                    // Doubles the stored value with a compare-and-set; for example, 5 becomes 10.
                    // If doubling overflows to a negative number, Math.max keeps the old value.
                    // The swap succeeds only if no other thread changed the value since this
                    // listener recorded it, so a stale listener never overwrites a newer value,
                    // and the warning is logged only on success.
                    long current = failureTimestampListener.timestamp;
                    long max = Math.max(current * 2, current);
                    Counter counter = (Counter) failureTimestampListener.target;
                    if (counter.value.compareAndSet(current, max)) {
                        Counter.logger.log(Level.WARNING, "Increased {0} to {1}", new Object[]{counter.name, Long.valueOf(max)});
                        return;
                    }
                    return;
                case 3:
                    ((CallHandler) this.target).getClass();
                    CallHandler callHandler2 = (CallHandler) this.target;
                    // Starts the writer task on the executor first. Then, under the handler's
                    // lock, it raises the stream limit to its maximum before processPending runs,
                    // so processing sees the new limit.
                    callHandler2.executor.execute(callHandler2.writerTask);
                    synchronized (((CallHandler) this.target).lock) {
                        CallHandler callHandler3 = (CallHandler) this.target;
                        callHandler3.streamLimit = Integer.MAX_VALUE;
                        callHandler3.processPending();
                    }
                    ((CallHandler) this.target).getClass();
                    return;
                case 4:
                    // trySetException leaves an already-completed task unchanged, so a late
                    // timeout does not override a result.
                    Exception timeout = new IOException("TIMEOUT");
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                    taskCompletionSource.trySetException(timeout);
                    return;
                case 5:
                    EventStore eventStore = (EventStore) this.target;
                    try {
                        // The null where clause zeroes elapsed_time in every row of raw_events. An
                        // SQLite failure is logged instead of thrown.
                        SQLiteDatabase database = eventStore.getDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("elapsed_time", 0L);
                        database.update("raw_events", contentValues, null, null);
                        return;
                    } catch (SQLiteException sqlError) {
                        eventStore.a.zzaW().zzb().zzb("Failed to remove elapsed times from raw events table", sqlError);
                        return;
                    }
                case 6:
                    ((UploadController) this.target).pipeline.H();
                    return;
                case 7:
                    // Builds a component for the measurement service class inside this app's own
                    // package and hands it to the service client.
                    zznl serviceClient = ((zznf) this.target).u;
                    zzic measurement = serviceClient.a;
                    Context context = measurement.zzaZ();
                    measurement.zzaV();
                    serviceClient.e(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                    return;
                case 8:
                    // Unlike kind 7, the client is reached through a RunnableTask's argument, and
                    // the work is posted as a DatabaseRunnable instead of being done here.
                    zznl serviceClient2 = ((zznf) ((RunnableTask) this.target).argument).u;
                    serviceClient2.a.zzaX().zzj(new DatabaseRunnable(serviceClient2, 0));
                    return;
                case 9:
                    // Handles the app going to the background. It logs the transition, may record
                    // background time, logs the task's timestamp, may ask the service client to
                    // send app info, and may schedule an upload.
                    ListenerTask listenerTask = (ListenerTask) this.target;
                    zzoc lifecycle = (zzoc) listenerTask.source.owner;
                    lifecycle.zzg();
                    zzic measurement2 = lifecycle.a;
                    measurement2.zzaW().zzj().zza("Application going to the background");
                    measurement2.zzd().s.zzb(true);
                    lifecycle.zzg();
                    lifecycle.d = true;
                    // The background time is recorded with the task's elapsed-realtime value only
                    // when zzv is false, and the tracker's pending ReadyTask is then cancelled.
                    if (!measurement2.zzc().zzv()) {
                        long elapsedRealtime = listenerTask.elapsedRealtime;
                        BackgroundTracker backgroundTracker = lifecycle.f;
                        backgroundTracker.record(elapsedRealtime, false, false);
                        ((ReadyTask) backgroundTracker.pendingTask).cancel();
                    }
                    long backgroundedAt = listenerTask.timestampMillis;
                    measurement2.zzaW().zzi().zzb("Application backgrounded at: timestamp_millis", Long.valueOf(backgroundedAt));
                    zzlj session = measurement2.zzj();
                    session.zzg();
                    zzic measurement3 = session.a;
                    session.a();
                    zznl serviceClient3 = measurement3.zzt();
                    serviceClient3.zzg();
                    serviceClient3.a();
                    if (!serviceClient3.c() || serviceClient3.a.zzk().zzak() >= 242600) {
                        zznl serviceClient4 = measurement3.zzt();
                        serviceClient4.zzg();
                        serviceClient4.a();
                        zzr appInfo = serviceClient4.j(true);
                        serviceClient4.h(new ServiceRunnable(serviceClient4, appInfo, 2));
                    }
                    // When the zzaN flag is off, handling ends here and no upload is scheduled.
                    if (!measurement2.zzc().zzp(null, zzfy.zzaN)) {
                        return;
                    }
                    long uploadLatency;
                    // A match from B gives a fixed 1000 ms latency; otherwise the per-package zzD
                    // setting is used. The chosen value is logged and passed to zzx().zzh.
                    if (measurement2.zzk().B(measurement2.zzaZ().getPackageName(), measurement2.zzc().zzz())) {
                        uploadLatency = 1000L;
                    } else {
                        uploadLatency = measurement2.zzc().zzl(measurement2.zzaZ().getPackageName(), zzfy.zzD);
                    }
                    measurement2.zzaW().zzk().zzb("[sgtm] Scheduling batch upload with minimum latency in millis", Long.valueOf(uploadLatency));
                    measurement2.zzx().zzh(uploadLatency);
                    return;
                case 10:
                    // Builds the pipeline's components in a fixed order. Each component runs zzaz
                    // before it is stored on the scheduler, and the UploadController is created
                    // last, after the others exist.
                    zzpg scheduler = (zzpg) this.target;
                    scheduler.zzaX().zzg();
                    scheduler.k = new zzhk(scheduler);
                    EventStore eventStore2 = new EventStore(scheduler);
                    eventStore2.zzaz();
                    scheduler.c = eventStore2;
                    zzht dataSource = scheduler.a;
                    scheduler.zzd().d = Preconditions.checkNotNull(dataSource);
                    zznn sessionStore = new zznn(scheduler);
                    sessionStore.zzaz();
                    scheduler.i = sessionStore;
                    TriggerComponent triggerComponent = new TriggerComponent(scheduler);
                    triggerComponent.zzaz();
                    scheduler.f_3 = triggerComponent;
                    FlagTask flagTask = new FlagTask(scheduler);
                    flagTask.zzaz();
                    scheduler.h_3 = flagTask;
                    zzok uploadComponent = new zzok(scheduler);
                    uploadComponent.zzaz();
                    scheduler.e = uploadComponent;
                    scheduler.d = new UploadController(scheduler);
                    // Differing r and s values only produce an error log; setup carries on
                    // regardless.
                    if (scheduler.r != scheduler.s) {
                        scheduler.zzaW().zzb().zzc("Not all upload components initialized", Integer.valueOf(scheduler.r), Integer.valueOf(scheduler.s));
                    }
                    scheduler.m.set(true);
                    scheduler.zzaW().zzk().zza("UploadController is now fully initialized");
                    scheduler.zzaX().zzg();
                    scheduler.zzj().initialize();
                    EventStore store = scheduler.zzj();
                    store.zzg();
                    store.a();
                    // Stale trigger cleanup runs only when the database exists and zzau's value is
                    // nonzero. It deletes rows whose timestamp_millis differs from now by more
                    // than that value in either direction. For example, with now at 10000 and a
                    // limit of 3000, rows stamped before 7000 or after 13000 go, and rows at
                    // exactly 7000 stay.
                    if (store.hasDatabase()) {
                        zzfx staleTriggerAge = zzfy.zzau;
                        if (((Long) staleTriggerAge.zzb(null)).longValue() != 0) {
                            SQLiteDatabase triggerDatabase = store.getDatabase();
                            String[] selectionArgs = new String[2];
                            zzic storeMeasurement = store.a;
                            selectionArgs[0] = String.valueOf(storeMeasurement.zzba().currentTimeMillis());
                            selectionArgs[1] = String.valueOf((Long) staleTriggerAge.zzb(null));
                            int delete = triggerDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", selectionArgs);
                            if (delete > 0) {
                                storeMeasurement.zzaW().zzk().zzb("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(delete));
                            }
                        }
                    }
                    // A zero value is set to the current time once; a nonzero value is left as it
                    // is.
                    if (scheduler.i.zzd.zza() == 0) {
                        scheduler.i.zzd.zzb(scheduler.zzba().currentTimeMillis());
                    }
                    scheduler.H();
                    return;
                case 11:
                    ((zzw) this.target).a.zzx().zzh((Long) zzfy.zzC.zzb(null));
                    return;
                case 12:
                    zzic measurement5 = (zzic) this.target;
                    zzpp utils = measurement5.zzk();
                    utils.zzg();
                    // Trigger registration goes ahead only when t() returns 1. Any earlier
                    // BaseServiceTask is cancelled before the session work starts on a new thread;
                    // any other value just reports that the app is not eligible.
                    if (utils.t() == 1) {
                        zzlj session2 = measurement5.zzj();
                        session2.zzg();
                        BaseServiceTask baseServiceTask = session2.l;
                        if (baseServiceTask != null) {
                            baseServiceTask.cancel();
                        }
                        zzlj session3 = measurement5.zzj();
                        Objects.requireNonNull(session3);
                        new Thread(new ThreadRunnable(session3, 3)).start();
                        return;
                    }
                    androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.h.u(measurement5, "registerTrigger called but app not eligible");
                    return;
                case 13:
                    // In picture-in-picture mode the view is not resized; a RunnableTask of kind
                    // 19 is posted to the UI thread with the view instead.
                    Worker worker = (Worker) this.target;
                    Activity activity = (Activity) worker.activity;
                    View loadingView = (View) worker.view;
                    if (loadingView != null) {
                        if (activity.isInPictureInPictureMode()) {
                            View pipView = (View) worker.view;
                            if (pipView != null) {
                                ((Activity) worker.activity).runOnUiThread(new RunnableTask(19, worker, pipView));
                                return;
                            }
                            return;
                        }
                        try {
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) loadingView.getLayoutParams();
                            if (layoutParams != null) {
                                // The height is the smaller of the loading UI dimension and 60% of
                                // the screen height; on a 2000 px screen the cap is 1200 px. The
                                // width is 640 dp on screens wider than 640 dp, otherwise -1,
                                // which is MATCH_PARENT.
                                layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height), (int) (DisplayUtils.getScreenHeight(activity) * 0.6f));
                                if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                                    layoutParams.width = DisplayUtils.dpToPx(activity, 640);
                                } else {
                                    layoutParams.width = -1;
                                }
                                ((WindowManager) worker.windowManager).updateViewLayout(loadingView, layoutParams);
                                return;
                            }
                            return;
                        } catch (RuntimeException layoutError) {
                            Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", layoutError);
                            return;
                        }
                    } else {
                        return;
                    }
                case 14:
                    // Unlinks the death recipient so it no longer fires, clears the service
                    // reference before notifying listeners, and then resets connecting, which is
                    // cleared even when no service was bound.
                    ServiceConnectionManager serviceConnectionManager = ((ServiceConnectionListener) this.target).manager;
                    if (serviceConnectionManager.service != null) {
                        Log.isLoggable("ServiceConnMgrImpl", 4);
                        IInterface boundService = serviceConnectionManager.service;
                        boundService.asBinder().unlinkToDeath(serviceConnectionManager.deathRecipient, 0);
                        serviceConnectionManager.service = null;
                        serviceConnectionManager.notifyDisconnected();
                    }
                    serviceConnectionManager.connecting = false;
                    return;
                case 15:
                    // Fails each pending request with code 4 and removes it through the iterator,
                    // so the map empties as it is walked without a
                    // ConcurrentModificationException.
                    Iterator requestIterator = ((HsdpClient) this.target).pendingRequests.values().iterator();
                    while (requestIterator.hasNext()) {
                        ((PendingRequest) requestIterator.next()).fail(4);
                        requestIterator.remove();
                    }
                    return;
                case 16:
                    // Progress goes to the ad page only while the video has started and the web
                    // view exists. Milliseconds become seconds; for example, 1500 and 30000 become
                    // 1.500000 and 30.000000, and Locale.US keeps the decimal separator a dot.
                    ActivityHolder activityHolder = (ActivityHolder) this.target;
                    AdFullscreenActivity adFullscreenActivity = activityHolder.activity;
                    AdVideoView adVideoView = adFullscreenActivity.v;
                    if (adVideoView != null && adVideoView.started && adFullscreenActivity.u != null) {
                        int duration = adVideoView.getDuration();
                        int currentPosition = activityHolder.activity.v.getCurrentPosition();
                        WebView webView = activityHolder.activity.u;
                        webView.evaluateJavascript(String.format(Locale.US, "javascript:setTimeout(native_onUpdateTime('%f', %f), 0);", Float.valueOf(currentPosition / 1000.0f), Float.valueOf(duration / 1000.0f)), null);
                        return;
                    }
                    return;
                case 17:
                    // Reloads zones, then saves each one. A failing save is swallowed so the
                    // remaining zones are still processed, and each entry is set back to the same
                    // object.
                    AdsManager adsManager = ((AdsListener) this.target).manager;
                    AdsManager singleton = AdsManager.instance;
                    adsManager.loadZones();
                    for (Map.Entry entry : (Set<Map.Entry>) adsManager.zones.entrySet()) {
                        ZoneConfig zone = (ZoneConfig) entry.getValue();
                        try {
                            AdsStore.prepare();
                            AdsStore.save(zone);
                        } catch (Exception ignored) {
                        }
                        entry.setValue(zone);
                    }
                    return;
                case 18:
                    // Tells the ad listener that the ad named by the target string closed.
                    DisplayUtils.adListener.onClosedAd((String) this.target);
                    return;
                case 19:
                    AdsStore.save((ZoneConfig) this.target);
                    return;
                case 20:
                    ((MaioAdsListenerInterface) this.target).onInitialized();
                    return;
                case 21:
                    // Sends nothing when the batch is empty, the token is empty, the batch is
                    // inactive, or the record picked by c_2.e(1, records) is already sent.
                    AdsRequest adsRequest = (AdsRequest) this.target;
                    AdsBatch adsBatch = adsRequest.batch;
                    if (adsBatch.records.isEmpty() || SessionConfig.getToken().equals("") || !adsBatch.active) {
                        return;
                    }
                    AdRecord lastRecord = (AdRecord) androidx.compose.runtime.changelist.c_2.e(1, adsBatch.records);
                    if (lastRecord.sent) {
                        return;
                    }
                    Iterator recordIterator = adsBatch.records.iterator();
                    HttpURLConnection httpURLConnection = null;
                    try {
                        // Posts the form data of each unsent record, using one connection per
                        // record, and stops early once the batch turns inactive.
                        while (recordIterator.hasNext() && adsBatch.active) {
                            AdRecord record = (AdRecord) recordIterator.next();
                            if (!record.sent) {
                                // The previous record's connection is dropped before a new one
                                // opens, so at most one is open at a time.
                                if (httpURLConnection != null) {
                                    httpURLConnection.disconnect();
                                }
                                httpURLConnection = (HttpURLConnection) new URL(adsRequest.url).openConnection();
                                httpURLConnection.setRequestMethod("POST");
                                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                httpURLConnection.setRequestProperty("Content-Length", "" + record.postData.getBytes().length);
                                httpURLConnection.setUseCaches(false);
                                httpURLConnection.setDoInput(true);
                                httpURLConnection.setDoOutput(true);
                                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                                dataOutputStream.writeBytes(record.postData);
                                dataOutputStream.flush();
                                dataOutputStream.close();
                                try {
                                    // The response body is read fully before the status check. A
                                    // record is marked sent only on HTTP 200; any other status
                                    // leaves it unsent.
                                    InputStream inputStream = httpURLConnection.getInputStream();
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                                    StringBuffer stringBuffer = new StringBuffer();
                                    while (true) {
                                        String readLine = bufferedReader.readLine();
                                        if (readLine == null) {
                                            break;
                                        }
                                        stringBuffer.append(readLine);
                                        stringBuffer.append('\r');
                                    }
                                    bufferedReader.close();
                                    inputStream.close();
                                    if (String.valueOf(httpURLConnection.getResponseCode()).equals("200")) {
                                        record.sent = Boolean.TRUE;
                                        PipelineUtils.printDebugTrace(null);
                                    }
                                } catch (IOException responseError) {
                                    responseError.getMessage();
                                    PipelineUtils.printDebugTrace(null);
                                }
                            }
                        }
                    } catch (Exception requestError) {
                        requestError.getMessage();
                        PipelineUtils.printDebugTrace(null);
                    } finally {
                        // The last connection is disconnected and onComplete is called whether the
                        // loop finished, stopped early or threw.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        adsBatch.onComplete();
                    }
                    return;
                case 22:
                    // Forwards the message payload to the web view's thread as a RunnableTask of
                    // kind 26 on the bridge.
                    RunnableTask runnableTask = (RunnableTask) this.target;
                    WebViewBridge webViewBridge = (WebViewBridge) runnableTask.delegate;
                    String message = (String) ((MessageHolder) runnableTask.argument).payload;
                    ((AdWebView) webViewBridge.webView).post(new RunnableTask(26, webViewBridge, false, message));
                    return;
                case 23:
                    // The target is the kind 24 runner built below, whose own target is the touch
                    // listener, so the icon is reached through two levels.
                    ADGInformationIconView iconView = (ADGInformationIconView) ((InformationIconTouchListener) ((TaskRunner) this.target).target).layout;
                    iconView.a(iconView.c, true);
                    return;
                case 24:
                    // Starts the out animation, then posts a kind 23 runner that wraps this one
                    // with zero delay, so the icon call runs on the main looper after the current
                    // message.
                    InformationIconTouchListener informationIconTouchListener = (InformationIconTouchListener) this.target;
                    ((ADGInformationIconView) informationIconTouchListener.layout).b.startAnimation(informationIconTouchListener.outAnimation);
                    new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, 23), 0L);
                    return;
                case 25:
                    ViewabilityTracker viewabilityTracker = (ViewabilityTracker) this.target;
                    // Stopping happens only while the tracker is visible. Pending checks are
                    // removed before onStopped, so no check runs after the stop is reported.
                    if (viewabilityTracker.visible) {
                        viewabilityTracker.active = false;
                        viewabilityTracker.stateListener.reset();
                        viewabilityTracker.handler.removeCallbacks(viewabilityTracker.checkRunnable);
                        viewabilityTracker.callback.onStopped();
                        return;
                    }
                    return;
                case 26:
                    ADGPlayerAdManager playerAdManager = (ADGPlayerAdManager) this.target;
                    VastRequest vastRequest = playerAdManager.c;
                    // A null request is only logged; otherwise the XML is loaded with the
                    // manager's k field.
                    if (vastRequest == null) {
                        ADGLogger.getDefault().error("Requesting is null");
                        return;
                    } else {
                        vastRequest.loadXML(playerAdManager.k);
                        return;
                    }
                case 27:
                    AdWebViewHandler adWebViewHandler = (AdWebViewHandler) this.target;
                    LorlevikErrorCode lorlevikErrorCode = LorlevikErrorCode.CONNECTION_TIMEOUT;
                    ((LoadCallback) adWebViewHandler.delegateHolder.delegate).onError(lorlevikErrorCode);
                    adWebViewHandler.release();
                    return;
                case 28:
                    ((PendingAction) this.target).execute();
                    return;
                default:
                    // The wrapper skips the launch when the intent is null, but finish and
                    // System.exit still run, so the process ends either way.
                    PlayGamesAppShortcutsActivity playGamesAppShortcutsActivity = (PlayGamesAppShortcutsActivity) this.target;
                    safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(playGamesAppShortcutsActivity, playGamesAppShortcutsActivity.n, 1005000001);
                    playGamesAppShortcutsActivity.finish();
                    System.exit(0);
                    return;
            }
        } catch (Throwable error) {
            // rethrow itself throws, so this throw statement never completes.
            throw rethrow(error);
        }
    }

    /**
     * Logs the call, then starts the activity only for a non-null intent; a null intent is ignored
     * without an error.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is, with
        // no wrapping.
        throw (T) thrown;
    }
}
