// Stands in for Ad Generation's OnViewableChangeListener.
package com.socdm.d.adgeneration.viewable;

public interface OnViewableChangeListener {
    void onViewableChanged(boolean viewable, String tag);
}
