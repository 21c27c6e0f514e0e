package io.source;

/**
 * The bytes a source has buffered and not yet handed on; size is how many.
 */
public final class Buffer2 {
    public long size;
}
