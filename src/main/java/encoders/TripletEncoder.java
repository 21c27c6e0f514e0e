package encoders;

import datamatrix.EncodationHandler;
import datamatrix.EncoderContext;

import encodation.ModeSelector;

/**
 * Data Matrix C40-style encodation: each character becomes one to four values below 40 (encodeChar),
 * and every three values pack into two codewords. Subclasses give the character table and mode.
 */
public abstract class TripletEncoder implements EncodationHandler {
    /** The id the subclass passes; the encoding does not read it. */
    public final int id;

    protected TripletEncoder(int id) {
        this.id = id;
    }

    /** Appends the values for c to sb and returns how many were appended. */
    public abstract int encodeChar(char c, StringBuilder sb);

    /** This encodation's mode number (ModeSelector's numbering). */
    public abstract int getEncodingMode();

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMore()) {
            char c = context.getCurrentChar();
            context.position++;
            int lastCharSize = encodeChar(c, buffer);
            int written = context.codewords.length() + buffer.length() / 3 * 2;
            context.updateSymbolInfo(written);
            int available = context.symbolInfo.dataCapacity - written;
            if (!context.hasMore()) {
                // Give back trailing characters so that the last triplet is not left with one value.
                StringBuilder removed = new StringBuilder();
                if (buffer.length() % 3 == 2 && available != 2) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                while (buffer.length() % 3 == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                break;
            }
            if (buffer.length() % 3 == 0 && ModeSelector.lookAhead(context.message, context.position, getEncodingMode()) != getEncodingMode()) {
                // Back to ASCII, which latches to the new mode.
                context.newEncodation = 0;
                break;
            }
        }
        handleEnd(context, buffer);
    }

    private int backtrackOneCharacter(EncoderContext context, StringBuilder buffer, StringBuilder removed, int lastCharSize) {
        buffer.delete(buffer.length() - lastCharSize, buffer.length());
        context.position--;
        int size = encodeChar(context.getCurrentChar(), removed);
        // The shorter message may fit a smaller symbol.
        context.symbolInfo = null;
        return size;
    }

    /** Packs the first three values of buffer into two codewords and removes them. */
    public static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
        int v = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.writeChar((char) (v / 256));
        context.writeChar((char) (v % 256));
        buffer.delete(0, 3);
    }

    /** Writes the pending values, unlatching (254) unless the symbol is exactly full, and returns to ASCII. */
    public void handleEnd(EncoderContext context, StringBuilder buffer) {
        int rest = buffer.length() % 3;
        int written = context.codewords.length() + buffer.length() / 3 * 2;
        context.updateSymbolInfo(written);
        int available = context.symbolInfo.dataCapacity - written;
        if (rest == 2) {
            buffer.append('\0');
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (context.hasMore()) {
                context.writeChar((char) 254);
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (context.hasMore()) {
                context.writeChar((char) 254);
            }
            // The last character goes out in ASCII.
            context.position--;
        } else if (rest == 0) {
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (available > 0 || context.hasMore()) {
                context.writeChar((char) 254);
            }
        } else {
            throw new IllegalStateException("Unexpected case: " + rest + " values left with " + available + " codewords free");
        }
        context.newEncodation = 0;
    }
}
