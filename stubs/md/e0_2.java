// Stand-in for the maio SDK's creative bundle (an R8-renamed internal): its id, asset and loader ids.
package md;

public class e0_2 {
    public int n_3;
    public boolean usable;
    public g0_2 asset;
    public String x;
    public String y;

    public boolean d() {
        return usable;
    }

    public g0_2 g() {
        return asset;
    }
}
