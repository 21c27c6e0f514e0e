/*
 * Derives time-based one-time codes from a secret, and separately assembles an AdRequest from a
 * URL, headers, body, method and query parameters. generateCode needs an instance made by the
 * no-argument constructor, which is the only one that sets the clock, length and digest. addParam
 * fills queryParams, and toRequest appends them onto the stored url itself.
 */
package otp

import ad.core.AdRequest
import secret.OtpSecret

import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.time.Clock

import jp.lorlevik.fluctsdk.LorlevikUtils

import kotlin.experimental.and

import org.apache.commons.codec.digest.HmacUtils

class OtpGenerator {

    private lateinit var clock: Clock
    private lateinit var length: OtpLength
    private lateinit var digest: DigestAlgorithm
    private val lookBehind = 0L
    private val lookAhead = 0L
    private var timeStep: Long = 30

    // Cuts the truncated HMAC value down to the configured number of digits
    private val modulus: Int by lazy {
        // For OtpLength.SIX this is 10^6 = 1,000,000. Being lazy, it reads length on first use.
        Math.pow(10.0, length.digits.toDouble()).toInt()
    }

    constructor() {
        clock = Clock.systemUTC()
        length = OtpLength.SIX
        digest = DigestAlgorithm.SHA1
    }

    constructor(hostUrl: String) {
        url = hostUrl
    }

    constructor(adRequest: AdRequest) {
        url = adRequest.url.toString()
        headers = adRequest.headers
        body = adRequest.body
        method = adRequest.method
    }

    fun addParam(name: String, value: String) {
        // Only the value is encoded. A repeated name replaces the earlier value.
        queryParams[name] = LorlevikUtils.urlEncode(value)
    }

    // Computes the codes for the current time step and its window; the first one is returned
    fun generateCode(otpSecret: OtpSecret): TotpValue {
        // Counts whole time steps since the epoch; for example, 95 seconds with a 30-second step
        // gives counter 3.
        val counter = (clock.millis() / 1000 - 0L) / timeStep
        // With lookBehind and lookAhead both 0 the list is just [counter]; with 1 and 1 it would
        // be [c-1, c, c+1].
        val timeIntervals = (counter - lookBehind until counter) +
            counter +
            (counter + 1..counter + lookAhead)

        // Index 0 is counter minus lookBehind, so with the zero window it is the current step's
        // code.
        return timeIntervals
            .map { c ->
                getCode(c, otpSecret)
            }
            .map { TotpValue(it.value) }[0]
    }

    private fun getCode(
        counter: Long,
        otpSecret: OtpSecret,
    ): HotpValue {
        // The counter is the HMAC message, written as 8 big-endian bytes.
        val data =
            HmacUtils.getInitializedMac(digest.algorithm, otpSecret.key)
                .doFinal(
                    ByteBuffer.allocate(8)
                        .putLong(0, counter)
                        .array(),
                )
        // The low 4 bits of the last byte give an offset of 0 to 15; with SHA1's 20-byte output,
        // offset+3 stays within bounds.
        val offset = data.last().toInt() and 0xf

        val slice = data.slice(offset..offset + 3)
            .toByteArray()

        // Clearing the top bit makes the int non-negative, so rem yields 0 up to modulus-1.
        slice[0] = slice[0] and 0x7f.toByte()
        // For example, remainder 1234 with six digits formats as "001234".
        val code = ByteBuffer.wrap(slice)
            .int
            .rem(modulus)
            .let { "%0${length.digits}d".format(it) }

        return HotpValue(code)
    }

    private val queryParams: MutableMap<String, String> = HashMap()

    private var url: String = ""

    @JvmField
    var headers: Map<String, String> = HashMap()

    @JvmField
    var body: String? = null

    @JvmField
    var method: Int = 1

    fun toRequest(): AdRequest {
        if (queryParams.isNotEmpty()) {
            val params = StringBuilder()
            if (url.contains("?")) {
                params.append("&")
            } else {
                params.append("?")
            }
            for ((k, v) in queryParams) {
                params.append(k).append("=").append(v).append("&")
            }
            // Drops the trailing "&" left by the loop.
            params.delete(params.length - 1, params.length)
            url += params.toString()
        }

        return try {
            AdRequest(URL(url), method, body, headers)
        } catch (ex: MalformedURLException) {
            throw IllegalStateException("illegal URL: $url")
        }
    }
}
