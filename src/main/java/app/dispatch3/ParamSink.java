package app.dispatch3;

import java.io.UnsupportedEncodingException;

/**
 * Takes query parameters one pair at a time.
 */
public interface ParamSink {
    void addEncoded(String key, String value) throws UnsupportedEncodingException;
}
