/*
 * Holds one time-based one-time code string, printed with a TOTP label.
 */
package otp

data class TotpValue(val value: String) {
    override fun toString(): String = "TOTP(value=$value)"
}
