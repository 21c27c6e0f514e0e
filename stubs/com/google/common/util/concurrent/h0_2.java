// Stand-in for Guava's direct executor as R8 renamed it (h0_2): runs each task on the calling thread.
package com.google.common.util.concurrent;

import java.util.concurrent.Executor;

public enum h0_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
