/*
 * Holds one HTTP request as final fields: the target URL, an integer method code, body text and a
 * header map. The builders create it and the HTTP client sends it.
 */
package ad.core;

import java.net.URL;
import java.util.Map;

public final class AdRequest {
    public final URL url;
    public final int method;
    public final String body;
    public final Map<String, String> headers;

    public AdRequest(URL url, int method, String body, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }
}
