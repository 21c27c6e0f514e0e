/*
 * Dialog button listener that cancels its dialog, whichever button index it receives.
 */
package adg.bridge;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {

  public CancelOnClickListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
  }
}
