/*
 * Binds a MediatorLiveData into a Kotlin Function1, so the single argument given to invoke() is
 * forwarded together with that mediator to a helper chosen by n.
 */
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {

    // Selects the callback applied by invoke().
    public final int n;

    public final MediatorLiveData t;

    public c_2(MediatorLiveData mediatorLiveData, int i) {
        this.n = i;
        this.t = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object obj) {
        // The helper's return value is passed back unchanged. Modes 0 and 1 pick their own
        // helpers, and any other value uses the switchMap helper.
        switch (this.n) {
            case 0:
                return CoroutineLiveDataKt$addDisposableSource$2.c(this.t, obj);
            case 1:
                return Transformations.e(this.t, obj);
            default:
                return Transformations$switchMap$2.a(this.t, obj);
        }
    }
}
