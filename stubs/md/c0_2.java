// Stand-in for the maio SDK's ad entry (an R8-renamed internal): its creative bundles.
package md;

import java.util.ArrayList;

public class c0_2 {
    public final ArrayList<e0_2> x = new ArrayList<>();
}
