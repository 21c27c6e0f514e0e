package client.plugins;

public final class PluginStepContinuation extends ae.c_2 {
    public Object result;
    public int label;

    public PluginStepContinuation(yd.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the callee this is a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return mc.z_2.a(null, null, null, this);
    }
}
