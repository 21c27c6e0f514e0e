/*
 * Applies one boolean, flag, to a target whose type depends on action. Action 0 sets the default
 * data-collection state on a zzlj's zzic and logs how it compares. Action 1 loads an ad zone
 * config and reports ready or failure. Action 2 toggles message compression on a call stream, and
 * action 3 enables or disables a stream delegate. Any other value updates a ConnectionState
 * reached through a ShutdownTask.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.Iterator;

import ads.core.AdState;
import ads.loader.ZoneConfigLoader;
import ads.maio.AdBundle;
import ads.zone.AdCallbacks;
import ads.maio.AdEntry;
import ads.maio.AdErrorType;
import ads.zone.AdException;
import ads.maio.AdRegistry;
import ads.zone.ZoneInfo;
import app.rpc.CallStreamHolder;
import app.rpc.ConnectionState;
import app.rpc.ShutdownTask;
import app.rpc.StreamController;
import app.timing.DelayTimer;

public final class StateChangeTask implements Runnable {
    public final int action;
    public final boolean flag;
    public final Object target;

    public StateChangeTask(int action, Object target, boolean flag) {
        this.action = action;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean enabled = this.flag;
        switch (this.action) {
            case 0:
                zzlj frontend = (zzlj) this.target;
                zzic measurement = frontend.a;
                boolean zzB = measurement.zzB();
                boolean zzA = measurement.zzA();
                // The old zzB and zzA values are read before y is written, so the checks below
                // compare the state before and after.
                measurement.y = enabled;
                if (zzA == enabled) {
                    measurement.zzaW().zzk().zzb("Default data collection state already set to", Boolean.valueOf(enabled));
                }
                // The warning fires when zzB did not change, or when it now differs from zzA.
                if (measurement.zzB() == zzB || measurement.zzB() != measurement.zzA()) {
                    measurement.zzaW().zzh().zzc("Default data collection is different than actual status", Boolean.valueOf(enabled), Boolean.valueOf(zzB));
                }
                frontend.h();
                return;
            case 1:
                try {
                    AdState.currentConfig = ZoneConfigLoader.load((String) this.target, enabled);
                    // identity check against the literal, as the loader fills in the same constant
                    if (AdState.currentConfig.flagText == "null") {
                        AdState.currentConfig.flagText = String.valueOf(enabled);
                    }
                    Iterator it = AdState.currentConfig.entries.values().iterator();
                    int i = 0;
                    // Counts bundles over entries whose data is non-null. For two entries, one
                    // with three bundles and one with null data, the count is 3 and the zone is
                    // reported ready.
                    while (it.hasNext()) {
                        AdEntry adEntry = (AdEntry) it.next();
                        if (adEntry.data != null) {
                            for (AdBundle adBundle : adEntry.getBundles()) {
                                i++;
                            }
                        }
                    }
                    if (i == 0) {
                        // Like any AdException in this block, it is caught below; currentConfig is
                        // cleared and AD_STOCK_OUT is reported for this zone id.
                        throw new AdException(AdErrorType.AD_STOCK_OUT);
                    }
                    ZoneInfo zone = AdState.currentConfig.zone;
                    String str = zone.id;
                    AdCallbacks.onReady(zone.listener, str);
                    return;
                } catch (AdException e) {
                    AdRegistry.notifyFailure(e.errorType, (String) this.target);
                    AdState.currentConfig = null;
                    return;
                }
            case 2:
                ((CallStreamHolder) this.target).stream.setMessageCompression(enabled);
                return;
            case 3:
                ((StreamController) this.target).delegate.setEnabled(enabled);
                return;
            default:
                ConnectionState state = (ConnectionState) ((ShutdownTask) this.target).owner;
                // pending is cleared whether or not flag is set; the timer restarts only when flag
                // is set and interval is positive.
                if (enabled) {
                    state.active = true;
                    if (state.interval > 0) {
                        DelayTimer timer = state.timer;
                        timer.cancelled = false;
                        timer.schedule();
                    }
                }
                state.pending = false;
                return;
        }
    }
}
