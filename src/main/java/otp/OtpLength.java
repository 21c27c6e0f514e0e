package otp;

/**
 * How many decimal digits a one-time code has.
 */
public enum OtpLength {
    SIX(6);

    public final int digits;

    OtpLength(int digits) {
        this.digits = digits;
    }
}
