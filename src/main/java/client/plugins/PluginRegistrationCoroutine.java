package client.plugins;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PluginRegistrationCoroutine extends ae.i implements Function2 {
    /**
     * create copies this flag unchanged into every instance it makes.
     */
    public final boolean $debugEnabled;
    public Object value;

    public PluginRegistrationCoroutine(boolean debugEnabled, yd.c_2 completion) {
        super(2, completion);
        this.$debugEnabled = debugEnabled;
    }

    @Override
    public final yd.c_2 create(Object value, yd.c_2 completion) {
        PluginRegistrationCoroutine cont = new PluginRegistrationCoroutine(this.$debugEnabled, completion);
        cont.value = value;
        return cont;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PluginRegistrationCoroutine) create((pc.c_2) p1, (yd.c_2) p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        zd.a_2 s = zd.a_2.COROUTINE_SUSPENDED;
        x8.i1_2.h(obj);
        pc.c_2 call = (pc.c_2) this.value;
        call.f.a(mc.z_2.c, new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j0_2(this.$debugEnabled, 4));
        return Unit.a;
    }
}
