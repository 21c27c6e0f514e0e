/*
 * Resumes a suspended strategy run. invokeSuspend stores the resumed value, sets the sign bit of
 * label and calls StrategyRunner.run again with null and this continuation.
 */
package coroutine;

import continuations.Continuation;
import coroutines.ContinuationImpl;
import strategy.StrategyRunner;

public final class ContinuationWrapper extends ContinuationImpl {
    public Strategy target;
    public Object result;
    public int label;

    public ContinuationWrapper(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return StrategyRunner.run(null, this);
    }
}
