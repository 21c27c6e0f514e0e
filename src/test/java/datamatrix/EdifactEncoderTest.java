package datamatrix;

import static org.junit.Assert.assertEquals;

import auth.ConfigSource;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import org.junit.Test;

/** The EDIFACT step (ConfigSource's EncodationHandler), checked against zxing's own encoder. */
public class EdifactEncoderTest {

    private static String codewords(CharSequence chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            sb.append(i == 0 ? "" : " ").append((int) chars.charAt(i));
        }
        return sb.toString();
    }

    /** Runs the EDIFACT step after its latch codeword (240), as the ASCII step leaves it. */
    private static EncoderContext edifact(String message) {
        EncoderContext context = new EncoderContext(message);
        context.writeChar('\u00f0');
        new ConfigSource(0).encode(context);
        return context;
    }

    @Test
    public void packsFourCharactersIntoThreeCodewordsAsZxingDoes() {
        String message = ".A.C1.3.DATA.123DATA.123DATA";
        EncoderContext context = edifact(message);
        assertEquals(codewords(HighLevelEncoder.encodeHighLevel(message)), codewords(context.codewords));
        assertEquals(message.length(), context.position);
    }

    @Test
    public void handsATailThatIsNotWorthPackingBackToAscii() {
        // zxing ends this one with ".." in ASCII (47 47); the step stops before them.
        EncoderContext context = edifact(".A.C1.3.X.X2..");
        assertEquals("240 184 27 131 198 236 238 98 230 50", codewords(context.codewords));
        assertEquals(12, context.position);
        assertEquals(0, context.newEncodation);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesCharactersOutsideEdifact() {
        edifact("AB~C");
    }
}
