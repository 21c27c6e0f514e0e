// Stand-in for the maio SDK's creative asset (an R8-renamed internal); preparing it fetches nothing here.
package md;

public class g0_2 {
    public String n_3;
    public Object z;
    public Object y;
    public Object C;
    public Object B;

    public void d() throws w_2 {
    }
}
