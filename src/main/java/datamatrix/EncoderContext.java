/*
 * Mutable state for one Data Matrix encoding pass: the Latin-1 message, a read position, the
 * codeword buffer and the chosen symbol size. Encoders share this state, advancing position and
 * appending codewords.
 */
package datamatrix;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {
    public final String message;
    public int newEncodation;
    public int position;
    public int skipAtEnd;
    public SymbolShapeHint shapeHint;
    public final StringBuilder codewords;
    public SymbolInfo symbolInfo;

    public EncoderContext(String msg) {
        byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            char c = (char) (b & 0xff);
            // getBytes writes '?' for characters it cannot map, so a '?' byte where the source has
            // a different character shows a character outside ISO-8859-1. For example, 'é' passes
            // but '€' throws.
            if (c == '?' && msg.charAt(sb.length()) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(c);
        }
        this.message = sb.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(msg.length());
        // -1 means no encoder has chosen the next encodation yet.
        this.newEncodation = -1;
    }

    public final char getCurrentChar() {
        return this.message.charAt(this.position);
    }

    public final boolean hasMore() {
        // Leaves out the last skipAtEnd characters. For example, length 10 with skipAtEnd 2 stops
        // once position reaches 8.
        return this.position < this.message.length() - this.skipAtEnd;
    }

    public final void updateSymbolInfo(int length) {
        SymbolInfo symbolInfo = this.symbolInfo;
        // A new lookup happens only when no symbol is set or when length exceeds its capacity, so
        // the chosen symbol never shrinks.
        if (symbolInfo == null || length > symbolInfo.dataCapacity) {
            this.symbolInfo = SymbolInfo.lookup(length, this.shapeHint);
        }
    }

    public final void writeChar(char c) {
        this.codewords.append(c);
    }
}
