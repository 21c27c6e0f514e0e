/*
 * Holds one HMAC-based one-time code string, printed with an HOTP label.
 */
package otp

data class HotpValue(val value: String) {
    override fun toString(): String = "HOTP(value=$value)"
}
