package continuations;

import kotlin.coroutines.CoroutineContext;

/**
 * What a coroutine resumes when it completes.
 */
public interface CompletionHandle {
    CoroutineContext getContext();
}
