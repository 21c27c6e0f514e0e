// Stand-in for nend's VAST URL builder as its error tracker names it (net.nend.android.b0); fills the same macros as net.nend.android.vast.VastUrlBuilder.
package net.nend.android.b0;

public final class VastUrlBuilder {
    public enum UrlType {
        ERRORCODE
    }

    public static String build(UrlType type, String url, String value) {
        return net.nend.android.vast.VastUrlBuilder.fill(url, type.name(), value);
    }
}
