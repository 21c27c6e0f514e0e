// Stand-in for gRPC's outbound message framer interface (an R8-renamed internal).
package zb;

public interface y0_2 {
    void b(int maxSize);

    y0_2 c(boolean enable);

    void close();

    y0_2 a(xb.n compressor);

    void d(ec.a_2 message);

    void flush();

    boolean isClosed();
}
