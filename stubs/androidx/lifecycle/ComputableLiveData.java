// Stand-in for AndroidX Lifecycle's ComputableLiveData (lifecycle-livedata, an AAR): its R8-made refresh and invalidation hand-offs; nothing computes behind them here.
package androidx.lifecycle;

public abstract class ComputableLiveData {
    public static void a(ComputableLiveData liveData) {
    }

    public static void b(ComputableLiveData liveData) {
    }
}
