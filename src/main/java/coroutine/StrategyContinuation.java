/*
 * A continuation bound to one Strategy. invokeSuspend stores the resumed value, sets the top bit
 * of label and re-enters strategy.execute with null and this same continuation.
 */
package coroutine;

import coroutines.ContinuationImpl;
import typeinfo.TypeInfo;

public final class StrategyContinuation extends ContinuationImpl {

    public final Strategy strategy;

    public TypeInfo typeInfo;
    public Object result;
    public int label;

    public StrategyContinuation(Strategy strategy, ContinuationImpl completion) {
        super(completion);
        this.strategy = strategy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return strategy.execute(null, this);
    }
}
