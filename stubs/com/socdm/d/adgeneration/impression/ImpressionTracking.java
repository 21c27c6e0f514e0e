// Stand-in for Ad Generation's impression tracking; no ad is shown here, so no impression fires.
package com.socdm.d.adgeneration.impression;

import java.util.Collections;
import java.util.Map;

public final class ImpressionTracking {
    public boolean areAllImpressionsFired() {
        return false;
    }

    public Map<String, Object> getViewableParameters() {
        return Collections.emptyMap();
    }
}
