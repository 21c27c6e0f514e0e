/*
 * Maps many small callback interfaces onto one class: the integer fixed at construction selects
 * which action each interface method runs, so one instance can stand in for a different callback
 * per value. accept, map_2 and map switch on it to cast their argument and pass it to ad
 * rendering, viewability or tracking calls, and b switches between two background start-up paths.
 * apply, onLog and a ignore it. An argument whose runtime type does not match the selected case
 * fails with ClassCastException.
 */
package ads.core;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import app.dispatch3.ExecutorHolder;

import com.elvovia.ad.FiveAdConfig;
import com.socdm.render.adgeneration.ADG;
import com.socdm.render.adgeneration.AdBridgingObject;
import com.socdm.render.adgeneration.Measurement.WebViewMeasurementManager;
import com.socdm.d.adgeneration.adresponse.CreativeParams;
import com.socdm.d.adgeneration.adresponse.Response;
import com.socdm.d.adgeneration.adresponse.ResponseResult;
import com.socdm.d.adgeneration.adresponse.Trackers;
import com.socdm.d.adgeneration.impression.ImpressionTracking;
import com.socdm.d.adgeneration.mraid.MRAIDHandler;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.nativead.ADGNativeAdModel;
import com.socdm.d.adgeneration.viewable.Viewable;

import belvera.CrashReporter;

import event.EventQuery;

import features.FeatureTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;

import mapping.PriorityMapping;

import model.Priority;

import monitor.FeatureMonitor;

import tasks.IndexedRunnable;

import transport.store.CursorFunction;

public final class DispatchAdapter implements com.facebook.internal.q, CursorFunction, SSCoreLogger.OnLogListener,
        com.elvovia.ad.j, Optional.Consumer, Optional.FlatMapper, Optional.Mapper {
    // Selects which behaviour each callback method performs.
    public final int type;

    /**
     * Any int is accepted; a value that matches no case in a method takes that method's default
     * branch, so 0 in accept stops viewability on an ADGNativeAd.
     */
    public DispatchAdapter(int classId) {
        this.type = classId;
    }

    @Override
    public com.elvovia.ad.k a(Context context, FiveAdConfig config, com.elvovia.ad.a_2 component) {
        // Builds a new instance on every call, whatever the type.
        return new com.elvovia.ad.k(context, config, component);
    }

    @Override
    public void accept(Object p0) {
        // Types other than 7, 8, 9 and 11 all reach the default, which treats the argument as an
        // ADGNativeAd.
        switch (this.type) {
            case 7:
                ADG.a((MRAIDHandler) p0);
                return;
            case 8:
                ((WebViewMeasurementManager) p0).finishMeasurement();
                return;
            case 9:
                ((ADGNativeAd) p0).startViewable();
                return;
            case 11:
                ((Viewable) p0).stopMeasurement();
                return;
            default:
                ((ADGNativeAd) p0).stopViewable();
                return;
        }
    }

    @Override
    public Object apply(Object p0) {
        // Reads rows from the cursor's current position onward, so rows already passed are
        // skipped; the cursor is left after the last row and is not closed here, and column 0 is
        // never read.
        Cursor cursor = (Cursor) p0;
        ArrayList list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String backendName = cursor.getString(1);
            // A row without a backend name aborts the whole read and discards the rows already
            // collected.
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            Priority priority = PriorityMapping.fromValue(cursor.getInt(2));
            String extras = cursor.getString(3);
            // Extras are held as Base64 text decoded with default flags; a null column gives null
            // bytes, not an empty array.
            byte[] extrasBytes = extras == null ? null : Base64.decode(extras, 0);
            list.add(new EventQuery(backendName, extrasBytes, priority));
        }
        // An empty cursor gives an empty list, never null.
        return list;
    }

    @Override
    public void b(boolean enabled) {
        // When enabled is false, neither branch does anything.
        switch (this.type) {
            case 0:
                if (enabled) {
                    // Skipped once the reporter marks the class shielded; a failure while starting
                    // is recorded against that class instead of propagating.
                    if (!CrashReporter.isShielded(FeatureMonitor.class)) {
                        try {
                            // The flag is set before start, so it stays true even if start throws.
                            FeatureMonitor.enabled = true;
                            FeatureMonitor.INSTANCE.start();
                        } catch (Throwable e) {
                            CrashReporter.recordCrash(FeatureMonitor.class, e);
                        }
                    }
                }
                return;
            default:
                if (enabled) {
                    if (!CrashReporter.isShielded(FeatureTask.class)) {
                        try {
                            IndexedRunnable task = new IndexedRunnable(19);
                            // Any Exception from getting the executor or submitting the task is
                            // dropped silently; only Errors from those steps, or a failure
                            // building the task, reach the outer handler.
                            try {
                                ExecutorHolder.getExecutor().execute(task);
                            } catch (Exception ignored) {
                                // Execution failures are ignored.
                            }
                        } catch (Throwable e) {
                            CrashReporter.recordCrash(FeatureTask.class, e);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public Object map_2(Object p0) {
        switch (this.type) {
            case 13:
                // Makes a shallow copy, so later changes to the source list do not affect the
                // result.
                return new ArrayList<>((List) p0);
            case 14:
                return new ADGNativeAd((ADGNativeAdModel) p0);
            case 17:
                return AdBridgingObject.b((Trackers) p0);
            case 18:
                // The boolean result is boxed to Boolean because the method returns Object.
                return ((ImpressionTracking) p0).areAllImpressionsFired();
            case 20:
                return AdBridgingObject.a((Response.LocationParams.Option.NativeAdOption) p0);
            case 27:
                return ((Trackers.ViewableMeasured) p0).getUrls();
            // Any unlisted type, including 0, reads viewable parameters from an
            // ImpressionTracking.
            default:
                return ((ImpressionTracking) p0).getViewableParameters();
        }
    }

    @Override
    public void onLog(SSCoreLogger.LogLevel level, String tag, String message, Throwable throwable, Map extras) {
        // Passes every log entry on unchanged, whatever the type.
        SSCoreLogger.logToPlatform(level, tag, message, throwable, extras);
    }

    @Override
    public Optional map(Object p0) {
        switch (this.type) {
            case 10:
                return ((AdBridgingObject) p0).i();
            case 15:
                return AdBridgingObject.c((ResponseResult) p0);
            case 16:
                return AdBridgingObject.i((ResponseResult) p0);
            case 19:
                return AdBridgingObject.a((Response.LocationParams) p0);
            case 21:
                return AdBridgingObject.n((ResponseResult) p0);
            case 22:
                return AdBridgingObject.f((CreativeParams) p0);
            case 23:
                return AdBridgingObject.e((CreativeParams.Mediation) p0);
            case 24:
                return AdBridgingObject.w((ResponseResult) p0);
            case 25:
                return AdBridgingObject.e((ResponseResult) p0);
            case 26:
                return AdBridgingObject.e((Trackers) p0);
            // Unlisted types, including 0, treat the argument as a ResponseResult.
            default:
                return AdBridgingObject.q((ResponseResult) p0);
        }
    }
}
