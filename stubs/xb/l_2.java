// Stand-in for gRPC's stream tracer (an R8-renamed internal); as in gRPC, each event is ignored unless a tracer overrides it.
package xb;

public abstract class l_2 {
    public void i(int seqNo) {
    }

    public void j(int seqNo, long optionalWireSize, long optionalUncompressedSize) {
    }

    public void k(long bytes) {
    }

    public void l(long bytes) {
    }
}
