/*
 * Sends one AdRequest as one HTTP exchange. execute opens the request's URL and copies the timeout
 * and headers onto the connection. Method 2 posts the body and any other method is a GET. read
 * then drains the stream that matches the status into UTF-8 text, which goes into an HttpResponse.
 * The finally block disconnects the connection before execute returns or throws.
 */
package http;

import ad.core.AdRequest;
import ad.core.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends an AdRequest over HttpURLConnection and reads the answer as text. Method 1 is GET, method
 * 2 a POST of the request's body.
 */
public final class HttpClient {

    /**
     * Connect and read timeout in milliseconds; 0 leaves the platform's default.
     */
    public int timeoutMs;

    /**
     * The SDK's callers pass (4, false); nothing they do depends on these options.
     */
    public HttpClient(int kind, boolean flag) {
    }

    /**
     * Every header in the map is set before the method is chosen, and the body is written before
     * getResponseCode is called, because the connection sends the request at that call.
     */
    public HttpResponse execute(AdRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Any value other than 2, such as 1 or 0, falls through to GET.
            if (request.method == 2) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // A null body is sent as zero bytes, so a POST always opens the output stream;
                // text bodies are encoded as UTF-8.
                byte[] body = request.body == null ? new byte[0] : request.body.getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            // For statuses of 400 and above, getInputStream would throw, so the error stream is
            // read instead; it can be null when the server sent no body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // A missing stream becomes empty text, so a 404 with no body gives status 404 and "".
            return new HttpResponse(request, status, in == null ? "" : read(in));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Takes ownership of the stream and closes it even when a read fails; the text is decoded as
     * UTF-8 whatever charset the response declares.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
