package pool;

/**
 * A pool of byte buffers that an adapter recycles into.
 */
public class BytePool {
}
