package io.source;

/**
 * Base of SegmentCounter; nothing in the tree calls a member of it.
 */
public abstract class BufferUtil {
}
