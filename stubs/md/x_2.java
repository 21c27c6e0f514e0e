// Stand-in for the maio SDK's third-party ad loader controller (an R8-renamed internal): the ids it hands to bundles.
package md;

public class x_2 {
    public String t;
    public String v;
}
