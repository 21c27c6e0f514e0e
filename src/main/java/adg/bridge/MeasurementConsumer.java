/*
 * Optional consumer bound to one WebView. Kind 0 passes an MRAIDHandler together with the WebView
 * to the static ADG.a, and any other kind starts measurement of the WebView through a
 * WebViewMeasurementManager.
 */
package adg.bridge;

import android.webkit.WebView;

import com.socdm.render.adgeneration.ADG;
import com.socdm.render.adgeneration.Measurement.MeasurementConsts;
import com.socdm.render.adgeneration.Measurement.WebViewMeasurementManager;
import com.socdm.d.adgeneration.mraid.MRAIDHandler;

import jp.obnotia.sscore.type.Optional;

public final class MeasurementConsumer implements Optional.Consumer {

  public final int kind;

  public final WebView webView;

  public MeasurementConsumer(WebView webView, int kind) {
    this.kind = kind;
    this.webView = webView;
  }

  @Override
  public final void accept(Object value) {
    switch (this.kind) {

      case 0: {
        ADG.a(this.webView, (MRAIDHandler) value);
        return;
      }

      default: {
        WebViewMeasurementManager manager = (WebViewMeasurementManager)value;
        // The loaded and impression events are sent only when startMeasurement returns true, and
        // loaded always comes before impression.
        if (manager.startMeasurement(this.webView)) {
          manager.sendWebViewEvent(MeasurementConsts.webViewEvent.loaded);
          manager.sendWebViewEvent(MeasurementConsts.webViewEvent.impression);
        }
      }
    }
  }
}
