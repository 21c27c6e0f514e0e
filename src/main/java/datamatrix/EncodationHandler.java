package datamatrix;

/**
 * Contract for one encodation step working on a shared EncoderContext.
 */
public interface EncodationHandler {
    void encode(EncoderContext encoderContext);
}
