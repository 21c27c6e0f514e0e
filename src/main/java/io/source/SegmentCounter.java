/*
 * Holds a volatile int b that is changed atomically through the shared static bUpdater.
 */
package io.source;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SegmentCounter extends BufferUtil
{
    public static final AtomicIntegerFieldUpdater bUpdater = AtomicIntegerFieldUpdater.newUpdater(SegmentCounter.class, "b");

    // looked up by name through bUpdater
    public volatile int b;
}
