/*
 * Callbacks for an affordance's start, shown, dismissed, error and end, and for deep-link start.
 */
package app.values;

import android.os.Bundle;

public interface AffordanceEventListener {
  public void onAffordanceStarted();

  public void onShown(Bundle extraData);

  public void onDismissed(Bundle extraData);

  public void onError(Bundle extraData);

  public void onAffordanceEnded();

  public void onDeepLinkStarted();
}
