/*
 * One object serves as both the controller's expiration listener and the bridging object's
 * resource-load listener for a single loader. Each event goes to a static method of
 * ADGNativeAdLoader with that loader as the first argument: load results go to a and expiration
 * goes to b.
 */
package ads.nativead;

import com.socdm.render.adgeneration.AdBridgingObject;
import com.socdm.d.adgeneration.nativead.ADGNativeAdController;
import com.socdm.d.adgeneration.nativead.ADGNativeAdLoader;

import jp.obnotia.sscore.type.Result;

public final class LoaderCallbacks implements ADGNativeAdController.OnExpirationListener, AdBridgingObject.OnLoadResourcesListener {
    public final ADGNativeAdLoader loader;

    public LoaderCallbacks(ADGNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override // com.socdm.render.adgeneration.AdBridgingObject.OnLoadResourcesListener
    public void onLoaded(Result result) {
        ADGNativeAdLoader.a(this.loader, result);
    }

    @Override // com.socdm.d.adgeneration.nativead.ADGNativeAdController.OnExpirationListener
    public void onNativeAdExpired() {
        ADGNativeAdLoader.b(this.loader);
    }
}
