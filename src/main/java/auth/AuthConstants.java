/*
 * Holds two shared singletons: a ConfigSource of type 0 and a BufferPool built with 20.
 */
package auth;

import app.memory.BufferPool;

public final class AuthConstants {

    public static final ConfigSource configSource = new ConfigSource(0);
    public static final BufferPool bufferPool = new BufferPool(20);

}
