package jp.obnotia.sscore.adreport.view;

import androidx.annotation.NonNull;

/**
 * The ad report's comment dialog; {@link CommentSendListener} hands the typed comment to
 * {@link #listener}.
 */
public final class SSCoreCommentDialog {

    public interface Listener {
        void onSend(@NonNull String comment);
    }

    @NonNull
    public final Listener listener;

    public SSCoreCommentDialog(@NonNull final Listener listener) {
        this.listener = listener;
    }
}
