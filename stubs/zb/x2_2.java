// Stand-in for gRPC's message deframer (an R8-renamed internal): it counts the messages asked for; no frames arrive here, so it delivers none.
package zb;

public class x2_2 {
    public long E;
    public boolean closed;

    public boolean isClosed() {
        return closed;
    }

    public void h() {
    }

    public void request(int numMessages) {
        a2.b_2.h(numMessages > 0, "numMessages must be > 0");
        if (!closed) {
            E += numMessages;
            h();
        }
    }
}
