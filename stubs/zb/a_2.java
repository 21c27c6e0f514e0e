// Stand-in for gRPC's stream transport state (an R8-renamed internal): it owns the stream's message deframer.
package zb;

public abstract class a_2 {
    public x2_2 a;
}
