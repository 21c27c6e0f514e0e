package coroutines;

import continuations.CompletionHandle;

import kotlin.coroutines.CoroutineContext;

/**
 * Base of a coroutine step that keeps the completion it resumes.
 */
public abstract class ContinuationContext {
    public final CompletionHandle completion;

    public ContinuationContext(CompletionHandle completion) {
        this.completion = completion;
    }

    public abstract CoroutineContext getContext();
}
