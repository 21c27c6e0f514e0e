// Stand-in for gRPC's stream statistics context (an R8-renamed internal): the stream's tracers.
package zb;

public class a5_2 {
    public final xb.l_2[] a;

    public a5_2(xb.l_2... tracers) {
        this.a = tracers;
    }
}
