// Stand-in for gRPC's OkHttp client transport state (an R8-renamed internal); it keeps the failure it is told of.
package ac;

public class k extends zb.a_2 {
    public Throwable failure;

    public void m(Throwable cause) {
        failure = cause;
    }
}
