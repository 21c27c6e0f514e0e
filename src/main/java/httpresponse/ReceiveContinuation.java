/*
 * Continuation object for the suspending receive call, saving the last result and the resume label
 * between suspensions.
 */
package httpresponse;

import ads.maio.MediaRequestUtils;

import continuation.Continuation;

import coroutines.ContinuationImpl;

public final class ReceiveContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public ReceiveContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.label |= -2147483648;
        // Re-entry passes null for the first argument; the saved state travels in this object
        // instead.
        return MediaRequestUtils.receive(null, this);
    }
}
