// Stand-in for the maio SDK's zone configuration (an R8-renamed internal): its ad entries and its third-party loader.
package md;

import java.util.HashMap;

public class u {
    public final HashMap<String, c0_2> w = new HashMap<>();
    public x_2 n;
}
