/*
 * Continuation object for the suspending decode call, keeping the decoder, the resume label and
 * the last result between suspensions.
 */
package httpresponse;

import java.nio.charset.CharsetDecoder;

import ads.maio.MediaRequestUtils;

import continuation.Continuation;

import coroutines.ContinuationImpl;

public final class DecodeContinuation extends ContinuationImpl {
    public CharsetDecoder decoder;
    public int label;
    public Object result;
    public DecodeContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set before decode is re-entered with null arguments and this object, so
        // the call can tell a resumption from a fresh start.
        this.label |= -2147483648;
        return MediaRequestUtils.decode(null, null, this);
    }
}
