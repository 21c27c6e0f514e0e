// Stand-in for a gRPC stream holder (an R8-renamed internal) whose message requests go to its deframer.
package zb;

public class j2_2 {
    public x2_2 f;
}
