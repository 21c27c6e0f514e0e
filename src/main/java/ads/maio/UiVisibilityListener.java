/*
 * Reacts to system UI visibility changes in one of two modes. In mode 0 the target is a View, and
 * the full-screen flags are put back whenever all flags clear. In every other mode the target is
 * an nd.b_2, which holds the view, the flags to apply and a mask, and the result is reported to
 * its b field as a boolean.
 */
package ads.maio;

import android.view.View;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final Object target;

    public final int mode;

    public UiVisibilityListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        nd.a_2 param;
        boolean state;
        switch (this.mode) {
            case 0:
                String.format("Visibility changed to: %d", i);
                // A value of 0 means no hiding flags are set, for example after the bars are
                // revealed. 5894 is immersive-sticky, fullscreen, hide-navigation and the three
                // layout flags combined.
                if (i == 0) {
                    ((View) this.target).setSystemUiVisibility(5894);
                }
                break;
            default:
                nd.b_2 uiController = (nd.b_2) this.target;
                int mask = uiController.d;
                // If any bit of mask d is present, b.a gets false. Otherwise flags c are applied
                // to view a first, and then b.a gets true.
                if ((i & mask) != 0) {
                    param = uiController.b;
                    state = false;
                } else {
                    uiController.a.setSystemUiVisibility(uiController.c);
                    param = uiController.b;
                    state = true;
                }
                param.a(state);
                break;
        }
    }
}
