// Stand-in for Ad Generation's ADGImage.
package com.socdm.d.adgeneration.nativead;

public final class ADGImage {
    private String url;

    public String getUrl() {
        return url;
    }
}
