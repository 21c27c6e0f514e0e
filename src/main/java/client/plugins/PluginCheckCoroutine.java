package client.plugins;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ve.n1_2;

public final class PluginCheckCoroutine extends ae.i implements Function2 {
    public Object value;
    public final int kind;

    public PluginCheckCoroutine(int arity, int kind, yd.c_2 completion) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final yd.c_2 create(Object obj, yd.c_2 completion) {
        switch (this.kind) {
            case 0:
                // The two branches differ only in the kind they copy into the new instance.
                PluginCheckCoroutine cont = new PluginCheckCoroutine(2, 0, completion);
                cont.value = obj;
                return cont;
            default:
                PluginCheckCoroutine cont2 = new PluginCheckCoroutine(2, 1, completion);
                cont2.value = obj;
                return cont2;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                ((PluginCheckCoroutine) create((qc.b_2) p1, (yd.c_2) p2)).invokeSuspend(Unit.a);
                return null;
            default:
                return ((PluginCheckCoroutine) create((n1_2) p1, (yd.c_2) p2)).invokeSuspend(Unit.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                zd.a_2 suspended = zd.a_2.COROUTINE_SUSPENDED;
                x8.i1_2.h(result);
                qc.b_2 r = (qc.b_2) this.value;
                // Any value under mc.e.b in the attributes reached through r.b().c() throws
                // ClassCastException. With no value there, the result is null.
                if (r.b().c().getAttributes().d(mc.e.b) != null) {
                    throw new ClassCastException();
                }
                return null;
            default:
                zd.a_2 s2 = zd.a_2.COROUTINE_SUSPENDED;
                x8.i1_2.h(result);
                n1_2 state = (n1_2) this.value;
                // Example: START gives false, and any other state, including null, gives true.
                return Boolean.valueOf(state != n1_2.START);
        }
    }
}
