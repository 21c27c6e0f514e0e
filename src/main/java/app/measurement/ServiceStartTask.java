/*
 * Service task that acts according to action. It starts a DeferredTask on a new thread for the
 * zzlj from owner.a.zzj(), calls owner.zzy() or owner.zzC(), or calls s.b(2000L) when a.zzI()
 * holds.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzlj;

import java.util.Objects;

public final class ServiceStartTask extends BaseServiceTask {
    public final int action;
    public final zzlj owner;

    public ServiceStartTask(zzlj owner, ServiceProvider serviceProvider, int action, boolean flag) {
        super(serviceProvider);
        this.action = action;
        this.owner = owner;
    }

    public ServiceStartTask(zzlj owner, ServiceProvider serviceProvider, int action) {
        super(serviceProvider);
        this.action = action;
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override // app.measurement.BaseServiceTask
    public final void performTask() {
        switch (this.action) {
            case 0:
                // A null result from zzj() throws NullPointerException before any thread starts.
                zzlj target = this.owner.a.zzj();
                Objects.requireNonNull(target);
                // The separate thread keeps the DeferredTask off the thread that runs performTask.
                new Thread(new DeferredTask(target, 0)).start();
                return;
            case 1:
                this.owner.zzy();
                return;
            case 2:
                this.owner.zzC();
                return;
            default:
                zzlj current = this.owner;
                if (current.a.zzI()) {
                    current.s.b(2000L);
                    return;
                }
                return;
        }
    }
}
