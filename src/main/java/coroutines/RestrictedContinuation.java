/*
 * Base continuation that accepts only completions running in EmptyCoroutineContext and reports
 * EmptyCoroutineContext as its own context.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public abstract class RestrictedContinuation extends ContinuationContext {
   public RestrictedContinuation(continuations.CompletionHandle completion) {
      super(completion);
      // The check runs after super(completion). A null completion passes, and any other context
      // throws IllegalArgumentException.
      if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }
   
   @Override
   @NotNull
   public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
   }
}
