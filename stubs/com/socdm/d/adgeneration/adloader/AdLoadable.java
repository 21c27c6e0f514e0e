// Stand-in for Ad Generation's loader interface (com.socdm.d.adgeneration.adloader): a load that can be cancelled.
package com.socdm.d.adgeneration.adloader;

public interface AdLoadable {
    void cancelLoad();
}
