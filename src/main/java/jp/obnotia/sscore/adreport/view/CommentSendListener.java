/*
 * Handles the send button of a comment dialog: it reads the typed text, logs it to the development
 * logger, passes it to the dialog's listener through onSend, and then dismisses the alert dialog.
 */
package jp.obnotia.sscore.adreport.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import jp.obnotia.sscore.logger.SSCoreLogger;

public final class CommentSendListener implements View.OnClickListener {

    public final SSCoreCommentDialog dialog;
    public final EditText commentInput;
    public final AlertDialog alertDialog;

    public CommentSendListener(final SSCoreCommentDialog dialog, final EditText commentInput, final AlertDialog alertDialog) {
        this.dialog = dialog;
        this.commentInput = commentInput;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(final View view) {
        final String comment = commentInput.getText().toString();
        SSCoreLogger.DEVELOPMENT.debug("comment: " + comment);
        // The text is passed exactly as typed, so an empty field reaches onSend as an empty string
        // rather than null.
        dialog.listener.onSend(comment);
        alertDialog.dismiss();
    }
}
