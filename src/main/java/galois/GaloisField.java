package galois;

import com.google.zxing.common.reedsolomon.GenericGF;

/**
 * The Galois fields of Aztec codes by word size in bits, kept as zxing GenericGF fields.
 */
public final class GaloisField {
    public static final GaloisField FIELD_4 = new GaloisField(GenericGF.AZTEC_PARAM);
    public static final GaloisField FIELD_6 = new GaloisField(GenericGF.AZTEC_DATA_6);
    public static final GaloisField FIELD_8 = new GaloisField(GenericGF.AZTEC_DATA_8);
    public static final GaloisField FIELD_10 = new GaloisField(GenericGF.AZTEC_DATA_10);
    public static final GaloisField FIELD_12 = new GaloisField(GenericGF.AZTEC_DATA_12);

    public final GenericGF field;

    public GaloisField(GenericGF field) {
        this.field = field;
    }
}
