/*
 * Checks how LorlevikErrorMapper turns an HTTP response and an exception, either of which may be
 * null, into an error code, and which codes carry a message.
 */
package jp.lorlevik.fluctsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.junit.Test;

import ad.core.HttpResponse;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public class LorlevikErrorMapperTest {

    private static HttpResponse status(int code) {
        // Only the status code matters in these cases; the other arguments are null and empty.
        return new HttpResponse(null, code, "");
    }

    @Test
    public void networkFailuresAndStatusesMapToErrorCodesAndMessages() {
        // An unknown host means no connection, and its message is the one held by the ErrorMessage
        // constant of the same name.
        LorlevikErrorCode offline = LorlevikErrorMapper.toErrorCode(null, new UnknownHostException("sb.example"));
        assertEquals(LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET, offline);
        assertEquals(ErrorMessage.NOT_CONNECTED_TO_INTERNET.getMessage(), LorlevikErrorMapper.toErrorMessage(offline));

        // The exception decides even when a response came back.
        LorlevikErrorCode timeout = LorlevikErrorMapper.toErrorCode(status(204), new SocketTimeoutException());
        assertEquals(LorlevikErrorCode.CONNECTION_TIMEOUT, timeout);
        assertEquals(ErrorMessage.CONNECTION_TIMEOUT.getMessage(), LorlevikErrorMapper.toErrorMessage(timeout));

        // A TLS handshake failure counts as a network error, while a plain IOException falls to
        // UNKNOWN.
        assertEquals(LorlevikErrorCode.NETWORK_ERROR, LorlevikErrorMapper.toErrorCode(null, new SSLHandshakeException("bad cert")));
        assertEquals(LorlevikErrorCode.UNKNOWN, LorlevikErrorMapper.toErrorCode(null, new IOException()));
        // With no exception the status decides: 204 means no ads, and 503 has no mapping of its
        // own.
        assertEquals(LorlevikErrorCode.NO_ADS, LorlevikErrorMapper.toErrorCode(status(204), null));
        // Status 400 wins over a generic IOException, whereas above the timeout exception won over
        // status 204.
        assertEquals(LorlevikErrorCode.BAD_REQUEST, LorlevikErrorMapper.toErrorCode(status(400), new IOException()));
        assertEquals(LorlevikErrorCode.UNKNOWN, LorlevikErrorMapper.toErrorCode(status(503), null));
        // NO_ADS has no message, so toErrorMessage returns null for it.
        assertNull(LorlevikErrorMapper.toErrorMessage(LorlevikErrorCode.NO_ADS));
    }
}
