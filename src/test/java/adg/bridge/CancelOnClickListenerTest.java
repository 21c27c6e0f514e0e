/*
 * Checks that the click listener cancels the dialog whatever button is pressed, by counting cancel
 * calls on a bare dialog stub.
 */
package adg.bridge;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.junit.Test;

public class CancelOnClickListenerTest {

    @Test
    public void anyButtonCancelsTheDialog() {
        // A one-element array acts as the counter, because the anonymous dialog can only capture
        // effectively final locals.
        int[] cancels = new int[1];
        DialogInterface dialog = new DialogInterface() {
            @Override
            public void cancel() {
                cancels[0]++;
            }

            @Override
            public void dismiss() {
            }
        };
        CancelOnClickListener listener = new CancelOnClickListener();
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Each click adds one cancel, so two clicks give 2.
        assertEquals(2, cancels[0]);
    }
}
