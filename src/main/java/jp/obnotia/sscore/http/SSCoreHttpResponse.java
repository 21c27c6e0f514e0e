/*
 * Holds an HTTP status, its headers and a fully buffered body, and decodes that body on demand.
 * The stream constructor copies the response into memory through bufferStream and readBytes, so
 * the stream is read only once. readData, readJson and readString all work from the stored array,
 * so they can be called repeatedly and in any order. Each one catches NotPresentException from an
 * absent body and returns an empty Optional.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.obnotia.sscore.type.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTPリクエストのレスポンスを表すクラス。
 */
public final class SSCoreHttpResponse {
    // レスポンスのステータスコード
    public final int statusCode;

    // レスポンスのヘッダー
    @NonNull
    public final Map<String, List<String>> headers;

    // レスポンスのボディ
    public final Optional<byte[]> body;

    /**
     * 通常の{@link SSCoreHttpResponse}のコンストラクタ。
     *
     * コネクションが取得するレスポンスを受け取るためのコンストラクタ
     *
     * @param status レスポンスのステータスコード
     * @param headers レスポンスのヘッダー
     * @param inputStream BODYのbyte列
     * @exception IOException inputStreamの読み込みに失敗した時に発生する例外
     */
    public SSCoreHttpResponse(int status, @NonNull Map<String, List<String>> headers,
                              @Nullable InputStream inputStream) throws IOException {
        this.statusCode = status;
        this.headers = headers;

        // A null stream gives an absent body, while a stream with zero bytes gives a present,
        // zero-length array.
        this.body = inputStream != null ? Optional.of(readBytes(bufferStream(inputStream))) : Optional.empty();
    }

    /**
     * Reads the whole stream in chunks of up to 1024 bytes until read returns -1; for example, a
     * 2500-byte body can arrive as 1024, 1024 and 452. The result is a new in-memory stream over
     * the copied bytes.
     */
    public static ByteArrayInputStream bufferStream(final InputStream responseStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int readCount;
        final byte[] buffer = new byte[1024];
        while ((readCount = responseStream.read(buffer)) > -1) {
            byteArrayOutputStream.write(buffer, 0, readCount);
        }
        byteArrayOutputStream.flush();
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }

    /**
     * レスポンスをバイナリデータで取得する
     *
     * @return レスポンスのバイナリデータ
     */
    @NonNull
    public Optional<byte[]> readData() {
        try {
            byte[] data = this.body.unwrap();
            // Returns a copy, so a caller that edits the array cannot change the stored body seen
            // by later reads.
            return Optional.of(Arrays.copyOf(data, data.length));
        }catch (Optional.NotPresentException e) {
            return Optional.empty();
        }
    }

    /**
     * レスポンスをJSONObject形式で取得する
     *
     * @return JSONObject形式のデータ（フォーマットに誤りがある場合は空）
     */
    @NonNull
    public Optional<JSONObject> readJson() {
        byte[] data;
        ByteArrayInputStream inputStream = null;
        InputStreamReader inputStreamReader;
        StringBuilder stringBuilder = null;
        String text;
        JSONObject result;

        try {
            data = this.body.unwrap();
            inputStream = new ByteArrayInputStream(data);
            // Bytes are decoded with the platform default charset.
            inputStreamReader = new InputStreamReader(inputStream);

            stringBuilder = new StringBuilder();
            char[] tmpBuffer = new char[1024];
            int length;

            while ((length = inputStreamReader.read(tmpBuffer)) >= 0) {
                stringBuilder.append(tmpBuffer, 0, length);
            }
            inputStream.close();

            text = stringBuilder.toString();
            // Any text that is not a single JSON object throws JSONException and yields an empty
            // Optional. This includes an empty body, which decodes to "", and a top-level array.
            result = new JSONObject(text);

            return Optional.of(result);
        } catch (Optional.NotPresentException | JSONException | IOException e) {
            return Optional.empty();
        }
    }

    /**
     * レスポンスを文字列形式で取得する
     *
     * @return 文字列形式のデータ
     */
    @NonNull
    public Optional<String> readString() {
        ByteArrayInputStream inputStream = null;
        InputStreamReader inputStreamReader;
        StringBuilder stringBuilder;
        String result;

        try {
            // Unlike readJson, no parsing is done, so a zero-length body gives a present empty
            // string rather than an empty Optional.
            inputStream = new ByteArrayInputStream(this.body.unwrap());
            inputStreamReader = new InputStreamReader(inputStream);

            stringBuilder = new StringBuilder();
            char[] tmpBuffer = new char[1024];
            int length;

            while ((length = inputStreamReader.read(tmpBuffer)) >= 0) {
                stringBuilder.append(tmpBuffer, 0, length);
            }
            inputStream.close();

            result = stringBuilder.toString();
            return Optional.of(result);
        } catch (Optional.NotPresentException | IOException e) {
            return Optional.empty();
        }
    }

    /**
     * テストのためのコンストラクタ。
     *
     * 文字列からレスポンスを復元し、データをUTF-8のバイト列として格納する。
     *
     * @param status レスポンスのステータスコード
     * @param headers レスポンスのヘッダー
     * @param text レスポンスの文字列
     */
    @VisibleForTesting
    public SSCoreHttpResponse(int status, @NonNull Map<String, List<String>> headers, @NonNull String text) {
        this.statusCode = status;
        this.headers = headers;
        // The text is encoded as UTF-8, so a body such as "é" is stored as two bytes.
        this.body = Optional.of(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Copies the remaining bytes of an in-memory stream into a new array in 1024-byte chunks, then
     * closes that stream. The constructor applies it to the stream made by bufferStream, so the
     * body is copied twice before it is stored.
     */
    public static byte[] readBytes(final ByteArrayInputStream responseStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int readCount;
        final byte[] buffer = new byte[1024];
        while ((readCount = responseStream.read(buffer)) > -1) {
            byteArrayOutputStream.write(buffer, 0, readCount);
        }
        byteArrayOutputStream.flush();

        responseStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
