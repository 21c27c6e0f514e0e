/*
 * Runs one of many small deferred jobs picked by the integer kind fixed at construction. Each job
 * reads its inputs from the two object slots, target and argument, and casts them to the types it
 * needs without checking. The jobs bind services and run the work queued for them, run a long
 * startup sequence, send consent and screen updates to a remote service, deliver future and queue
 * results, and handle ad views. Kind 18 turns the object into a worker that drains a
 * SequentialExecutor's queue. While it does, target holds the runnable being executed, and
 * toString reports that runnable or the executor's state.
 */
package app.runner;

import app.dispatch.TaskRunner;

import app.binder.BinderProxy;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.measurement.BaseServiceTask;
import app.measurement.ServiceComponent;
import app.measurement.ConsentUpdateTask;
import app.measurement.ServiceProvider;
import app.measurement.ConsentResetTask;
import app.measurement.ServiceStartTask;
import app.measurement.ServiceStatus;

import com.dorsatro.candymaker2x.SmartApplication;
import com.dorsatro.gameengine.DescriptionBuilder;
import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.internal.measurement.zzaif;
import com.google.android.gms.internal.measurement.zzbs;
import com.google.android.gms.internal.measurement.zzcs;
import com.google.android.gms.internal.measurement.zzdb;
import com.google.android.gms.internal.measurement.zzin;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzba;
import com.google.android.gms.measurement.internal.zzbb;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzgl;
import com.google.android.gms.measurement.internal.zzgs;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhg;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzji;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzjl;
import com.google.android.gms.measurement.internal.zzjs;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzlq;
import com.google.android.gms.measurement.internal.zzlu;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznp;
import com.google.android.gms.measurement.internal.zznt;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.gms.measurement.internal.zzx;
import com.google.android.material.datepicker.k;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SequentialExecutor;
import com.google.common.util.concurrent.q0_2;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import app.values.HsdpServiceListener;
import app.values.HsdpClient;
import app.values.ServiceConnectionListener;
import app.values.ServiceConnectionManager;

import app.hsdp.HsdpService;
import app.hsdp.HsdpServiceProxy;

import app.delegates.TaggedDelegate;
import app.futures.FailureAccess;
import app.loader.LoadTask;
import diskcache.ErrorResult;
import app.result.QueueImpl;
import diskcache.SuccessResult;
import app.text.ObjectDescriptions;
import app.dispatch4.Worker;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAdsListenerInterface;

import ads.maio.AdController;
import ads.maio.AdErrorType;
import ads.maio.AdWebView;
import ads.maio.CloseButton2;

public final class RunnableTask implements Runnable {

    /**
     * Selects the branch taken by run and toString; being final, one object performs the same job
     * every time it runs.
     */
    public final int kind;
    /**
     * Not final because drainQueue stores the runnable it is executing here and clears it
     * afterwards; for kind 18 it starts as null.
     */
    public Object target;
    /**
     * Second input of the job; for kind 18 it holds the SequentialExecutor whose queue and state
     * fields are shared with other workers under the queue lock.
     */
    public final Object argument;

    /**
     * General form used by most kinds: target and argument are stored as given, with no null
     * checks.
     */
    public RunnableTask(int kind, Object target,Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * Stores the parameters crosswise: the value passed as target lands in argument and the one
     * passed as argument lands in target, so callers of this form pass them in the opposite order
     * to the first constructor.
     */
    public RunnableTask(int kind, Object target, boolean b,Object argument) {
        this.target = argument;
        this.kind = kind;
        this.argument = target;
    }

    /**
     * Fixes kind 3, with the zzbs in target and the zzhj task in argument.
     */
    public RunnableTask(zzhj task,zzbs service,zzhj source) {
        this.kind=3;
        this.target =service;
        this.argument=task;
    }

    /**
     * Fixes kind 11; only task is checked for null, so service may be null, and case 11 then sends
     * zeroed screen values instead of failing.
     */
    public RunnableTask(zznl task, zzlu service) {
        this.kind=11;
        this.target =service;
        Objects.requireNonNull(task);
        this.argument=task;
    }

    /**
     * Fixes kind 14 with the zzpg in target and the runnable to queue in argument.
     */
    public RunnableTask(zznt zznt, zzpg service, Runnable task) {
        this.kind=14;
        this.target =service;
        this.argument=task;
    }

    /**
     * Fixes kind 18; target stays null until drainQueue picks a runnable from the executor's
     * queue.
     */
    public RunnableTask(SequentialExecutor task) {
        this.kind=18;
        this.argument =task;
    }

    /**
     * Dispatches on kind; every case ends in return or throw, so no branch falls through into the
     * next one.
     */
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // Completes a service bind under the Clock2 lock. A null binder, or a
                // RemoteException while wrapping it, fails the connection; the return in the catch
                // keeps state from reaching 2. Otherwise the proxy is stored, state becomes 2 and
                // a ConnectionTask of kind 1 is handed to the owner's executor.
                Clock2 connection = (Clock2) this.target;
                IBinder iBinder = (IBinder) this.argument;
                synchronized (connection) {
                    if (iBinder == null) {
                        connection.fail("Null service connection");
                    } else {
                        try {
                            connection.service = new BinderProxy(iBinder);
                        } catch (RemoteException e) {
                            connection.fail(e.getMessage());
                            return;
                        }
                        connection.state = 2;
                        ConnectionTask connectionTask = new ConnectionTask(connection, 1);
                        connection.owner.executor.execute(connectionTask);
                    }
                }
            }
            return;
            case 1: {
                // Timeout for one request: the pending entry is looked up by requestId while
                // holding the connection lock, so a response that already removed it turns this
                // into a no-op. Otherwise the entry is removed before it is failed, then
                // unbindIfIdle runs. Example: requestId 7 still pending is failed with the timeout
                // message; if 7 was answered first, nothing happens.
                ResponseHandler request = (ResponseHandler) this.argument;
                Clock2 connection = (Clock2) this.target;
                int requestId = request.requestId;
                synchronized (connection) {
                    SparseArray pendingRequests = connection.pendingRequests;
                    ResponseHandler pendingRequest = (ResponseHandler) pendingRequests.get(requestId);
                    if (pendingRequest != null) {
                        int length = String.valueOf(requestId).length();
                        new StringBuilder(length + 20);
                        pendingRequests.remove(requestId);
                        pendingRequest.fail(new zzt("Timed out waiting for response", null));
                        connection.unbindIfIdle();
                    }
                }
            }
            return;
            case 2: {
                ServiceProvider provider = (ServiceProvider) this.target;
                provider.zzaV();
                // When zzae.zza() is true, this same task is handed to provider.zzaX().zzj and
                // nothing further runs here, so the steps below execute only when that check is
                // false.
                if (zzae.zza()) {
                    provider.zzaX().zzj(this);
                    return;
                }

                BaseServiceTask task = (BaseServiceTask) this.argument;
                // Reads and clears task.c before calling a(), so a task whose c is already 0 skips
                // a(). Example: c of 1500 becomes 0 and a() runs once; a second run with no new
                // value in c finds 0 and does nothing.
                boolean scheduled = task.c != 0L;
                task.c = 0L;
                if (scheduled) {
                    task.a();
                }
            }
            return;
            case 3: {
                // Asks the zzbs for a reply to a bundle carrying the zzhj's package name n. A null
                // reply, or any exception, is only logged through the zzic's logger, with the
                // exception's message as the detail.
                zzhj referrerTask = (zzhj) this.argument;
                zzic measurement = referrerTask.t.a;
                measurement.zzaX().zzg();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", referrerTask.n);
                zzbs referrerService = (zzbs) this.target;
                try {
                    if (referrerService.zze(bundle) == null) {
                        measurement.zzaW().zzb().zza("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    measurement.zzaW().zzb().zzb("Exception occurred while retrieving the Install Referrer", e.getMessage());
                }
                measurement.zzaX().zzg();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 4: {
                // Startup sequence for the zzic in argument, using the zzjs in target. Components
                // are created, initialised with zzc and assigned to their fields in this order.
                // The steps after that read consent, manifest defaults and stored preferences, and
                // the sequence ends by setting status.o to true.
                zzic measurement = (zzic) this.argument;
                zzjs config = (zzjs) this.target;
                String appId = "";
                zzhz scheduler = measurement.g;
                zzgu logger = measurement.f;
                ServiceStatus status = measurement.e;
                zzpp utils = measurement.i;
                // zzic.e guards each use of scheduler and logger, and zzic.d each use of
                // analyticsManager; the same pattern is repeated before every access below.
                zzic.e(scheduler);
                scheduler.zzg();
                zzal settings = measurement.d_3;
                settings.a.zzaV();
                zzbb environment = new zzbb(measurement);
                environment.zzx();
                measurement.s = environment;
                zzdb initParams = config.d;
                // initValue falls back to 0 and appId to an empty string when config.d or its
                // bundle is missing, so zzgi is constructed even without init parameters.
                long initValue = initParams == null ? 0L : initParams.zza;
                if (initParams != null) {
                    BaseBundle extras = initParams.zzd;
                    if (extras != null) {
                        appId = extras.getString("runtime_google_app_id", "");
                    }
                }
                zzgi appMetadata = new zzgi(measurement, config.c, initValue, appId);
                appMetadata.zzc();
                measurement.t = appMetadata;
                zzgl auxiliaryComponent = new zzgl(measurement);
                auxiliaryComponent.zzc();
                measurement.q = auxiliaryComponent;
                zznl serviceClient = new zznl(measurement);
                serviceClient.zzc();
                measurement.r = serviceClient;
                utils.zzy();
                zzic utilsOwner = utils.a;
                status.zzy();
                measurement.t.zzd();
                zzlq lifecycleComponent = new zzlq(measurement);
                lifecycleComponent.zzc();
                measurement.u = lifecycleComponent;
                lifecycleComponent.zzd();
                zzic.e(logger);
                zzgs infoLog = logger.zzi();
                settings.zzi();
                infoLog.zzb("App measurement initialized, version", 161000L);
                zzic.e(logger);
                logger.zzi().zza("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String debugAppId = appMetadata.zzj();
                // Which hint is logged depends on utils.B comparing zzgi's zzj value with
                // settings.zzz(): true logs the disable hint, false logs the enable hint with the
                // current value appended.
                if (utils.B(debugAppId, settings.zzz())) {
                    zzic.e(logger);
                    logger.zzi().zza("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                } else {
                    zzic.e(logger);
                    logger.zzi().zza("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                            .concat(String.valueOf(debugAppId)));
                }
                zzic.e(logger);
                logger.zzj().zza("Debug-level message logging enabled");
                // A mismatch between A and the counter C is only logged; startup continues, and v
                // is set true either way.
                int expectedCount = measurement.A;
                AtomicInteger initializedCount = measurement.C;
                if (expectedCount != initializedCount.get()) {
                    zzic.e(logger);
                    logger.zzb().zzc("Not all components initialized", measurement.A, initializedCount.get());
                }
                measurement.v = true;
                long firstOpenTime = measurement.D;
                zzlj analyticsManager = measurement.m;
                zzhz workerThread = measurement.g;
                zzic.e(workerThread);
                workerThread.zzg();
                zzin uploadState = measurement.zzx().b();
                zzin eligibleState = zzin.CLIENT_UPLOAD_ELIGIBLE;
                zzaif.zza();
                // The receiver is registered when the upload state equals CLIENT_UPLOAD_ELIGIBLE,
                // or when the zzaP flag is on and utils.t() returns 1. Only the eligible case also
                // passes the zzB value to zzh. Example: a state that is not eligible, with the
                // flag on and t() equal to 1, registers without calling zzh.
                boolean triggerUrisEnabled = settings.zzp(null, zzfy.zzaP);
                boolean uploadEligible = uploadState == eligibleState;
                boolean registerReceiver = uploadEligible;
                if (triggerUrisEnabled) {
                    utils.zzg();
                    if (utils.t() == 1L) {
                        registerReceiver = true;
                    }
                }
                if (registerReceiver) {
                    utils.zzg();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    zzw receiver = new zzw(utilsOwner);
                    ContextCompat.registerReceiver(utilsOwner.a, receiver, intentFilter, 2);
                    zzgu ownerLogger = utilsOwner.f;
                    zzic.e(ownerLogger);
                    ownerLogger.zzj().zza("Registered app receiver");
                    if (uploadEligible) {
                        measurement.zzx().zzh((Long) zzfy.zzB.zzb(null));
                    }
                }
                zzhg storedIdPref = status.g;
                zzjl consent = status.g();
                int consentSource = consent.zzb();
                // Manifest defaults for ad and analytics storage replace the stored consent only
                // if at least one is not UNINITIALIZED and zzjl.zzu accepts source -10 against the
                // stored consent_source, which is read as 100 when absent.
                zzji adStorageDefault = settings.zzw("google_analytics_default_allow_ad_storage", false);
                zzji analyticsStorageDefault = settings.zzw("google_analytics_default_allow_analytics_storage", false);
                zzji uninitialized = zzji.UNINITIALIZED;
                zzjl manifestConsent;
                if ((adStorageDefault != uninitialized || analyticsStorageDefault != uninitialized)
                        && zzjl.zzu(-10, status.d().getInt("consent_source", 100))) {
                    manifestConsent = zzjl.zza(adStorageDefault, analyticsStorageDefault, -10);
                } else {
                    // Without usable manifest defaults, a nonempty zzv().d() together with a
                    // current source of 0, 10, 30 or 40 sends an empty zzjl at source -10 to zzs
                    // with false. Example: source 20 skips this reset and keeps the stored
                    // consent.
                    if (!TextUtils.isEmpty(measurement.zzv().d()) && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 40)) {
                        zzic.d(analyticsManager);
                        analyticsManager.zzs(new zzjl(null, null, -10), false);
                    }
                    manifestConsent = null;
                }
                // Accepted manifest values go to zzs with true and also replace consent, so m
                // below receives the manifest version rather than the stored one.
                if (manifestConsent != null) {
                    zzic.d(analyticsManager);
                    analyticsManager.zzs(manifestConsent, true);
                    consent = manifestConsent;
                }
                zzic.d(analyticsManager);
                analyticsManager.m(consent);
                status.zzg();
                // The DMA source is parsed from the stored dma_consent_settings string, which is
                // read as null when absent.
                int dmaSource = zzba.zzg(status.d().getString("dma_consent_settings", null)).zzb();
                // The ad personalization default is only logged; this method does not write it
                // into any consent object.
                zzji adPersonalizationDefault = settings.zzw("google_analytics_default_allow_ad_personalization_signals", true);
                if (adPersonalizationDefault != uninitialized) {
                    zzic.e(logger);
                    logger.zzk().zzb("Default ad personalization consent from Manifest", adPersonalizationDefault);
                }
                zzji adUserDataDefault = settings.zzw("google_analytics_default_allow_ad_user_data", true);
                // A manifest ad user data default wins only when zzjl.zzu accepts -10 against the
                // stored DMA source. Failing that, a nonempty zzv().d() with a source of 0 or 30
                // sends an empty zzba at -10; any other source leaves the stored settings alone.
                if (adUserDataDefault != uninitialized && zzjl.zzu(-10, dmaSource)) {
                    zzic.d(analyticsManager);
                    EnumMap consents = new EnumMap<>(zzjk.class);
                    consents.put(zzjk.AD_USER_DATA, adUserDataDefault);
                    analyticsManager.j(new zzba(consents, -10, null, null), true);
                } else if (!TextUtils.isEmpty(measurement.zzv().d()) && (dmaSource == 0 || dmaSource == 30)) {
                    zzic.d(analyticsManager);
                    analyticsManager.j(new zzba(-10, null, null, null), true);
                }
                Boolean tcfEnabled = settings.e("google_analytics_tcf_data_enabled");
                // An unset tcf flag (null) counts as enabled, so zzD and zzC run unless the value
                // is explicitly false.
                if (tcfEnabled == null || tcfEnabled) {
                    zzic.e(logger);
                    logger.zzj().zza("TCF client enabled.");
                    zzic.d(analyticsManager);
                    analyticsManager.zzD();
                    zzic.d(analyticsManager);
                    analyticsManager.zzC();
                }
                zzhe firstOpenPref = status.f;
                // First open time is written only when the stored value is 0, so later starts keep
                // the first recorded D.
                if (firstOpenPref.zza() == 0L) {
                    zzic.e(logger);
                    logger.zzk().zzb("Persisting first open", firstOpenTime);
                    firstOpenPref.zzb(firstOpenTime);
                }
                zzic.d(analyticsManager);
                zzx deferredCheck = analyticsManager.q;
                // w is cleared with null only when both c() and b() hold on analyticsManager.q.
                if (deferredCheck.c() && deferredCheck.b()) {
                    deferredCheck.a.zzd().w.zzb(null);
                }
                // When a() is false, the checks run only if zzB() is true. They log missing
                // permissions and the receiver and job service registration, then log that
                // uploading is not possible. Nothing is thrown, and startup goes on to the trigger
                // step.
                if (!measurement.a()) {
                    if (measurement.zzB()) {
                        if (!utils.z("android.permission.INTERNET")) {
                            zzic.e(logger);
                            logger.zzb().zza("App is missing INTERNET permission");
                        }
                        if (!utils.z("android.permission.ACCESS_NETWORK_STATE")) {
                            zzic.e(logger);
                            logger.zzb().zza("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context = measurement.a;
                        // The receiver and job service checks are skipped for instant apps and
                        // when settings.a() is true.
                        if (!Wrappers.packageManager(context).isCallerInstantApp() && !settings.a()) {
                            if (!zzpp.H(context)) {
                                zzic.e(logger);
                                logger.zzb().zza("AppMeasurementReceiver not registered/enabled");
                            }
                            Preconditions.checkNotNull(context);
                            // The job service counts as enabled only when the package manager
                            // returns its ServiceInfo with enabled set. A NameNotFoundException or
                            // a null package manager leaves the flag false, and the missing
                            // service is logged.
                            boolean serviceEnabled = false;
                            try {
                                PackageManager packageManager = context.getPackageManager();
                                if (packageManager != null) {
                                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                                            "com.google.android.gms.measurement.AppMeasurementJobService"), 0);
                                    serviceEnabled = serviceInfo != null && serviceInfo.enabled;
                                }
                            } catch (PackageManager.NameNotFoundException ignored) {
                            }
                            if (!serviceEnabled) {
                                zzic.e(logger);
                                logger.zzb().zza("AppMeasurementService not registered/enabled");
                            }
                        }
                        zzic.e(logger);
                        logger.zzb().zza("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    // When the stored gmp_app_id and the current zzv().d() are both nonempty and
                    // differ, the preferences are cleared except for measurement_enabled. Then
                    // zzm().zzh(), r.zzM() and r.b() are called, first open is rewritten and
                    // storedIdPref is reset.
                    if (!TextUtils.isEmpty(measurement.zzv().d())) {
                        String gmpAppId = measurement.zzv().d();
                        status.zzg();
                        String storedAppId = status.d().getString("gmp_app_id", null);
                        boolean gmpAppIdEmpty = TextUtils.isEmpty(gmpAppId);
                        boolean storedAppIdEmpty = TextUtils.isEmpty(storedAppId);
                        if (!gmpAppIdEmpty && !storedAppIdEmpty) {
                            Preconditions.checkNotNull(gmpAppId);
                            if (!gmpAppId.equals(storedAppId)) {
                                zzic.e(logger);
                                logger.zzi().zza("Rechecking which service to use due to a GMP App Id change");
                                status.zzg();
                                status.zzg();
                                Boolean measurementEnabled;
                                // contains is checked first, so an absent key stays absent after
                                // the clear instead of being written back as its default true.
                                // Example: a stored false is read, the file cleared and false
                                // written again; with no stored key, nothing is written.
                                if (status.d().contains("measurement_enabled")) {
                                    measurementEnabled = status.d().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = null;
                                }
                                SharedPreferences.Editor editor = status.d().edit();
                                editor.clear();
                                editor.apply();
                                if (measurementEnabled != null) {
                                    status.zzg();
                                    SharedPreferences.Editor enabledEditor = status.d().edit();
                                    enabledEditor.putBoolean("measurement_enabled", measurementEnabled);
                                    enabledEditor.apply();
                                }
                                measurement.zzm().zzh();
                                measurement.r.zzM();
                                measurement.r.b();
                                // clear() also removed the first open value, so it is written
                                // again here from D.
                                firstOpenPref.zzb(firstOpenTime);
                                storedIdPref.zzb(null);
                            }
                        }
                        // The current id is stored whether or not it changed, so the next start
                        // compares against this value.
                        String currentAppId = measurement.zzv().d();
                        status.zzg();
                        SharedPreferences.Editor editor = status.d().edit();
                        editor.putString("gmp_app_id", currentAppId);
                        editor.apply();
                    }
                    // Without analytics storage consent, the stored id is cleared before being
                    // copied into analyticsManager.g, so the copy is null.
                    if (!status.g().zzo(zzjk.ANALYTICS_STORAGE)) {
                        storedIdPref.zzb(null);
                    }
                    zzic.d(analyticsManager);
                    String storedId = storedIdPref.zza();
                    analyticsManager.g.set(storedId);
                    // Loading the named class only tests whether it is present. When it is missing
                    // and the rollouts preference holds a value, that value is logged as removed
                    // and cleared.
                    try {
                        utilsOwner.a.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException e) {
                        zzhg rolloutsPref = status.v;
                        if (!TextUtils.isEmpty(rolloutsPref.zza())) {
                            zzic.e(logger);
                            logger.zze().zza("Remote config removed with active feature rollouts");
                            rolloutsPref.zzb(null);
                        }
                    }
                    if (!TextUtils.isEmpty(measurement.zzv().d())) {
                        boolean collectionEnabled = measurement.zzB();
                        SharedPreferences sharedPreferences = status.c;
                        // deferred_analytics_collection is written as the inverse of zzB() only
                        // when the preferences are null or lack the key and settings.zzt() is
                        // false, so an existing value is not overwritten here.
                        if ((sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) && !settings.zzt()) {
                            status.h(!collectionEnabled);
                        }
                        if (collectionEnabled) {
                            zzic.d(analyticsManager);
                            analyticsManager.zzT();
                        }
                        zzoc uploader = measurement.h;
                        zzic.d(uploader);
                        uploader.e.o();
                        measurement.zzt().zzC(new AtomicReference<>());
                        measurement.zzt().zzH(status.y.zza());
                    }
                }
                zzaif.zza();
                // The trigger fetch delay is zzaw seconds times 1000, plus 0 to 4999 ms of random
                // jitter, minus elapsed realtime, floored at 500 ms. Example: zzaw of 90, jitter
                // of 2000 and 60000 ms since boot give 90000 + 2000 - 60000 = 32000 ms and a log
                // line. At 100000 ms since boot the sum is negative, so 500 is used and nothing is
                // logged.
                if (settings.zzp(null, zzfy.zzaP)) {
                    utils.zzg();
                    if (utils.t() == 1L) {
                        long delay = Math.max(500L,
                                ((Integer) zzfy.zzaw.zzb(null)).intValue() * 1000L + new Random().nextInt(5000)
                                - measurement.k.elapsedRealtime());
                        if (delay > 500L) {
                            zzic.e(logger);
                            logger.zzk().zzb("Waiting to fetch trigger URIs until some time after boot. Delay in millis", delay);
                        }
                        zzic.d(analyticsManager);
                        analyticsManager.zzg();
                        // The ServiceStartTask is created once and kept in l, so later starts only
                        // reschedule it with b(delay).
                        if (analyticsManager.l == null) {
                            zzic managerOwner = analyticsManager.a;
                            analyticsManager.l = new ServiceStartTask(analyticsManager, managerOwner, 0);
                        }
                        analyticsManager.l.b(delay);
                    }
                }
                // Runs after every branch above, including the path where a() is false.
                status.o.zzb(true);
            }
            return;
            // Q() runs first. The zzah is then routed by property.zzc.zza(): null goes to V and
            // non-null goes to U, each with the zzr that K returns for property.zza. A null zzr
            // skips the call, and a null zza fails in checkNotNull.
            case 5: {
                zzpg service = ((zzjd)this.argument).n;
                service.Q();
                zzah property = (zzah)this.target;
                if (property.zzc.zza() == null) {
                    zzr appInfo = service.K(Preconditions.checkNotNull(property.zza));
                    if (appInfo != null) {
                        service.V(property, appInfo);
                    }
                } else {
                    zzr appInfo = service.K(Preconditions.checkNotNull(property.zza));
                    if (appInfo != null) {
                        service.U(property, appInfo);
                    }
                }
            }
            return;
            // A session id is offered only when analytics storage consent is granted, zzd().i for
            // the current time is false, and q holds a nonzero value. Every other case answers the
            // callback with null, so the callback is answered on each path, either through zzap or
            // with null. A RemoteException on the null path is logged.
            case 6: {
                zzcs callback = (zzcs)this.target;
                ServiceComponent component = (zzlj)this.argument;
                zzic measurement = component.a.zzh().a;
                Long sessionId;
                if (!measurement.zzd().g().zzo(zzjk.ANALYTICS_STORAGE)) {
                    measurement.zzaW().zzh().zza("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else if (!measurement.zzd().i(measurement.zzba().currentTimeMillis()) && measurement.zzd().q.zza() != 0L) {
                    sessionId = measurement.zzd().q.zza();
                } else {
                    sessionId = null;
                }
                if (sessionId != null) {
                    component.a.zzk().zzap(callback, sessionId);
                } else {
                    try {
                        callback.zzb(null);
                    } catch (RemoteException e) {
                        component.a.zzaW().zzb().zzb("getSessionId failed with exception", e);
                    }
                }
            }
            return;
            // Passes the Boolean in target to g with true as the second argument; a null Boolean
            // is passed through unchanged.
            case 7: {
                zzlj analyticsManager = (zzlj)this.argument;
                Boolean enabled = (Boolean)this.target;
                analyticsManager.g(enabled, true);
            }
            return;
            // The proposed zzba is written to dma_consent_settings only when zzjl.zzu accepts its
            // source against the stored one; otherwise it is logged and dropped without changing
            // any stored value.
            case 8: {
                ServiceComponent component = (zzlj)this.argument;
                zzic measurement = component.a;
                ServiceStatus status = measurement.zzd();
                zzic statusOwner = status.a;
                status.zzg();
                status.zzg();
                zzba storedSettings = zzba.zzg(status.d().getString("dma_consent_settings", null));
                zzba proposed = (zzba)this.target;
                if (zzjl.zzu(proposed.zzb(), storedSettings.zzb())) {
                    SharedPreferences.Editor editor = status.d().edit();
                    editor.putString("dma_consent_settings", proposed.zze());
                    editor.apply();
                    measurement.zzaW().zzk().zzb("Setting DMA consent(FE)", proposed);
                    zzic owner = component.a;
                    zznl serviceClient = owner.zzt();
                    serviceClient.zzg();
                    serviceClient.a();
                    // When c() holds and zzk().zzak() is below 241200, a ConsentUpdateTask is
                    // queued only if d() is true. Every other combination queues a
                    // ConsentResetTask of kind 1. Example: zzak of 241199 with c() true takes the
                    // update path, while 241200 takes the reset path.
                    if (serviceClient.c() && serviceClient.a.zzk().zzak() < 241200) {
                        zznl updateClient = owner.zzt();
                        updateClient.zzg();
                        updateClient.a();
                        if (updateClient.d()) {
                            zzr appInfo = updateClient.j(false);
                            updateClient.h(new ConsentUpdateTask(updateClient, appInfo));
                        }
                    } else {
                        zznl resetClient = owner.zzt();
                        resetClient.zzg();
                        resetClient.a();
                        resetClient.h(new ConsentResetTask(resetClient, 1));
                    }
                } else {
                    measurement.zzaW().zzi().zzb("Lower precedence consent source ignored, proposed source", proposed.zzb());
                }
            }
            return;
            // Hands the BinderProxy in target to zzU on the zzj of the service's n field.
            case 9: {
                ((AppMeasurementDynamiteService) this.argument).n.zzj().zzU((BinderProxy) this.target);
            }
            return;
            // c() runs only when a previous value existed and differs from the new one. Example:
            // null to "x" stores the value without c(); "x" to "y" calls c(); "x" to "x" only
            // stores.
            case 10: {
                zzic measurement = ((zzlj)this.target).a;
                zzgi appMetadata = measurement.zzv();
                String str = (String)this.argument;
                String previous = appMetadata.r;
                boolean changed = previous != null && !previous.equals(str);
                appMetadata.r = str;
                if (changed) {
                    measurement.zzv().c();
                }
            }
            return;
            // Without a connected zzgb, the call is abandoned after a log through the helper.
            // Otherwise the screen's zzc, zza and zzb are sent with the package name, or 0 and two
            // nulls when the zzlu is null. g() runs only after a successful send; a
            // RemoteException is logged instead.
            case 11: {
                zznl serviceClient = (zznl)this.argument;
                zzgb remoteService = serviceClient.d;
                zzic measurement = serviceClient.a;
                if (remoteService == null) {
                    androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.h.C(measurement, "Failed to send current screen to service");
                    return;
                }
                try {
                    zzlu screen = (zzlu)this.target;
                    if (screen == null) {
                        remoteService.zzl(0L, null, null, measurement.zzaZ().getPackageName());
                    } else {
                        remoteService.zzl(screen.zzc, screen.zza, screen.zzb, measurement.zzaZ().getPackageName());
                    }
                    serviceClient.g();
                } catch (RemoteException e) {
                    serviceClient.a.zzaW().zzb().zzb("Failed to send current screen to the service", e);
                }
            }
            return;
            // Passes the ComponentName in target to e on the zznl reached through the zznf's u
            // field.
            case 12: {
                zznl serviceClient = ((zznf)this.argument).u;
                serviceClient.e((ComponentName)this.target);
            }
            return;
            // d is cleared before the error is examined, so neither path keeps the old remote
            // service. Error code 7777 schedules a TaskRunner of kind 8 around this task, after
            // the zzZ delay in milliseconds, on a single-thread scheduler created on first use.
            // Any other code calls i() at once.
            case 13: {
                zznl serviceClient = ((zznf)this.argument).u;
                serviceClient.d = null;
                if (((ConnectionResult)this.target).getErrorCode() == 7777) {
                    if (serviceClient.g == null) {
                        serviceClient.g = Executors.newScheduledThreadPool(1);
                    }
                    serviceClient.g.schedule(new TaskRunner(this, 8), ((Long) zzfy.zzZ.zzb(null)).longValue(), TimeUnit.MILLISECONDS);
                } else {
                    serviceClient.i();
                }
            }
            return;
            // Q() runs and zzaX().zzg() is called before p is touched. The runnable is appended to
            // p, which is created on first use, and l() is called afterwards.
            case 14: {
                zzpg service = (zzpg)this.target;
                service.Q();
                Runnable task = (Runnable)this.argument;
                service.zzaX().zzg();
                if (service.p == null) {
                    service.p = new ArrayList<>();
                }
                service.p.add(task);
                service.l();
            }
            return;
            // Calls zzb on the zznt's a, cast to zznp, with the job parameters and false.
            case 15: {
                zznt jobService = (zznt)this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                ((zznp) jobService.a).zzb(jobParameters, false);
            }
            return;
            // Initialises the ad SDK with a configuration map built from the two strings, target
            // first, and the application instance from SmartApplication.getInstance().
            case 16: {
                SmartApplication instance = SmartApplication.getInstance();
                MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
                mBridgeSDK.init(mBridgeSDK.getMBConfigurationMap((String) this.target, (String) this.argument),
                        (Context) instance);
            }
            return;
            // Fast path: a FailureAccess future that already reports a failure sends it straight
            // to onFailure. Otherwise q0_2.b obtains the value; an ExecutionException is unwrapped
            // to its cause, and any other Throwable is passed on unchanged. onSuccess sits outside
            // the try, so a throw from onSuccess is not turned into onFailure.
            case 17: {
                FutureCallback callback = (FutureCallback)this.argument;
                Future future = (Future)this.target;
                if (future instanceof FailureAccess) {
                    Throwable failure = ((FailureAccess)future).tryInternalFastPathGetFailure();
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                Object value;
                try {
                    value = q0_2.b(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable e) {
                    callback.onFailure(e);
                    return;
                }

                callback.onSuccess(value);
            }
            return;
            // An Error from drainQueue resets the executor state to 1 under the queue lock before
            // it is rethrown, so a later drainQueue does not find state 4 and return early.
            case 18: {
                try {
                    drainQueue();
                } catch (Error ex) {
                    synchronized (((SequentialExecutor)this.argument).t) {
                        ((SequentialExecutor)this.argument).u = 1;
                    }
                    throw ex;
                }
            }
            return;
            // The view is removed only while it still has a parent. A RuntimeException from the
            // window manager is logged, and holder is cleared in every case.
            case 19: {
                Worker worker = (Worker)this.target;
                View view = (View)this.argument;
                try {
                    if (view.getParent() != null) {
                        WindowManager windowManager = (WindowManager) worker.extra;
                        windowManager.removeView(view);
                    }
                } catch (RuntimeException e) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e);
                }
                worker.holder = null;
            }
            return;
            // Runs the task in argument against the ServiceConnectionManager in target, binding
            // first when needed.
            case 20: {
                bindOrQueue();
            }
            return;
            // Completes the bind: the binder is converted to the service interface and a death
            // recipient is linked; a failure to link is only logged. Then binding is cleared and
            // the queued tasks run in queue order while the list lock is held, after which the
            // list is emptied.
            case 21: {
                ServiceConnectionListener serviceConnectionListener = (ServiceConnectionListener) this.target;
                IBinder iBinder = (IBinder) this.argument;
                ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) serviceConnectionListener.manager;
                serviceConnectionManager.service = (IInterface) serviceConnectionManager.binderConverter.zza(iBinder);
                for (HsdpClient hsdpClient : (CopyOnWriteArrayList<HsdpClient>) serviceConnectionManager.clients) {
                    hsdpClient.getClass();
                }
                Log.isLoggable("ServiceConnMgrImpl", 4);
                try {
                    IInterface service = serviceConnectionManager.service;
                    if (service == null) {
                        throw null;
                    }
                    service.asBinder().linkToDeath(serviceConnectionManager.deathRecipient, 0);
                } catch (RemoteException e) {
                    Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
                }
                // binding is set false before the lock is taken. A bindOrQueue call that gets the
                // lock after this sees false and runs its task directly, rather than adding it to
                // a list already drained.
                ServiceConnectionManager connectedManager = (ServiceConnectionManager) serviceConnectionListener.manager;
                connectedManager.binding = false;
                synchronized (connectedManager.pendingTasks) {
                    ArrayList pendingTasks = connectedManager.pendingTasks;
                    int size = pendingTasks.size();
                    int i = 0;
                    // size is read once. bindOrQueue adds only under this same lock, so no task is
                    // appended while this loop runs.
                    while (i < size) {
                        Object obj = pendingTasks.get(i);
                        i++;
                        ((Runnable) obj).run();
                    }
                    connectedManager.pendingTasks.clear();
                }
            }
            return;
            // Only when a service is connected are the bundle and listener written into a parcel
            // from the proxy's zza and sent with code 4 through zzb; with no service, nothing is
            // sent. DeadObjectException is caught before RemoteException because it is a subclass
            // and would otherwise be unreachable.
            case 22: {
                HsdpClient hsdpClient = (HsdpClient) this.target;
                Bundle bundle = (Bundle) this.argument;
                try {
                    HsdpService service = (HsdpService) hsdpClient.connectionManager.service;
                    if (service != null) {
                        HsdpServiceListener hsdpServiceListener = hsdpClient.listener;
                        zza proxy = (HsdpServiceProxy) service;
                        Parcel parcel = proxy.zza();
                        zzc.zzc(parcel, bundle);
                        zzc.zzd(parcel, hsdpServiceListener);
                        proxy.zzb(4, parcel);
                    }
                } catch (DeadObjectException e) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                } catch (RemoteException e) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e);
                }
            }
            return;
            // The close button is added only when both x and y exist, x is not VISIBLE and y is
            // not INVISIBLE. If either view is missing, the activity is finished and any exception
            // from finish is ignored.
            case 23: {
                HtmlBasedAdActivity htmlBasedAdActivity = (HtmlBasedAdActivity) this.argument;
                View view = htmlBasedAdActivity.x;
                if (view != null && htmlBasedAdActivity.y != null) {
                    if (view.getVisibility() != 0 && htmlBasedAdActivity.y.getVisibility() != 4) {
                        Context context = (HtmlBasedAdActivity) this.target;
                        CloseButton2 closeButton2 = new CloseButton2(context);
                        // 25 is converted from density-independent pixels to pixels. Example: at a
                        // density of 2.0, the square button image is 50 by 50 pixels.
                        int iApplyDimension = (int) TypedValue.applyDimension(1, 25.0f, context.getResources().getDisplayMetrics());
                        byte[] bytesDecode = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAADgAAAA4CAYAAACohjseAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAxFpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NTM2Q0RCRkIxMzNFMTFFNUFFRDY4MjU5Q0UwRjA5N0IiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NTM2Q0RCRkExMzNFMTFFNUFFRDY4MjU5Q0UwRjA5N0IiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJGQjU2RDhDMzU5NjZGQzkwNzA4RkZEQTAxOEEzRjNCRCIgc3RSZWY6ZG9jdW1lbnRJRD0iRkI1NkQ4QzM1OTY2RkM5MDcwOEZGREEwMThBM0YzQkQiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz77E+Y9AAANqUlEQVR42sxbe1CTVxbP40vIi2eAgKiIQKVU66zu+thqHaftVKuiVURrBUGLbtetM1tXtB3Rwe0/xe2MtbJWastOrbptbceCWAc7dXyxaLd0dKxFEJAiJbwhhEDIa38n3jifaZ4Y7H4zR/Ml9/H73XPuuefcexHabDbBKD4hkAmQREgEJJx93wPphjRAGiG60QLABbi9KMgSyFLIXB4hbw8Rvgj5ClIG6QgUIGEANCiBZEA2Q2YHCNd/IEWQzyCmgoICtwV37949agSJ2OuQPGZ+95+hoSGdVqttgrS2t7d3tbW19fb09AwaBgaGqT+lSiUNDw+XazSasOjoaHVMTEwsJF4mk4U49UFmvBfyDkiaHiXBBZAPIGMdXwwODurq6uquX7ly5WZDQ0M7x3FWtVotg6gUCkWQRCIRU3+suM1kMlkMBoOxq6tLDxkym82iiRMnRs+cOTM1OTl5ilwuD+X1dxeSCznjTMiTdkdCUAH5N5tn9qevr6+9qqrq8rlz536SSqWmhIQENbSjtFqtNqPRaCISA9ActGoiUvaJz3FiEJAolUopkccjEYlEQmh5oLGxsQtkuXnz5qXOmjXrqdDQ0Ghe/6cgq3bt2mVwfLFnz56AEZzCOhhPL8PDwwMXL148d+bMmWsAa0lJSdEI8YCwAUAN0KiZSPrSMJFDGxwGRgFCCmCy1dTUtKEN8YIFC6bOnTt3PgZPyYr/zAb4+s6dOwVvvfVWQAguhHwJkdFLU1NTzb9KSk4PDg3pJ02apCaAHR0dep1OZ8ToWx/KrXOcKCQkJCgqKkpFA3Tr1q0uuUymys7JeSE+Pj7FMc0hyyFfB8KLZkJKIGJ0aLlw4cI3X508+V91ZKQoLi4ulLRFDgTmZw3keoM5KyJHRFptaWnp6+rstKYtXfp7mO6zGFCaz2TuOZAjD0NwOXPVYmhm+MSJEycx32oxzxQ0j6C1AZiRabSCBVi8gOYqtKlE/xbMTwPm5WPp6enL0L+Ukcxg1uU3wamQqxCpxWIxlZSUfHr9+vU7SUlJKnIWnZ2dhkBrzZM2IyMjFeSJb9++rX/yyScn5OTkrBKLxbRUDUNmQK75Q1AFqYXEklkeOXLkxHdXr96emJiogHOxwK0bQNomeIQPyAix5CjgbMQN9fWGGTNnJq1duzadmWsr5DGI/lcOzE17x4gcfTh79uy5ysrK+jFxcUHkGWGWpDkbiAsepVCf1DdhICyXL1+uB7ZvGV7Cetylh3bjMe3rHMyh5vjx49+rVCoraRodDEKDNmhP8FsI9U0YyPIIE7BVI7ioYbgXQ17wZqISFt3HYYHWb8/LKxk2mXrhVJQIuwYe1ZzzZU4itFPC6QxIJZKwtwsLcxAw0LRqgSRQ/Ooum9hC5Owhw6lTF3T9/fpEzDvEk1jyhlySw0I86ZlnnnkOUUkY3HldcXFxKRtl/1ORqCh5bm7u4rFjx6ZggHvPnz//bVlZ2Y/O5aBNK2HCMqWor6/XE9aMjIwXGHbi8I4rE+VY4Eym2P7FiRM3MaEpxLLo9XqzK5NB9BKZlpa2Mjg4mBZ78bhx41K2bt26DkAV/pofORCqO378+FS0JYIJRixcuHB5ampqlKvyhImwEUbCSpgZj+3MEn9FcDXEHveVlpZegdcyIdJXYjmg6MQlqOnTpyczL3b/CQsL0wBolj8kaQnYtm1bFtV1CuFE1IerOoSJsBFGwkqYeTnpS64I/pn+6e/v10HltzmJhAJlMya21Z1noyzAlakR0Ly8vCx0rvDmHWkgtm/f/ityjqcT5u6uLmEjjISVMCNUdOwMvOpMMNqRrFZXV98S2GwmmAiH8iZPI3/s6FHK+XrckSTgRNJdfSK3Y8cOt+Ta0PaxY8eaPGEgjIhdJcjDTJSqsaqzIBo+wcWORjGpb4k5zgy1i7HmWD01TqnQq5s2VWhbW12SRBypeeONN1ySJHJvvvlmFpVxVZcG7k9oG6mW0RMGwoiQDhNFbDp9+nQtr4k0PsFlzDz7r1271okKFjRs9jZ3FEqlob2jQ7cJQFo9kERak4Xs/T5JIpyfn++R3KaNGyvgKXVyhcLgDQdhBWbrjRs3upGu9bFmlvAJzqF/4HIpc6ZF3QovZfHWMKUz0RqNloAQIE8kiRARI0HC6pHcxtzChUuUu3LUmi5U9EtWBnrO0yTiKxYhc0xHBEPgocRb0wzr4pXxzQjLU7wtSRW5xAKydeCx0rvCpdlRWkJuo6uBjeeHlXbDdyddFgkz5ZYsT2VJ30yn0GkJm8V9ZvmoLiqcCBFHnWipkwI6j1QwRlkkGh8TySwAbB3Jrf6fwSg0rj4wZ9bKDZ8AgpxgmXKKqdBdI0EZ5JgIRKKWwf5T8vnUDzSTLaT6rmPi8TQY0TmJH9zTc0rYqrW8CKb+WiRcNsBPz2L3V9Nb4KfCkWc7Hj9fVYWdJx7fF4xYhxU4XDScbIx7kIfbnZ7pcRtVy6F7Ki4a9BcnbFBV9Wt2ztS8+mWb9OW8F36c2FIFgdBYV6Z5HyO9QinzFvYMl4ncT0QnYBZKs+D6R8F+ENbIEdG3qJz8bcK8fH4HdsnbJvvpNY0aUgR0tVkNbc3c1cB6c8IeXWvL0ZKXO+9j5WZsgWzzc1xHyWv6QrJUl/9hfxWv8iP/X0ADR4mYB7J5Vd7w5qOfzv4PZW9jOZqIy9VmD8JbA/MlbR3wFqtbzHkP9GR6fFZgQ8Xk+Z6E9n4fLyu0p6Gj9bYeU3IEj3/Uw5W3vn3fEMb9sL2dPM+fEU7bW7B8v+Q6Fq2d8U0ZKI/rmyrLjbgbd6jUvAjT/sk4LAAAAASUVORK5CYII=",
                                0);
                        // The embedded Base64 image is decoded and scaled to that square without
                        // filtering.
                        Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(bytesDecode, 0, bytesDecode.length), iApplyDimension, iApplyDimension, false);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(closeButton2.getResources(), bitmapCreateScaledBitmap);
                        closeButton2.setBackground(bitmapDrawable);
                        // The button is WRAP_CONTENT in both directions and placed by gravity at
                        // the top end corner. Its margins are 20 raw pixels at the top and right,
                        // not scaled like the button size.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                        layoutParams.gravity = 8388661;
                        layoutParams.setMargins(0, 20, 20, 0);
                        closeButton2.setLayoutParams(layoutParams);
                        // The button is stored in A before the click listener is attached, so the
                        // listener goes on this new button. The button is then added to z and
                        // faded in over 1000 ms.
                        htmlBasedAdActivity.A = closeButton2;
                        closeButton2.bringToFront();
                        htmlBasedAdActivity.A.setOnClickListener(new k(this,3));
                        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(1000L);
                        htmlBasedAdActivity.z.addView(htmlBasedAdActivity.A);
                        htmlBasedAdActivity.A.startAnimation(alphaAnimation);
                    }
                } else {
                    try {
                        htmlBasedAdActivity.finish();
                    } catch (Exception e) {
                    }
                }
            }
            return;
            // The string goes to the AdController in holder.b; any exception there sends the same
            // string to that controller's fallback instead.
            case 24: {
                String str = (String)this.target;
                com.facebook.internal.n0_2 holder = (com.facebook.internal.n0_2)this.argument;

                try {
                    AdController controller = (AdController) holder.b;
                    int state = AdController.STATE;
                    controller.handle(str);
                } catch (Exception exception) {
                    ((AdController)holder.b).fallback.handle(str);
                }
            }
            return;
            // Reports the AdErrorType to the listener with an empty message.
            case 25: {
                ((MaioAdsListenerInterface)this.target).onFailed((AdErrorType)this.argument, "");
            }
            return;
            // Loads the URL in target into the AdWebView wrapped by the TaggedDelegate.
            case 26: {
                ((AdWebView)((TaggedDelegate)this.argument).delegate).loadUrl((String)this.target);
            }
            return;
            // A failure in LoadTask.load ends the job silently; only a successful load posts a
            // TaskRunner of kind 22 to the task's handler.
            case 27: {
                LoadTask loadTask = (LoadTask)this.argument;

                try {
                    LoadTask.load(loadTask);
                } catch (Exception e) {
                    return;
                }

                ((Handler)loadTask.handler).post(new TaskRunner(this, 22));
            }
            return;
           // Wraps the Exception in target in an ErrorResult for the queue's callback.
           case 28: {
               ((QueueImpl)this.argument).callback.deliver(new ErrorResult((Exception) this.target));
           }
           return;
           // Every kind without its own case, including values above 28 or below 0, delivers
           // target as a successful String result.
           default: {
               ((QueueImpl)this.argument).callback.deliver(new SuccessResult((String) this.target));
           }
           return;
        }
    }

    /**
     * A manager that is connected and not binding runs the task at once. During a bind, the task
     * joins pendingTasks. With neither a service nor a bind in flight, the task is queued and a
     * new bind is started.
     */
    private void bindOrQueue() {
        ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) this.target;

        Runnable runnable = (Runnable) this.argument;
        if (serviceConnectionManager.service != null || serviceConnectionManager.binding) {
            if (serviceConnectionManager.binding) {
                Log.isLoggable("ServiceConnMgrImpl", 4);
                ArrayList arrayList = serviceConnectionManager.pendingTasks;
                boolean queued;
                // binding is read again under the list lock. A bind that completed between the
                // outer check and here leads to a direct run instead of queueing onto a list case
                // 21 has already drained.
                synchronized (arrayList) {
                    queued = serviceConnectionManager.binding;
                    if (queued) {
                        arrayList.add(runnable);
                    }
                }
                if (!queued) {
                    runnable.run();
                }
            } else {
                runnable.run();
            }
        } else {
            // The task is queued before bindService is called, so it is already in the list when
            // case 21 runs the pending tasks.
            Log.isLoggable("ServiceConnMgrImpl", 4);
            ArrayList arrayList2 = serviceConnectionManager.pendingTasks;
            synchronized (arrayList2) {
                arrayList2.add(runnable);
            }
            ServiceConnectionListener serviceConnectionListener = new ServiceConnectionListener(serviceConnectionManager, 0);
            serviceConnectionManager.connection = serviceConnectionListener;
            serviceConnectionManager.binding = true;
            // A false return from bindService clears binding and discards every queued task,
            // including this one, so none of them runs.
            if (!serviceConnectionManager.context.bindService(serviceConnectionManager.intent, serviceConnectionListener, 65)) {
                Log.isLoggable("ServiceConnMgrImpl", 4);
                serviceConnectionManager.binding = false;
                ArrayList arrayList3 = serviceConnectionManager.pendingTasks;
                synchronized (arrayList3) {
                    arrayList3.clear();
                }
            }
        }
    }

    /**
     * Runs queued runnables one by one on the calling thread until the queue is empty. The first
     * pass under the queue lock returns at once if the state is already 4; otherwise it counts a
     * new run in v and sets the state to 4. Polling and resetting the state to 1 on an empty queue
     * happen under the same lock, so no other thread holding that lock can come between the empty
     * check and the reset.
     */
    public void drainQueue() {
        boolean running = false;
        boolean interrupted = false;
        try {
            do {

                ArrayDeque deque;

                deque = ((SequentialExecutor) this.argument).t;
                synchronized (deque) {
                    if (!running) {
                        if (((SequentialExecutor) this.argument).u == 4) {
                            return;
                        }
                        ((SequentialExecutor) this.argument).v++;
                        ((SequentialExecutor) this.argument).u = 4;
                        running = true;
                    }
                    this.target = ((SequentialExecutor) this.argument).t.poll();
                    if (this.target == null) {
                        ((SequentialExecutor) this.argument).u = 1;
                        return;
                    }
                }

                // The interrupt flag is cleared before each task, so one task's interrupt does not
                // carry into the next. It is also collected, so the finally block can restore it
                // once draining ends.
                interrupted |= Thread.interrupted();

                // An Exception from a task is logged at SEVERE and the loop continues with the
                // next task; an Error escapes to case 18 in run. target is cleared afterwards, so
                // toString reports the executor state rather than a finished task.
                try {
                    ((Runnable) this.target).run();
                } catch (Exception exception) {
                    SequentialExecutor.x.a().log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.target), exception);

                } finally {
                    this.target = null;
                }

            } while (true);
        } finally {
            // Restore the interrupt flag swallowed while running tasks.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Kind 17 appends a Worker of kind 19 holding the callback to the builder's chain before
     * rendering. Kind 18 shows the running task, or the executor's state by name when no task is
     * running. Other kinds use Object's form.
     */
    @Override
    public String toString() {
        String result;
        switch (this.kind){
            case 17: {
                DescriptionBuilder builder = ObjectDescriptions.describe(this);
                FutureCallback callback = (FutureCallback)this.argument;
                // The new Worker is linked after the current last one and then becomes the last,
                // keeping the chain in insertion order.
                Worker worker = new Worker(19);
                ((Worker) builder.last).holder = worker;
                builder.last = worker;
                worker.extra = callback;

                result = builder.toString();

                return result;
            }
            case 18: {
                Runnable runnable = (Runnable) this.target;
                String description;
                if (runnable != null) {
                    description = "SequentialExecutorWorker{running=" + runnable + "}";
                } else {
                    StringBuilder stringBuilder = new StringBuilder("SequentialExecutorWorker{state=");
                    SequentialExecutor executor = (SequentialExecutor) this.argument;

                    String state;
                    // State codes are 1 IDLE, 2 QUEUING, 3 QUEUED and 4 RUNNING; any other value
                    // prints null. Example: after drainQueue finds an empty queue, u is 1 and the
                    // text is SequentialExecutorWorker{state=IDLE}.
                    switch (executor.u) {
                        case 1: {
                            state = "IDLE";
                            break;
                        }
                        case 2: {
                            state = "QUEUING";
                            break;
                        }
                        case 3: {
                            state = "QUEUED";
                            break;
                        }
                        case 4: {
                            state = "RUNNING";
                            break;
                        }
                        default: {
                            state = "null";
                            break;
                        }
                    }
                    description = stringBuilder.append(state).append("}").toString();
                }
                result = description;
                return result;

            }
            default: {
                result =  super.toString();
            }
        }
        return result;
    }
}
