package datamatrix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodewordEncoderTest {

    private static String codewords(EncoderContext context) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < context.codewords.length(); i++) {
            sb.append(i == 0 ? "" : " ").append((int) context.codewords.charAt(i));
        }
        return sb.toString();
    }

    /** Runs the X12 step after its latch codeword (238), as the ASCII step leaves it. */
    private static EncoderContext x12(String message) {
        EncoderContext context = new EncoderContext(message);
        context.writeChar('\u00ee');
        new CodewordEncoder(1).encode(context);
        return context;
    }

    @Test
    public void x12PacksTripletsAndHandsTheTailToAscii() {
        EncoderContext context = x12("ABC>ABC123>AB");
        assertEquals("238 89 233 14 192 100 207 44 31", codewords(context));
        assertEquals(12, context.position);
        assertEquals(0, context.newEncodation);
        assertEquals("238 89 233 14 192 100 207 44 31 254", codewords(x12("ABC>ABC123>ABC")));
        assertEquals("238 89 233 109 36 128 95 147 154 162 171 254", codewords(x12("ABCDEFGHIJKLM*>0123")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void x12RefusesLowercase() {
        x12("ABc");
    }

    @Test
    public void textMapsCharactersToShiftSets() {
        StringBuilder values = new StringBuilder();
        CodewordEncoder text = new CodewordEncoder(0);
        for (char c : "aimA 9~\u0001\u00e9`{".toCharArray()) {
            text.encodeChar(c, values);
        }
        StringBuilder printed = new StringBuilder();
        for (int i = 0; i < values.length(); i++) {
            printed.append(i == 0 ? "" : " ").append((int) values.charAt(i));
        }
        assertEquals("14 22 26 2 1 3 13 2 30 0 1 1 30 22 2 0 2 27", printed.toString());
        assertEquals(2, text.getEncodingMode());
    }

    @Test
    public void textStepEncodesLowercaseAndUnlatchesBeforeOtherData() {
        EncoderContext context = new EncoderContext("hello world 123456789012");
        context.writeChar('\u00ef');
        new CodewordEncoder(0).encode(context);
        assertEquals(0, context.newEncodation);
        // Three values pack into two codewords: "hel" is 1600*21 + 40*18 + 25 + 1 = 34346.
        assertEquals(34346 / 256, context.codewords.charAt(1));
        assertEquals(34346 % 256, context.codewords.charAt(2));
        assertEquals(254, context.codewords.charAt(context.codewords.length() - 1));
        assertEquals(12, context.position);
    }
}
