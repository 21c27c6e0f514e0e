package client.plugins;

public final class OwnerContinuation extends ae.c_2 {
    public final mc.y0_2 owner;
    public Object result;
    public int label;

    public OwnerContinuation(mc.y0_2 owner, ae.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters owner.a with this continuation; the other argument is passed as null.
        return this.owner.a(null, this);
    }
}
