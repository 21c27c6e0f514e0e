// Stand-in for Guava's ByteStreams under an R8-renamed name, over the real Guava.
package p8;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

public final class g {
    private g() {
    }

    public static byte[] b(InputStream in) throws IOException {
        return ByteStreams.toByteArray(in);
    }
}
