// Stand-in for gRPC's protobuf message stream (an R8-renamed internal): a message's serialized bytes.
package ec;

import java.io.ByteArrayInputStream;

public class a_2 extends ByteArrayInputStream {
    public a_2(byte[] serialized) {
        super(serialized);
    }
}
