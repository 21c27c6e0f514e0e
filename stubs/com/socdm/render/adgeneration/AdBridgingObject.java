// Stand-in for Ad Generation's bridging object between an ad's web view and the SDK: its two listener types.
package com.socdm.render.adgeneration;

import jp.obnotia.sscore.type.Optional;
import jp.obnotia.sscore.type.Result;

public final class AdBridgingObject {
    private AdBridgingObject() {
    }

    /** Hears a progress message of the ad. */
    public interface OnProgressListener {
        void onProgress(String message, Optional optional);
    }

    /** Hears that the ad's resources were loaded. */
    public interface OnLoadResourcesListener {
        void onLoaded(Result result);
    }
}
