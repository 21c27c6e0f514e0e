/*
 * Static helpers turn a batch of stored event strings into an HTTP request. toJsonArray joins the
 * strings, and buildRequest wraps the result with a JSON content type and the device user agent.
 * The instance holds the application context, a log writer and a BoundedCache of capacity 24.
 */
package log.event;

import android.content.Context;

import common.BoundedCache;

import ad.core.AdRequest;

import java.util.LinkedList;
import java.util.Map;

import jp.lorlevik.fluctsdk.internal.DeviceUtils;
import jp.lorlevik.fluctsdk.shared.LogWriter;

import otp.OtpGenerator;

public final class LogEventSender {
    public final Context context;
    public final LogWriter logWriter;
    public final BoundedCache bufferCache;

    public LogEventSender(Context context, LogWriter logWriter) {
        BoundedCache logEventBufCache = new BoundedCache(24);
        // Keeping the application context, not the given one, avoids holding on to an Activity for
        // the life of this object.
        this.context = context.getApplicationContext();
        this.logWriter = logWriter;
        this.bufferCache = logEventBufCache;
    }

    public static AdRequest buildRequest(Context context, String endpoint, String jsonArray) {
        // A null context skips initDefaultUserAgent and goes straight to reading the user agent.
        if (context != null) {
            DeviceUtils.initDefaultUserAgent(context);
        }
        String userAgent = DeviceUtils.getUserAgent();
        OtpGenerator otpGenerator = new OtpGenerator(endpoint);
        otpGenerator.method = 2;
        // The header map is changed in place on the generator, so toRequest includes these
        // headers.
        Map params = (Map) otpGenerator.headers;
        params.put("Content-Type", "application/json");
        params.put("User-Agent", userAgent);
        otpGenerator.body = jsonArray;
        return otpGenerator.toRequest();
    }

    /**
     * The strings are joined as they are, with no escaping or validation. For example, {"a":1} and
     * {"b":2} give [{"a":1},{"b":2}], and an empty list gives [].
     */
    public static String toJsonArray(LinkedList<String> jsonObjectList) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (String str : jsonObjectList) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(str);
        }
        sb.append("]");
        return sb.toString();
    }
}
