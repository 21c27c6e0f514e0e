/*
 * Continuation for a select call. On resumption it stores the resume value, flags the label and
 * re-enters the owner's doSelect, passing itself.
 */
package select;

import coroutines.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
   public Object outcome;
   public int label;
   public Clock2 state;
   public final Clock2 owner;
   
   public SuspendingContinuation(Clock2 owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.outcome = result;
      // The sign bit marks this call as a resumption.
      label |= Integer.MIN_VALUE;
      // Whatever doSelect returns becomes the result of this resumption.
      return this.owner.doSelect(this);
   }
}
