/*
 * A request body made from a byte array: it reports the array length and a content type, and
 * tc.d.a stands in when no type is given. The length is read once, at construction.
 */
package client.plugins;

public final class ByteArrayBody extends wc.b_2 {
    public final tc.g contentType;
    public final long contentLength;
    public final Object bytes;

    public ByteArrayBody(tc.g contentType, Object bytes) {
        this.bytes = bytes;
        if (contentType == null) {
            contentType = tc.d.a;
        }
        this.contentType = contentType;
        // This cast throws ClassCastException unless bytes is a byte[], and a null array throws
        // here too.
        long length = ((byte[]) bytes).length;
        this.contentLength = length;
    }

    @Override
    public final Long a() {
        return Long.valueOf(this.contentLength);
    }

    @Override
    public final tc.g b() {
        return this.contentType;
    }

    @Override
    public final byte[] d() {
        // This returns the same array that was passed in, with no copy.
        return (byte[]) this.bytes;
    }
}
