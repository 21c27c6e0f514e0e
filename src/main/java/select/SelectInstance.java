/*
 * Operations on a select: install a disposable handle, complete with a result, or claim a clause.
 */
package select;

import jobs.Awaiter;
import coroutines.Disposable;

public interface SelectInstance extends Awaiter {
   void installHandle(Disposable handle);
   
   void completeWith(Object result);
   
   boolean tryClaim(Object clause, Object result);
}
