/*
 * Relays mediation callbacks for one ADG and one template. Clicks, failures and rotation each map
 * to a single ADG call, while both onReceiveAd variants run the received-ad sequence. Each variant
 * sends an AdViewType message, calls a() on the ad params, calls e() on adg.C and, when the native
 * interface reports late impressions, calls d() on it. The no-argument form also hands the
 * template to adg.a and posts the received-ad event, while the data form posts a ResultPoster that
 * carries the data.
 */
package adg.bridge;

import com.socdm.render.adgeneration.ADG;
import com.socdm.render.adgeneration.f;
import com.socdm.d.adgeneration.mediation.ADGNativeInterface;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceListener;
import com.socdm.d.adgeneration.observer.ADGMessage;

public final class NativeInterfaceListener extends ADGNativeInterfaceListener {

  public final ADG adg;

  public final NativeAdTemplate templateData;

  public NativeInterfaceListener(ADG adg, NativeAdTemplate templateData) {
    this.adg = adg;
    this.templateData = templateData;
  }

  @Override
  public final void onClickAd() {
    this.adg.C.c();
  }

  @Override
  public final void onFailedToReceiveAd() {
    this.adg.a();
  }

  @Override
  public final void onReachRotateTime() {
    this.adg.j();
  }

  /**
   * Mediation readiness is ignored.
   */
  @Override
  public final void onReadyMediation(Object handler) {
  }

  @Override
  public final void onReceiveAd() {

    this.adg.sendMessage(new ADGMessage("AdViewType", "ADG"));
    f core = this.adg.C;
    core.a.getAdParams().a();
    this.adg.C.e();
    ADGNativeInterface nativeInterface = this.adg.r;
    if (nativeInterface != null && nativeInterface.isLateImp()) {
      this.adg.C.d();
    }
    this.adg.a("ADG", this.adg, this.templateData);
    f core2 = this.adg.C;
    // Kind 2 of AdEventRunnable logs, handles core.g and notifies onReceivedAd. It is posted
    // through core.i rather than run inline.
    core2.i.post(new AdEventRunnable(core2, 2));
  }

  @Override
  public final void onSuccessfulBidder(String bidderName) {
    this.adg.D.getLogger().debug("bidderSuccessfulName = " + bidderName);
  }

  @Override
  public final void onReceiveAd(Object data) {

    this.adg.sendMessage(new ADGMessage("AdViewType", "ADG"));
    f core = this.adg.C;
    core.a.getAdParams().a();
    f core2 = this.adg.C;
    core2.i.post(new ResultPoster(2, core2, data));
    this.adg.C.e();
    ADGNativeInterface nativeInterface = this.adg.r;
    // Unlike the no-argument variant, the late-impression call here also requires adg.q.
    if (nativeInterface != null && nativeInterface.isLateImp() && this.adg.q) {
      this.adg.C.d();
    }
  }
}
