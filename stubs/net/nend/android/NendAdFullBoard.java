// Stand-in for nend's full-board ad: a show is seen and dismissed at once.
package net.nend.android;

import android.app.Activity;

public final class NendAdFullBoard {
    private FullBoardAdListener listener;

    NendAdFullBoard() {
    }

    public void setAdListener(FullBoardAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener != null) {
            listener.onShowAd(this);
            listener.onDismissAd(this);
        }
    }

    public interface FullBoardAdListener {
        void onShowAd(NendAdFullBoard ad);

        void onDismissAd(NendAdFullBoard ad);

        void onClickAd(NendAdFullBoard ad);
    }
}
