/*
 * Continuation object for the parse step of an l0_2 pipeline, keeping the session scope, the
 * resume label and the last result across suspensions.
 */
package httpresponse;

import kotlin.collections.l0_2;

import scope.CoroutineScope;

import continuation.Continuation;

import coroutines.ContinuationImpl;

public final class ParseContinuation extends ContinuationImpl {
    public final l0_2 pipeline;
    public CoroutineScope session;
    public int label;
    public Object result;
    public ParseContinuation(l0_2 pipeline, Continuation completion) {
        super(completion);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set before the pipeline's l method is re-entered with this object, so
        // that method resumes instead of starting over.
        this.label |= -2147483648;
        return this.pipeline.l(this);
    }
}
