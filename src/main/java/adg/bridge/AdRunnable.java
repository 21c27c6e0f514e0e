/*
 * Runnable that makes one call on an ADG, chosen by kind: 0 calls d(), 1 calls f(), 2 calls
 * stop(), and any other value calls onRotationTimerFired().
 */
package adg.bridge;

import com.socdm.render.adgeneration.ADG;

public final class AdRunnable implements Runnable {

  public final int kind;

  public final ADG adg;

  public AdRunnable(ADG adg, int kind) {
    this.kind = kind;
    this.adg = adg;
  }

  @Override
  public final void run() {
    switch (this.kind) {

      case 0: {
        this.adg.d();
        return;
      }

      case 1: {
        this.adg.f();
        return;
      }

      case 2: {
        this.adg.stop();
        return;
      }

      default: {
        this.adg.onRotationTimerFired();
      }
    }
  }
}
