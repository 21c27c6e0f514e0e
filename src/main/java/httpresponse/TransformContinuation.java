/*
 * Continuation object for the transform step of an l0_2 pipeline, saving the resume label and the
 * last result.
 */
package httpresponse;

import kotlin.collections.l0_2;

import coroutines.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public final l0_2 pipeline;
    public int label;
    public Object result;
    public TransformContinuation(l0_2 pipeline, ContinuationImpl completion) {
        super(completion);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set before the pipeline's k method is re-entered with a null first
        // argument and this object.
        this.label |= -2147483648;
        return this.pipeline.k(null, this);
    }
}
