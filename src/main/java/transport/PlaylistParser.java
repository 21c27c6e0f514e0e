/*
 * Parses an HTTP-style message one line at a time. readLine pulls a CR LF-terminated line from a
 * stream, and parseLine decodes it, appends it to the list in lines and advances state. A blank
 * header line either returns a ParsedPlaylist built from the stored lines or leaves a body length
 * pending. The three-argument constructor reuses the same fields to hold a status code, a URL and
 * a long.
 */
package transport;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.Assertions;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;

import protocol.MessagePatterns;
import protocol.MessageText;

import media.ParsedPlaylist;

public final class PlaylistParser {
    public final Serializable lines;
    /**
     * 1 awaits a start line, 2 reads headers and 3 means a positive body length is pending; when
     * built as a result holder it carries a status code instead.
     */
    public int state;
    public long pendingValue;

    public PlaylistParser() {
        this.lines = new ArrayList();
        this.state = 1;
    }

    public PlaylistParser(int state, URL url, long pendingValue) {
        this.state = state;
        this.lines = url;
        this.pendingValue = pendingValue;
    }

    // Reads bytes up to and including the next CR LF pair
    public static byte[] readLine(DataInputStream dataInputStream, byte first) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The caller supplies the first byte, so the loop always compares a full pair. For first
        // 'A' and stream bytes B, CR, LF the result is A B CR LF; for first CR followed by LF it
        // is just CR LF. A stream that ends first makes readByte throw EOFException.
        byte[] bytes = {first, dataInputStream.readByte()};
        byteArrayOutputStream.write(bytes);
        while (bytes[0] != 13 || bytes[1] != 10) {
            byte[] next = {bytes[1], dataInputStream.readByte()};
            byteArrayOutputStream.write(next[1]);
            bytes = next;
        }
        return byteArrayOutputStream.toByteArray();
    }

    public ParsedPlaylist parseLine(byte[] bytes) throws ParserException {
        ArrayList arrayList = (ArrayList) this.lines;
        boolean matched = true;
        // Input must be a whole line from readLine, because the two trailing bytes are stripped
        // before decoding.
        Assertions.checkArgument(bytes.length >= 2 && bytes[bytes.length - 2] == 13 && bytes[bytes.length - 1] == 10);
        String line = new String(bytes, 0, bytes.length - 2, MessageText.CHARSET);
        // Every line is kept, including unmatched lines before the start line, so fromLines sees
        // the whole message.
        arrayList.add(line);
        int currentState = this.state;
        // Any state other than 1 or 2, including the 3 set below, throws, so no line may be fed
        // once a body length is pending.
        if (currentState != 1) {
            if (currentState != 2) {
                throw new IllegalStateException();
            }
            try {
                Matcher matcher = MessagePatterns.CONTENT_LENGTH.matcher(line);
                // A parsed value of -1 counts as no header. Digits too large for a long raise
                // NumberFormatException, which is reported below as a malformed manifest.
                long parseLong = matcher.find() ? Long.parseLong((String) Assertions.checkNotNull(matcher.group(1))) : -1L;
                if (parseLong != -1) {
                    this.pendingValue = parseLong;
                }
                if (!line.isEmpty()) {
                    return null;
                }
                // Content-Length 0, or no such header, completes the message here: the list is
                // cleared and state and pendingValue reset for the next message. Content-Length 12
                // moves to state 3 instead.
                if (this.pendingValue <= 0) {
                    ParsedPlaylist o = ParsedPlaylist.fromLines(arrayList);
                    arrayList.clear();
                    this.state = 1;
                    this.pendingValue = 0L;
                    return o;
                }
                this.state = 3;
                return null;
            } catch (NumberFormatException e) {
                throw ParserException.createForMalformedManifest(line, e);
            }
        }
        Matcher requestMatcher = MessagePatterns.REQUEST_LINE.matcher(line);
        if (requestMatcher.matches()) {
            this.state = 2;
            return null;
        }
        Matcher statusMatcher = MessagePatterns.STATUS_LINE.matcher(line);
        if (!statusMatcher.matches()) {
            matched = false;
        }
        if (matched) {
            this.state = 2;
        }
        return null;
    }
}
