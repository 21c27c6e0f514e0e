/*
 * Five accessors through which service tasks reach the application Context, a Clock, and the zzae,
 * zzgu and zzhz objects.
 */
package app.measurement;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;

public interface ServiceProvider {
    Context zzaZ();

    Clock zzba();

    zzae zzaV();

    zzgu zzaW();

    zzhz zzaX();
}
