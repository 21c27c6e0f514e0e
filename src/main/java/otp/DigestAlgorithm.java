package otp;

/**
 * The HMAC algorithm a one-time code is computed with, by its JCA name.
 */
public enum DigestAlgorithm {
    SHA1("HmacSHA1");

    public final String algorithm;

    DigestAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
}
