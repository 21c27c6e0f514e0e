// Stand-in for nend's HTTP client (net.nend.android.w): sends each request on a background thread with HttpURLConnection.
package net.nend.android.w;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetworkRequests {
    private static final NetworkRequests INSTANCE = new NetworkRequests();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NetworkRequests getInstance() {
        return INSTANCE;
    }

    public interface Request<T> {
        String getRequestUrl();

        T makeResponse(byte[] responseBody);
    }

    public interface ResponseRequest<T> extends Request<T> {
    }

    public interface ResponseCallback<T> {
        void onResult(T response, Exception e);
    }

    /** A GET of the request's URL, or a POST of a JSON body when one is given. */
    public static class NetworkRequest2<T> {
        final Request<T> request;
        final JSONObject body;

        public NetworkRequest2(Request<T> request) {
            this(request, null);
        }

        NetworkRequest2(Request<T> request, JSONObject body) {
            this.request = request;
            this.body = body;
        }

        public static <T> NetworkRequest2<T> create(ResponseRequest<T> request) {
            return new NetworkRequest2<>(request);
        }

        public static <T> NetworkRequest2<T> create(ResponseRequest<T> request, JSONObject body) {
            return new NetworkRequest2<>(request, body);
        }
    }

    public <T> void send(NetworkRequest2<T> networkRequest, ResponseCallback<T> callback) {
        executor.execute(() -> {
            T response;
            try {
                response = networkRequest.request.makeResponse(fetch(networkRequest));
            } catch (Exception e) {
                callback.onResult(null, e);
                return;
            }
            callback.onResult(response, null);
        });
    }

    private static byte[] fetch(NetworkRequest2<?> networkRequest) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(networkRequest.request.getRequestUrl()).openConnection();
        try {
            if (networkRequest.body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(networkRequest.body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
