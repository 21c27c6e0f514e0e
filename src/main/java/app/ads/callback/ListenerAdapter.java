/*
 * One class that implements several unrelated callback interfaces, with the final kind field
 * choosing the behaviour where an interface has more than one. Only accept, map_2 and
 * onApplyWindowInsets read kind; the other overrides ignore it and pass their arguments to fixed
 * static helpers. accept starts or stops periodic viewability measurement on an a_2 object. b
 * records whether the app is in the foreground through ActivateAppTracker.
 */
package app.ads.callback;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.internal.q;
import com.elvovia.ad.internal.view.F;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.socdm.d.adgeneration.adresponse.Native;
import com.socdm.d.adgeneration.nativead.ADGData;
import com.socdm.d.adgeneration.nativead.ADGImage;
import com.socdm.d.adgeneration.nativead.ADGLink;
import com.socdm.d.adgeneration.nativead.ADGTitle;
import com.socdm.d.adgeneration.nativead.ADGVideo;
import com.socdm.d.adgeneration.viewable.ViewableMeasurement;
import com.vungle.ads.internal.util.m_2;
import com.vungle.ads.internal.util.n;

import belvera.CrashReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.TimeUnit;

import jp.obnotia.sscore.type.Optional;

import app.net.ActivateAppTracker;

import viewability.MeasurementConsumer;
import viewability.MeasurementTask;

public final class ListenerAdapter implements OnApplyWindowInsetsListener, m_2, Optional.Mapper, q, Id3Decoder.FramePredicate, CacheKeyFactory, Optional.Consumer {
    // Selects which callback behaviour this instance provides.
    public final int kind;

    public ListenerAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final ObjectInputStream a(InputStream inputStream) throws IOException {
        // Forwards to n.a whatever the kind.
        return n.a(inputStream);
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The argument must be an a_2 instance; any other type throws ClassCastException before
        // the switch runs.
        com.socdm.d.adgeneration.viewable.a_2 measurer = (com.socdm.d.adgeneration.viewable.a_2) obj;
        switch (i) {
            // Kind 14 tears down: it runs consumer code 2, clears everything queued on measurer.b
            // (a null token matches all entries), empties the stored task, and shuts down
            // measurer.a so it takes no new tasks.
            case 14:
                measurer.d.d.ifPresent(new MeasurementConsumer(measurer, 2));
                measurer.b.removeCallbacksAndMessages(null);
                measurer.c = Optional.empty();
                measurer.a.shutdown();
                return;
            default:
                ViewableMeasurement viewableMeasurement = measurer.d;
                viewableMeasurement.d.ifPresent(new MeasurementConsumer(measurer, 0));
                // With no view to measure, only consumer code 1 runs, and nothing is scheduled or
                // stored.
                if (((View) viewableMeasurement.c.get()) == null) {
                    viewableMeasurement.d.ifPresent(new MeasurementConsumer(measurer, 1));
                    return;
                }
                // Stores task code 0 in measurer.c; the kind 14 branch resets this field to empty.
                measurer.c = Optional.of(new MeasurementTask(measurer, 0));
                // Runs task code 1 at once (delay 0), then again after each run finishes, with the
                // measurement interval in milliseconds between runs; an interval of 1000 gives
                // runs about one second apart.
                measurer.a.scheduleWithFixedDelay(new MeasurementTask(measurer, 1), 0L, viewableMeasurement.b.measurementInterval.inMilliseconds(), TimeUnit.MILLISECONDS);
                return;
        }
    }

    @Override
    public final void b(boolean z) {
        // Both branches return early when ActivateAppTracker is shielded, and they record any
        // Throwable from the flag update rather than rethrowing it.
        if (z) {
            ActivateAppTracker activateAppTracker = ActivateAppTracker.INSTANCE;
            if (CrashReporter.isShielded(ActivateAppTracker.class)) {
                return;
            }
            try {
                ActivateAppTracker.isForeground.set(true);
                return;
            } catch (Throwable th) {
                CrashReporter.recordCrash(ActivateAppTracker.class, th);
                return;
            }
        }
        ActivateAppTracker activateAppTracker2 = ActivateAppTracker.INSTANCE;
        if (CrashReporter.isShielded(ActivateAppTracker.class)) {
            return;
        }
        try {
            ActivateAppTracker.isForeground.set(false);
        } catch (Throwable th2) {
            CrashReporter.recordCrash(ActivateAppTracker.class, th2);
        }
    }

    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        // Cache keys come from the shared default builder, independent of kind.
        return CacheKeyFactory.a(dataSpec);
    }

    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Frame filtering is left entirely to Mp3Extractor.b.
        return Mp3Extractor.b(i, i2, i3, i4, i5);
    }

    @Override
    public final Object map_2(Object obj) {
        // Kinds 2 to 5 build the matching ADG wrapper; any other kind, 0 and 14 included, treats
        // the input as a video asset, so passing a different type throws ClassCastException.
        switch (this.kind) {
            case 2:
                return new ADGLink((Native.Link) obj);
            case 3:
                return new ADGTitle((Native.Asset.Title) obj);
            case 4:
                return new ADGImage((Native.Asset.Image) obj);
            case 5:
                return new ADGData((Native.Asset.NativeData) obj);
            default:
                return new ADGVideo((Native.Asset.Video) obj);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 0 uses c_2.a; every other kind uses F.a.
        switch (this.kind) {
            case 0:
                return com.elvovia.ad.internal.fullscreen.c_2.a(view, windowInsetsCompat);
            default:
                return F.a(view, windowInsetsCompat);
        }
    }
}
