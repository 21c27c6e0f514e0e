/*
 * A Source whose buffer is exposed, with calls to check for exhaustion, require or request
 * buffered bytes, and read single bytes.
 */
package io.source;

import java.io.EOFException;

public interface BufferedSource extends Source
{
    Buffer2 getBuffer();

    boolean exhausted();

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    byte readByte();
}
