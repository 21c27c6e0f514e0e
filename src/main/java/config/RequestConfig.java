package config;

import model.RequestData;

/**
 * A request's settings: its type, a tag, two pieces of data and whether it is enabled.
 */
public final class RequestConfig {
    public final RequestType type;
    public final String tag;
    public final RequestData dataA;
    public final RequestData dataB;
    public final boolean enabled;

    public RequestConfig(RequestType type, String tag, RequestData dataA, RequestData dataB, boolean enabled) {
        this.type = type;
        this.tag = tag;
        this.dataA = dataA;
        this.dataB = dataB;
        this.enabled = enabled;
    }
}
