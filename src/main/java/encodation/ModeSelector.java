package encodation;

/**
 * Chooses the Data Matrix encodation for the rest of a message by the look-ahead test of ISO/IEC
 * 16022 annex P. Modes: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256.
 */
public final class ModeSelector {
    private ModeSelector() {
    }

    public static void illegalCharacter(char c) {
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + String.format("%04x", (int) c) + ")");
    }

    /**
     * The mode that encodes the message from start most compactly. Staying in X12 or EDIFACT also
     * needs the next 3 or 4 characters to be native to it, else ASCII is chosen.
     */
    public static int lookAhead(CharSequence msg, int start, int currentMode) {
        int mode = lookAheadCounts(msg, start, currentMode);
        if (mode == currentMode && (mode == 3 || mode == 4)) {
            int end = Math.min(start + (mode == 3 ? 3 : 4), msg.length());
            for (int i = start; i < end; i++) {
                char c = msg.charAt(i);
                if (mode == 3 ? !isNativeX12(c) : !isNativeEdifact(c)) {
                    return 0;
                }
            }
        }
        return mode;
    }

    private static int lookAheadCounts(CharSequence msg, int start, int currentMode) {
        if (start >= msg.length()) {
            return currentMode;
        }
        // Codewords spent so far per mode; leaving the current mode costs a latch.
        float[] counts = currentMode == 0 ? new float[] {0, 1, 1, 1, 1, 1.25f} : new float[] {1, 2, 2, 2, 2, 2.25f};
        counts[currentMode] = 0;
        int processed = 0;
        while (true) {
            int[] whole = new int[6];
            boolean[] minimal = new boolean[6];
            if (start + processed == msg.length()) {
                int minCount = minimums(counts, whole, minimal);
                if (minimal[0]) {
                    return 0;
                }
                return minCount == 1 ? soleMinimum(minimal, true) : 1;
            }
            char c = msg.charAt(start + processed);
            processed++;
            boolean extended = c >= 128 && c <= 255;
            if (c >= '0' && c <= '9') {
                counts[0] += 0.5f;
            } else {
                counts[0] = (float) Math.ceil(counts[0]) + (extended ? 2 : 1);
            }
            counts[1] += isNativeC40(c) ? 2.0f / 3.0f : extended ? 8.0f / 3.0f : 4.0f / 3.0f;
            counts[2] += isNativeText(c) ? 2.0f / 3.0f : extended ? 8.0f / 3.0f : 4.0f / 3.0f;
            counts[3] += isNativeX12(c) ? 2.0f / 3.0f : extended ? 13.0f / 3.0f : 10.0f / 3.0f;
            counts[4] += isNativeEdifact(c) ? 3.0f / 4.0f : extended ? 17.0f / 4.0f : 13.0f / 4.0f;
            counts[5] += 1;
            if (processed < 4) {
                continue;
            }
            int minCount = minimums(counts, whole, minimal);
            if (whole[0] < whole[1] && whole[0] < whole[2] && whole[0] < whole[3] && whole[0] < whole[4] && whole[0] < whole[5]) {
                return 0;
            }
            if (whole[5] < whole[0] || !(minimal[1] || minimal[2] || minimal[3] || minimal[4])) {
                return 5;
            }
            if (minCount == 1 && soleMinimum(minimal, false) != 1) {
                return soleMinimum(minimal, false);
            }
            int c40 = whole[1] + 1;
            if (c40 < whole[0] && c40 < whole[5] && c40 < whole[4] && c40 < whole[2]) {
                if (whole[1] < whole[3]) {
                    return 1;
                }
                if (whole[1] == whole[3]) {
                    // X12 wins a tie when a segment terminator follows before any non-X12 character.
                    for (int p = start + processed + 1; p < msg.length() && isNativeX12(msg.charAt(p)); p++) {
                        if (isX12Terminator(msg.charAt(p))) {
                            return 3;
                        }
                    }
                    return 1;
                }
            }
        }
    }

    /** Rounds the counts up into whole, marks the modes at the minimum, and counts them. */
    private static int minimums(float[] counts, int[] whole, boolean[] minimal) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            whole[i] = (int) Math.ceil(counts[i]);
            min = Math.min(min, whole[i]);
        }
        int minCount = 0;
        for (int i = 0; i < 6; i++) {
            minimal[i] = whole[i] == min;
            minCount += minimal[i] ? 1 : 0;
        }
        return minCount;
    }

    /** The one minimal mode among Base 256 (when allowed), EDIFACT, Text and X12; else C40. */
    private static int soleMinimum(boolean[] minimal, boolean base256) {
        if (base256 && minimal[5]) {
            return 5;
        }
        return minimal[4] ? 4 : minimal[2] ? 2 : minimal[3] ? 3 : 1;
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
    }

    private static boolean isX12Terminator(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    private static boolean isNativeX12(char c) {
        return isX12Terminator(c) || isNativeC40(c);
    }

    private static boolean isNativeEdifact(char c) {
        return c >= ' ' && c <= '^';
    }
}
