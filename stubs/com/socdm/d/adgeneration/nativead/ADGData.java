// Stand-in for Ad Generation's ADGData.
package com.socdm.d.adgeneration.nativead;

public final class ADGData {
    private String value;

    public String getValue() {
        return value;
    }
}
