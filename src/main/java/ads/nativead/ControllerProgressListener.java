/*
 * Adapts the bridging object's progress callback to the native ad controller, with variant picking
 * the target. Variant 0 forwards the message and optional payload to controller.b, and any other
 * value forwards them to controller.a.
 */
package ads.nativead;

import com.socdm.render.adgeneration.AdBridgingObject;
import com.socdm.d.adgeneration.nativead.ADGNativeAdController;

import jp.obnotia.sscore.type.Optional;

public final class ControllerProgressListener implements AdBridgingObject.OnProgressListener {
    /**
     * Fixed per instance by the caller; only 0 is singled out, so one class serves as two
     * different listeners.
     */
    public final int variant;
    public final ADGNativeAdController controller;

    public ControllerProgressListener(ADGNativeAdController controller, int variant) {
        this.variant = variant;
        this.controller = controller;
    }

    @Override // com.socdm.render.adgeneration.AdBridgingObject.OnProgressListener
    public final void onProgress(String message, Optional optional) {
        switch (this.variant) {
            case 0:
                this.controller.b(message, optional);
                return;
            default:
                this.controller.a(message, optional);
                return;
        }
    }
}
