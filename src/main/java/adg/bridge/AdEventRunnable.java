/*
 * Runnable that delivers one ad lifecycle event, chosen by kind, from an f core to the e held in
 * core.j. It skips the call when no e is set and logs some events through core.e's logger first.
 */
package adg.bridge;

import client.HttpClient;

import com.socdm.render.adgeneration.e;
import com.socdm.render.adgeneration.f;

public final class AdEventRunnable implements Runnable {

  /**
   * 0 is finish impression, 1 is rotation timer, 2 is ad received, 3 is expire, and any other
   * value is a click.
   */
  public final int kind;

  public final f adCore;

  public AdEventRunnable(f adCore, int kind) {
    this.kind = kind;
    this.adCore = adCore;
  }

  @Override
  public final void run() {
    switch (this.kind) {

      case 0: {
        f core = this.adCore;
        core.e.getLogger().debug("Finished impression.");
        // The impression and received-ad notices are sent only while core.k is true; the other
        // events ignore k.
        if (core.k) {
          e listener = core.j;
          if (listener != null) {
            listener.onFinishImpression();
          }
        }
        return;
      }

      case 1: {
        e listener = this.adCore.j;
        if (listener != null) {
          listener.onRotationTimerFired();
        }
        return;
      }

      case 2: {
        f core = this.adCore;
        core.e.getLogger().debug("Received an ad.");
        // Before notifying, hands any value in core.g to an ErrorHandler of kind 0 and replaces
        // core.f with a new HttpClient(2, false).
        core.g.ifPresent(new ErrorHandler(core, 0));
        core.f = new HttpClient(2, false);
        if (core.k) {
          e listener = core.j;
          if (listener != null) {
            listener.onReceivedAd();
          }
        }
        return;
      }

      case 3: {
        e listener = this.adCore.j;
        if (listener != null) {
          listener.onExpire();
        }
        return;
      }

      default: {
        f core = this.adCore;
        core.e.getLogger().debug("Clicked an ad.");
        e listener = core.j;
        if (listener != null) {
          listener.onClickedAd();
        }
      }
    }
  }
}
