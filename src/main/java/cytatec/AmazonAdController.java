/*
 * Abstract base over the MRAID controller that passes null to the superclass constructor for its
 * subclasses.
 */
package cytatec;

import com.amazon.device.ads.DTBAdMRAIDController;

public abstract class AmazonAdController extends DTBAdMRAIDController {
    public static final int DEFAULT_FLAG = 0;

    protected AmazonAdController() {
        super(null);
    }
}
