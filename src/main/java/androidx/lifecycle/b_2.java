/*
 * Adapts a captured object into a Kotlin Function0 whose invoke() returns the result of a static
 * helper chosen by n.
 */
package androidx.lifecycle;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {

    // Selects the value supplied by invoke().
    public final int n;

    public final Object t;

    public b_2(Object obj, int i) {
        this.n = i;
        this.t = obj;
    }

    @Override
    public final Object invoke() {
        // Mode 0 casts t to CoroutineLiveData. Every other mode treats t as a ViewModelStoreOwner
        // for SavedStateHandlesProvider.a.
        switch (this.n) {
            case 0:
                return CoroutineLiveData.a((CoroutineLiveData) this.t);
            default:
                return SavedStateHandlesProvider.a((ViewModelStoreOwner) this.t);
        }
    }
}
