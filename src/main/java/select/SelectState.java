/*
 * Records one select clause: its owner, job and continuation, plus the slot index and the
 * registration object it left in result. dispose uses these to undo the registration.
 */
package select;

import coroutines.SuspendBlock;

import jobs.DefaultCallback;
import jobs.DefaultHandler;
import jobs.Disposable;
import jobs.TaskHandle;

import segments.SlotSegment;

public final class SelectState {
   public final Clock2 owner;
   public final TaskHandle job;
   public final SuspendBlock continuation;
   public int index;
   public Object result;
   
   public SelectState(Clock2 owner, TaskHandle job, SuspendBlock continuation) {
      DefaultHandler handler = DefaultHandler.INSTANCE;
      DefaultCallback callback = DefaultCallback.INSTANCE;
      this.owner = owner;
      this.job = job;
      this.continuation = continuation;
      // Starts at -1 until a slot index is stored. dispose reads it only when result is a
      // SlotSegment.
      this.index = -1;
   }
   
   // Releases what the clause registered: either a segment slot or a disposable handle.
   public final void dispose() {
      Object current = this.result;
      if (current instanceof SlotSegment) {
         ((SlotSegment)current).cancelSlot(this.index, this.owner.context);
      } else {
         // A result that is neither a SlotSegment nor a Disposable, including null, makes dispose
         // do nothing.
         if (!(current instanceof Disposable)) {
            current = null;
         }
         
         if (current != null) {
            ((Disposable)current).dispose();
         }
      }
   }
}
