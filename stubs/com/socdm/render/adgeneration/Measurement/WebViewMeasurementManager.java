// Stand-in for Ad Generation's web-view measurement manager; there is no measurement to finish here.
package com.socdm.render.adgeneration.Measurement;

public final class WebViewMeasurementManager {
    public void finishMeasurement() {
    }
}
