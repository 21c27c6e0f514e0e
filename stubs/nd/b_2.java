// Stand-in for the maio SDK's full-screen UI controller (obfuscated nd.b_2): the view it drives, the
// callback it reports to, the flags it applies and the mask it watches.
package nd;

import android.view.View;

public class b_2 {
    public View a;
    public a_2 b;
    public int c;
    public int d;
}
