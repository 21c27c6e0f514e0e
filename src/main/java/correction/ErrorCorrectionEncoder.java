package correction;

import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import galois.GaloisField;

/**
 * Reed-Solomon check words over a Galois field.
 */
public final class ErrorCorrectionEncoder {
    public final ReedSolomonEncoder encoder;

    public ErrorCorrectionEncoder(GaloisField field) {
        this.encoder = new ReedSolomonEncoder(field.field);
    }

    /** Writes ecCount check words into the last ecCount entries of words. */
    public void encode(int ecCount, int[] words) {
        encoder.encode(words, ecCount);
    }
}
