package app.measurement;

import com.google.android.gms.measurement.internal.zzic;

/**
 * A part of the measurement, holding the measurement it belongs to.
 */
public abstract class ServiceComponent {
    public final zzic a;

    public ServiceComponent(zzic measurement) {
        this.a = measurement;
    }

    /** Checks that the caller runs where this component's work must run. */
    public abstract void zzg();
}
