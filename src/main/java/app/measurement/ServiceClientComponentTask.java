/*
 * Base for components over a zzic that fixes zzg to call zzg on a.zzaX(); subclasses cannot change
 * this because the method is final.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzic;

public abstract class ServiceClientComponentTask extends ServiceComponent {
    public ServiceClientComponentTask(zzic measurement) {
        super(measurement);
        Preconditions.checkNotNull(measurement);
    }

    @Override
    public final void zzg() {
        a.zzaX().zzg();
    }
}
