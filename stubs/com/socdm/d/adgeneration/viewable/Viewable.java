// Stand-in for Ad Generation's viewability measurement; it measures nothing here.
package com.socdm.d.adgeneration.viewable;

public final class Viewable {
    public void stopMeasurement() {
    }
}
