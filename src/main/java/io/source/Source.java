/*
 * Reads up to byteCount bytes into a Buffer2 sink and can be closed.
 */
package io.source;

public interface Source extends AutoCloseable
{
    long read(Buffer2 sink, long byteCount);
}
