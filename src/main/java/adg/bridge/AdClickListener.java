/*
 * Forwards a native-ad click to the ADG instance it was built with. Both switch branches make the
 * same call on adg.C, so the value of kind does not change the behaviour.
 */
package adg.bridge;

import com.socdm.render.adgeneration.ADG;
import com.socdm.d.adgeneration.nativead.ADGNativeAdOnClickListener;

public final class AdClickListener extends ADGNativeAdOnClickListener {

  public final int kind;

  public final ADG adg;

  public AdClickListener(ADG adg, int kind) {
    this.kind = kind;
    this.adg = adg;
  }

  @Override
  public final void onClickAd() {
    switch (this.kind) {

      case 0: {
        this.adg.C.c();
        return;
      }

      default: {
        this.adg.C.c();
      }
    }
  }
}
