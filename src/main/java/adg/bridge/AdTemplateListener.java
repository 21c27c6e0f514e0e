/*
 * Acts both as a native-ad template click listener and as an Optional consumer for an ADG; every
 * click calls adg.e().
 */
package adg.bridge;

import android.webkit.WebView;

import com.socdm.render.adgeneration.ADG;
import com.socdm.d.adgeneration.nativead.template.ADGNativeAdTemplateListener;

import jp.obnotia.sscore.type.Optional;

public final class AdTemplateListener
   implements ADGNativeAdTemplateListener, Optional.Consumer {

  public final int kind;
  public final ADG adg;

  public AdTemplateListener(
     ADG adg,
     int kind
  ) {
    this.kind = kind;
    this.adg = adg;
  }

  @Override
  public void accept(Object value) {
    // Kind 2 passes a WebView to b, kind 3 passes one to a, and kind 4 passes a NativeAdTemplate
    // to a. Any other kind adds the WebView as a view, and a value of the wrong type throws
    // ClassCastException.
    switch (this.kind) {

      case 2: {
        this.adg.b((WebView) value);
        return;
      }

      case 3: {
        this.adg.a((WebView) value);
        return;
      }

      case 4: {
        this.adg.a((NativeAdTemplate) value);
        return;
      }

      default: {
        this.adg.addView((WebView) value);
      }
    }
  }

  @Override
  public void onClickAd() {
    this.adg.e();
  }
}
