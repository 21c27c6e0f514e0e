package client.plugins;

import java.util.Iterator;

/**
 * Keeps the iterator and current response across suspensions of mc.z_2.b.
 */
public final class ResponseIteratorContinuation extends ae.c_2 {
    public Object result;
    public Iterator iterator;
    public qc.b_2 livingResponse;
    public int label;

    public ResponseIteratorContinuation(yd.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return mc.z_2.b(null, null, this);
    }
}
