/*
 * Turns a failed HTTP request into an SDK error code and, for two of the codes, a message. The
 * exception type is checked first, so a network failure outranks any response; only then is the
 * status code read, and anything unmatched becomes UNKNOWN.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.Nullable;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import ad.core.HttpResponse;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public class LorlevikErrorMapper {

    /**
     * e may be null, since instanceof is false for null. For example, a SocketTimeoutException
     * gives CONNECTION_TIMEOUT whatever the response; with no matching exception, status 204 gives
     * NO_ADS, 400 gives BAD_REQUEST and 500 gives UNKNOWN.
     */
    public static LorlevikErrorCode toErrorCode(@Nullable HttpResponse httpResponse, Exception e) {
        if (e instanceof UnknownHostException) {
            return LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET;
        } else if (e instanceof SocketTimeoutException) {
            return LorlevikErrorCode.CONNECTION_TIMEOUT;
        } else if (e instanceof SSLException) {
            return LorlevikErrorCode.NETWORK_ERROR;
        }

        if (httpResponse == null) {
            return LorlevikErrorCode.UNKNOWN;
        }

        int statusCode = httpResponse.statusCode;
        if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return LorlevikErrorCode.NO_ADS;
        } else if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            return LorlevikErrorCode.BAD_REQUEST;
        }
        return LorlevikErrorCode.UNKNOWN;
    }

    @Nullable
    public static String toErrorMessage(LorlevikErrorCode lorlevikErrorCode) {
        if (lorlevikErrorCode == LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET) {
            return ErrorMessage.NOT_CONNECTED_TO_INTERNET.getMessage();
        }
        if (lorlevikErrorCode == LorlevikErrorCode.CONNECTION_TIMEOUT) {
            return ErrorMessage.CONNECTION_TIMEOUT.getMessage();
        }
        return null;
    }
}
