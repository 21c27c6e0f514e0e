package jp.obnotia.sscore.vast.parser

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URL
import java.nio.charset.StandardCharsets
import jp.obnotia.sscore.type.Result
import jp.obnotia.sscore.vast.VastLoadable
import jp.obnotia.sscore.vast.VastParseListener
import jp.obnotia.sscore.vast.VastParserException
import jp.obnotia.sscore.vast.model.Vast
import org.xmlpull.v1.XmlPullParser

/**
 * A base interface for parsing document to [Vast] of VAST XML document.
 */
internal interface Parser<T> {
    /**
     * Parse the VAST XML document.
     *
     * @param parser The parser of XML data.
     * @return Inner data.
     */
    fun parse(parser: XmlPullParser): T

    /**
     * These are the entry points. The String and ByteArray overloads funnel into the InputStream
     * one, which hands off to VastParser.
     */
    companion object {
        /**
         * Parse the given data.
         *
         * @param xmlData The loaded data including VAST to parse.
         * @return Parsed result including [Vast] or [VastParserException].
         */
        inline fun parse(xmlData: InputStream): Result<Vast, VastParserException> {
            // Any failure that is not already a VastParserException is wrapped with parseError, so
            // callers only receive VastParserException.
            return VastParser().parse(inputStream = xmlData).fold(
                onSuccess = { vast -> Result.success(vast) },
                onFailure = { t ->
                    val exception: VastParserException = when (t) {
                        is VastParserException -> t
                        else -> VastParserException.parseError(t)
                    }
                    Result.failure(exception)
                },
            )
        }

        /**
         * Parse the given data.
         *
         * @param xmlString The string data including VAST to parse.
         * @return Parsed result including [Vast] or [VastParserException].
         */
        inline fun parse(xmlString: String): Result<Vast, VastParserException> {
            // An empty string fails with noVastFound without any parsing. Whitespace-only input
            // still reaches the parser.
            if (xmlString.isEmpty()) {
                return Result.failure(VastParserException.noVastFound())
            }
            // The string is encoded as UTF-8 before parsing.
            val xmlData = xmlString.toByteArray(charset = StandardCharsets.UTF_8)
            return parse(xmlData = xmlData)
        }

        /**
         * Parse the given data.
         *
         * @param xmlData The loaded data including VAST to parse.
         * @return Parsed result including [Vast] or [VastParserException].
         */
        inline fun parse(xmlData: ByteArray): Result<Vast, VastParserException> {
            val stream: InputStream = ByteArrayInputStream(xmlData)
            return parse(xmlData = stream)
        }

        /**
         * Parse the given url and download related data.
         *
         * @param url The URL including data to parse.
         * @param loader The loader to download the data.
         * @param completion The listener to notify parse result.
         */
        inline fun parse(
            url: URL,
            loader: VastLoadable,
            completion: VastParseListener
        ) {
            // completion runs inside the loader's callback, on whatever thread the loader calls
            // back on. A load error is passed through as is, without parseError wrapping.
            loader.loadData(url) { result ->
                val parsedResult: Result<Vast, VastParserException> = when {
                    result.isSuccess -> parse(xmlData = result.data.forced())
                    else -> Result.failure(result.error.forced())
                }
                completion.onVastParsed(parsedResult)
            }
        }
    }
}
