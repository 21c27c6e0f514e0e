// Stand-in for the maio SDK's failure to prepare an asset (an R8-renamed internal).
package md;

public class w_2 extends Exception {
}
