/*
 * Gathers several callbacks behind one class whose variant field selects what zza returns, with
 * one shared instance for each variant from 2 to 15. The other instance methods act as a wall
 * clock, a factory for transition edge specs and a task continuation that completes at once with
 * null. Two static helpers stand apart: parseCreative turns one ad JSON entry into an AdCreative
 * using the first matching ParamsMapper, and initBillingSkuParams finds the billing library's
 * SkuDetailsParams builder by reflection and publishes it through BillingSkuParams.instance unless
 * CrashReporter shields that class.
 */
package app.memory;

import android.os.SystemClock;

import evdador.params.AdCreative;
import evdador.params.ParamsMapper;

import app.measurement.TaskResultHandler;

import util.StringFormatter;

import analytics.params.Supplier;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.signatureverification.SignatureVerificationLogger;
import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzahk;
import com.google.android.gms.internal.measurement.zzahz;
import com.google.android.gms.internal.measurement.zzaif;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import belvera.CrashReporter;

import material.transition.ColorUtils;
import material.transition.EdgeSpec;
import material.transition.PathFactory;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import billing.BillingSkuParams;
import billing.ReflectionUtils;

import validation.ValidationListener;

public final class CacheConfigHelper implements Clock2, TaskResultHandler, SuccessContinuation,
        PathFactory, SignatureVerificationLogger, ValidationListener {
    /**
     * Chooses the zza branch: 2 to 13 each read one flag, while 0 (set by the Supplier
     * constructor), 14, 15 and any other value fall to the default branch.
     */
    public final int variant;

    public static final CacheConfigHelper VARIANT_2 = new CacheConfigHelper(2);
    public static final CacheConfigHelper VARIANT_3 = new CacheConfigHelper(3);
    public static final CacheConfigHelper VARIANT_4 = new CacheConfigHelper(4);
    public static final CacheConfigHelper VARIANT_5 = new CacheConfigHelper(5);
    public static final CacheConfigHelper VARIANT_6 = new CacheConfigHelper(6);
    public static final CacheConfigHelper VARIANT_7 = new CacheConfigHelper(7);
    public static final CacheConfigHelper VARIANT_8 = new CacheConfigHelper(8);
    public static final CacheConfigHelper VARIANT_9 = new CacheConfigHelper(9);
    public static final CacheConfigHelper VARIANT_10 = new CacheConfigHelper(10);
    public static final CacheConfigHelper VARIANT_11 = new CacheConfigHelper(11);
    public static final CacheConfigHelper VARIANT_12 = new CacheConfigHelper(12);
    public static final CacheConfigHelper VARIANT_13 = new CacheConfigHelper(13);
    public static final CacheConfigHelper VARIANT_14 = new CacheConfigHelper(14);
    public static final CacheConfigHelper VARIANT_15 = new CacheConfigHelper(15);

    public CacheConfigHelper(int variant) {
        this.variant = variant;
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final EdgeSpec createPath(float progress, float startFraction, float endFraction) {
        // The midpoint comes from both fractions and the constant 0.35. The first lerp is given
        // 255 then 0 between the start fraction and the midpoint, and the second is given 0 then
        // 255 between the midpoint and the end fraction, both at the same progress, so the two
        // values move in opposite directions.
        final float midpoint = StringFormatter.interpolate(endFraction, startFraction, 0.35f, startFraction);

        return new EdgeSpec(
                ColorUtils.lerp(startFraction, 255, 0, midpoint, progress),
                ColorUtils.lerp(midpoint, 0, 255, endFraction, progress),
                false);
    }

    @Override
    public final Task then(Object obj) {
        // The incoming result must be a Map or null, or the cast throws ClassCastException;
        // whatever it holds, the returned task is already complete with a null result.
        final Map map = (Map) obj;
        final int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

        return Tasks.forResult(null);
    }

    /**
     * Returns a boxed value whose type depends on the variant; variants 3 and 8 narrow their
     * numeric result to int before boxing.
     */
    @Override
    public final Object zza() {
        // The flag cases read zzfy.a first so that its class is initialised.
        switch (variant) {
            case 2: { final List flags = zzfy.a; return zzags.zzb(); }
            case 3: { final List flags = zzfy.a; return (int) zzags.zzas(); }
            case 4: { final List flags = zzfy.a; return zzags.zzL(); }
            case 5: { final List flags = zzfy.a; return zzags.zzf(); }
            case 6: { final List flags = zzfy.a; return zzags.zzH(); }
            case 7: { final List flags = zzfy.a; return zzags.zzI(); }
            case 8: { final List flags = zzfy.a; return (int) zzags.zzu(); }
            case 9: { final List flags = zzfy.a; return zzags.zzae(); }
            case 10: { final List flags = zzfy.a; return zzags.zzab(); }
            case 11: { final List flags = zzfy.a; return zzags.zzk(); }
            case 12: { final List flags = zzfy.a; return zzahk.zzb(); }
            case 13: { final List flags = zzfy.a; return zzaif.zzd(); }
            default: return new Boolean(zzahz.zza());
        }
    }

    /**
     * Calls the supplier exactly once. Its result must be a CacheParams or the cast throws
     * ClassCastException, and a null result raises NullPointerException.
     */
    public CacheConfigHelper(Supplier memoryCacheParamsSupplier) {
        variant = 0;
        if (((CacheParams) memoryCacheParamsSupplier.get()) == null) {
            throw new NullPointerException("mMemoryCacheParamsSupplier returned null");
        }
        SystemClock.uptimeMillis();
        new WeakHashMap();
        new LinkedHashMap();
        new LinkedHashMap();
    }

    /**
     * Needs class_name, priority, load_order, type and a pkv object holding p, k and v; any absent
     * or mistyped key throws JSONException.
     */
    public static AdCreative parseCreative(JSONObject jsonOb, List list) throws JSONException {
        final String className = jsonOb.getString("class_name");
        final int priority = jsonOb.getInt("priority");
        jsonOb.getInt("load_order");
        final String typeName = jsonOb.getString("type");
        final int type;
        // Maps ADNW to 1 and VAST to 2; any other name, e.g. "BANNER", throws
        // IllegalArgumentException before the rest of the entry is read.
        if (typeName == null) {
            throw new NullPointerException("Name is null");
        } else if (typeName.equals("ADNW")) {
            type = 1/* ADNW int var */;
        } else if (typeName.equals("VAST")) {
            type = 2/* VAST int var */;
        } else {
            throw new IllegalArgumentException("No enum constant l.a.a.".concat(typeName));
        }
        // imp_url is read only for ADNW entries, so a VAST entry may omit it and gets null.
        final String impUrl = type == 1/* ADNW int var */ ? jsonOb.getString("imp_url") : null;
        final JSONObject pkv = jsonOb.getJSONObject("pkv");
        final String p = pkv.getString("p");
        final String k = pkv.getString("k");
        final String v = pkv.getString("v");
        final HashMap params = new HashMap();
        // The first mapper whose class name equals class_name builds the parameters and ends the
        // method, so the earlier of two duplicates wins. An empty list goes straight to the
        // fallback below.
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final ParamsMapper params1 = (ParamsMapper) iterator.next();
            if (className.equals(params1.getClassName())) {
                return new AdCreative(className, priority, impUrl, p, k, v, params1.toParams(jsonOb), type);
            }
        }

        // Fallback when no mapper matched: data must be an object, and each of its values is
        // stored as a string under the same key.
        final Iterator<String> keys = jsonOb.getJSONObject("data").keys();
        while (keys.hasNext()) {
            final String next = keys.next();
            params.put(next, jsonOb.getJSONObject("data").getString(next));
        }

        return new AdCreative(className, priority, impUrl, p, k, v, params, type);
    }

    /**
     * Resolves SkuDetailsParams, its Builder and the newBuilder, setType(String),
     * setSkusList(List) and build methods, and returns null as soon as any class or method lookup
     * yields null.
     */
    public static BillingSkuParams initBillingSkuParams() {
        Class paramsClass = ReflectionUtils.findClass("com.android.billingclient.api.SkuDetailsParams");
        final Class builderClass = ReflectionUtils.findClass("com.android.billingclient.api.SkuDetailsParams$Builder");
        if (paramsClass == null || builderClass == null) return null;
        Method newBuilder = ReflectionUtils.findMethod(paramsClass, "newBuilder");
        Method setType = ReflectionUtils.findMethod(builderClass, "setType", String.class);
        Method setSkusList = ReflectionUtils.findMethod(builderClass, "setSkusList", List.class);
        Method build = ReflectionUtils.findMethod(builderClass, "build");
        if (newBuilder == null || setType == null || setSkusList == null || build == null) return null;
        final BillingSkuParams billingSkuParams = new BillingSkuParams(paramsClass, builderClass,
                newBuilder,
                setType,
                setSkusList,
                build);
        // The write and the read of BillingSkuParams.instance are each skipped while CrashReporter
        // reports the class as shielded. A Throwable from either is recorded against the class
        // instead of being thrown, so callers must handle null.
        if (!CrashReporter.isShielded(BillingSkuParams.class)) {
            try {
                BillingSkuParams.instance = billingSkuParams;
            } catch (Throwable e) {
                CrashReporter.recordCrash(BillingSkuParams.class, e);
            }
        }
        if (!CrashReporter.isShielded(BillingSkuParams.class)) {
            try {
                return BillingSkuParams.instance;
            } catch (Throwable e) {
                CrashReporter.recordCrash(BillingSkuParams.class, e);
                return null;
            }
        }
        return null;
    }
}
