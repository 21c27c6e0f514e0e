/*
 * String helpers for request URLs: a hex MD5 of a string, appending query parameters, and UTF-8
 * URL encoding. A static error reporter is used when MD5 is unavailable.
 */
package net.nend.android.w;

import android.net.Uri;

import net.nend.android.y.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {

    /**
     * Must be set through setErrorReporter before md5 reaches its NoSuchAlgorithmException path,
     * which calls this field without a null check.
     */
    private static ErrorReporter errorReporter;

    public static void setErrorReporter(ErrorReporter reporter) {
        errorReporter = reporter;
    }

    public static String md5(String value) {
        // Pre-sized to 16 bytes, so the hex output is 32 characters even if the digest step fails.
        byte[] md5 = new byte[16];
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across platforms.
            byte[] bytes = value.getBytes();
            md.update(bytes);
            md5 = md.digest();
        } catch (NoSuchAlgorithmException e) {
            String message = e.getMessage();
            Logger2.error(message, e);
            errorReporter.report(null, errorReporter.createError(message));
        }

        StringBuilder builder = new StringBuilder();
        for (byte b : md5) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which
            // keeps leading zeros: byte 0x0a becomes 0x10a, then "10a", then "0a".
            builder.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return builder.toString();
    }

    public static String appendQueryParams(String baseUrl, HashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        // Entries are appended in HashMap iteration order, which is unspecified. Existing
        // parameters in baseUrl are kept, so a repeated key appears twice.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
    
    public static Charset getUtf8Charset() {
        return StandardCharsets.UTF_8;
    }

    public static String urlEncode(String value) {
        try {
            // URLEncoder turns a space into '+' rather than "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            return "";
        }
    }
}
