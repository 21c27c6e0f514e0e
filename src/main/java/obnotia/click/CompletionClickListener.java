/*
 * Handles clicks on a CompletionView. Mode 0 sends the click to CompletionView.a, and any other
 * mode sends it to CompletionView.b. Both calls get the owning view and the clicked View.
 */
package obnotia.click;

import android.view.View;

import jp.obnotia.sscore.video.adg.CompletionView;

public final class CompletionClickListener implements View.OnClickListener {
    public final int mode;
    public final CompletionView view;

    public CompletionClickListener(CompletionView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CompletionView.a(this.view, view);
                return;
            default:
                CompletionView.b(this.view, view);
                return;
        }
    }
}
