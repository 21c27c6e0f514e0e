/*
 * Builds VAST failures only through its companion factories, since the constructor is private;
 * each factory fixes the message, and parseError(Throwable) also keeps the cause.
 */
package jp.obnotia.sscore.vast

/**
 * Why a VAST document could not be read or resolved.
 */
class VastParserException private constructor(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause) {

    companion object {
        @JvmStatic
        fun noVastFound(): VastParserException = VastParserException("No VAST document found.")

        @JvmStatic
        fun parseError(reason: String): VastParserException =
            VastParserException("Failed to parse VAST: $reason")

        /**
         * The message takes cause.message, so an IOException "HTTP 404 for u" gives "Failed to
         * parse VAST: HTTP 404 for u".
         */
        @JvmStatic
        fun parseError(cause: Throwable): VastParserException =
            VastParserException("Failed to parse VAST: ${cause.message}", cause)

        @JvmStatic
        fun inlineNotFoundAfterMaxDepth(): VastParserException =
            VastParserException("No InLine ad found within the maximum wrapper depth.")
    }
}
