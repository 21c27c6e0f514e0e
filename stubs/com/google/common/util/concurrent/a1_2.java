// Stand-in for Guava's rejection-propagating executor as R8 renamed it (a1_2): hands tasks on, and fails the future when they are rejected.
package com.google.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class a1_2 implements Executor {
    private final Executor delegate;
    private final l0_2 future;

    public a1_2(Executor delegate, l0_2 future) {
        this.delegate = delegate;
        this.future = future;
    }

    @Override
    public void execute(Runnable command) {
        try {
            delegate.execute(command);
        } catch (RejectedExecutionException e) {
            future.setException(e);
        }
    }
}
