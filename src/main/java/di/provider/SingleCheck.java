/*
 * Wraps a provider so the result of its get is computed once and then cached. The volatile
 * instance field is checked outside the lock and again inside it. UNINITIALIZED marks the empty
 * state, so a delegate that returns null still has that null cached.
 */
package di.provider;

import inject.InstanceProvider;

public final class SingleCheck implements InstanceProvider
{
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider delegate;
    public volatile Object instance;

    public static InstanceProvider of(ScopedProvider delegate)
    {
        InstanceProvider provider;

        // A provider that is already a SingleCheck is returned as is, so caching is never layered
        // twice.
        if ((provider = delegate) instanceof SingleCheck)
        {
            // already caching, returned as is
        }
        else
        {
            SingleCheck singleCheck = new SingleCheck();
            singleCheck.instance = UNINITIALIZED;
            singleCheck.delegate = delegate;
            provider = singleCheck;
        }

        return provider;
    }

    @Override
    public final Object get()
    {
        Object result = this.instance;
        if (result == UNINITIALIZED)
        {
            synchronized (this)
            {
                result = this.instance;
                if (result == UNINITIALIZED)
                {
                    result = this.delegate.get();
                    Object currentInstance = this.instance;
                    // The lock is reentrant, so the delegate can call back into this get on the
                    // same thread. If that inner call stored a different value, the two results
                    // conflict and the call fails.
                    if (currentInstance != UNINITIALIZED && currentInstance != result)
                    {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    this.instance = result;
                    // The delegate is released after the first result. Later calls never reach it,
                    // because instance is no longer UNINITIALIZED.
                    this.delegate = null;
                }
            }
        }

        return result;
    }
}
