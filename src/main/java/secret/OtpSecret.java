package secret;

/**
 * The shared secret key of a one-time code generator.
 */
public final class OtpSecret {
    public final byte[] key;

    public OtpSecret(byte[] key) {
        this.key = key;
    }
}
