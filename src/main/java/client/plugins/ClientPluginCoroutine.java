/*
 * A three-argument suspend function over a request call. invoke builds a fresh instance holding
 * the first argument and runs it once. If the call's attributes hold anything under mc.e.a, the
 * run throws ClassCastException; otherwise it ends with null.
 */
package client.plugins;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ClientPluginCoroutine extends ae.i implements Function3 {
    public pc.c_2 requestCall;

    public ClientPluginCoroutine(int arity, yd.c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ClientPluginCoroutine cont = new ClientPluginCoroutine(3, (yd.c_2) p3);
        cont.requestCall = (pc.c_2) p1;
        // The result of invokeSuspend is discarded, so invoke always returns null.
        cont.invokeSuspend(Unit.a);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        zd.a_2 suspended = zd.a_2.COROUTINE_SUSPENDED;
        x8.i1_2.h(result);
        pc.c_2 call = this.requestCall;
        if (call.f.d(mc.e.a) != null) {
            throw new ClassCastException();
        }
        return null;
    }
}
