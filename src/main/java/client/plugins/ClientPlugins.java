/*
 * Holds a tc.o_2 built with 2, a tc.b0_2 and an attribute set, all created with the instance; only
 * the first is returned through a().
 */
package client.plugins;

public final class ClientPlugins implements tc.s {
    public final tc.o_2 transforms = new tc.o_2(2);
    public final tc.b0_2 headers = new tc.b0_2();
    public final xc.e attributes = new xc.e();

    @Override
    public final tc.o_2 a() {
        return this.transforms;
    }
}
