// Stand-in for Ad Generation's ADGTitle.
package com.socdm.d.adgeneration.nativead;

public final class ADGTitle {
    private String text;

    public String getText() {
        return text;
    }
}
