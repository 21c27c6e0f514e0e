// Stand-in for Ad Generation's ADGData.
package com.socdm.d.adgeneration.nativead;

public final class ADGData {
    private String value;

    public String getValue() {
        return value;
    }

    /** R8-named setters of the data; the stand-in keeps nothing from them. */
    public void a(String value) {
    }

    public void a(Object value) {
    }
}
