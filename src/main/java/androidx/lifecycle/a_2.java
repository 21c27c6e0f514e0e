/*
 * Turns a lifecycle object into a Runnable that invokes a static helper on it, with n selecting
 * the helper.
 */
package androidx.lifecycle;

public final class a_2 implements Runnable {

    // Selects the action run by this task.
    public final int n;

    public final Object t;

    public a_2(Object obj, int i) {
        this.n = i;
        this.t = obj;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 expect a ComputableLiveData and call a or b respectively. Any other mode
        // expects a ProcessLifecycleOwner, and a t of the wrong type throws ClassCastException.
        switch (this.n) {
            case 0:
                ComputableLiveData.a((ComputableLiveData) this.t);
                return;
            case 1:
                ComputableLiveData.b((ComputableLiveData) this.t);
                return;
            default:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.t);
                return;
        }
    }
}
