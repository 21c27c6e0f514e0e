/*
 * Receives the outcome of a prewarm, either completion or an error, each with a Bundle.
 */
package app.values;

import android.os.Bundle;

public interface PrewarmListener {
  public void onCompleted(Bundle response);

  public void onError(Bundle response);
}
