/*
 * Builds a Wrapper model from one Wrapper element, dispatching each recognised child to its own
 * parser or to readText. Lists gather repeated children, and single values keep the last
 * occurrence. Each child parser is entered on its start tag and is expected to stop at its end
 * tag, after which a depth loop realigns the parser.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.AdSystem
import jp.obnotia.sscore.vast.model.Creative
import jp.obnotia.sscore.vast.model.ErrorTracking
import jp.obnotia.sscore.vast.model.Extensions
import jp.obnotia.sscore.vast.model.Impression
import jp.obnotia.sscore.vast.model.Wrapper
import org.xmlpull.v1.XmlPullParser

class WrapperParser(
    private val creativesParser: CreativesParser = CreativesParser(),
    private val extensionsParser: ExtensionsParser = ExtensionsParser(),
    private val adSystemParser: AdSystemParser = AdSystemParser(),
    private val impressionParser: ImpressionParser = ImpressionParser(),
    private val errorTrackingParser: ErrorTrackingParser = ErrorTrackingParser(),
) : Parser<Wrapper> {
    /**
     * Precondition: the parser is on the Wrapper start tag. The loop ends at the first end tag
     * named Wrapper, leaving the parser positioned there for the caller.
     */
    override fun parse(parser: XmlPullParser): Wrapper {
        var eventType: Int
        val creatives: MutableList<Creative> = mutableListOf()
        val impressions: MutableList<Impression> = mutableListOf()
        val error: MutableList<ErrorTracking> = mutableListOf()
        var extensions: Extensions? = null
        var vastAdTagUri: String? = null
        var adSystem: AdSystem? = null

        while (parser.next().also { eventType = it } != XmlPullParser.END_TAG ||
            parser.name != NODE_WRAPPER
        ) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    val depth = parser.depth

                    when (parser.name) {
                        NODE_CREATIVES -> {
                            // addAll merges creatives from several Creatives blocks, so two blocks
                            // with two creatives each give a list of four.
                            val parsedCreatives = creativesParser.parse(parser)
                            creatives.addAll(parsedCreatives)
                        }

                        NODE_EXTENSIONS -> {
                            // extensions, adSystem and vastAdTagUri are overwritten by each
                            // repeat, so only the last occurrence survives; all three stay null
                            // when absent.
                            extensions = extensionsParser.parse(parser)
                        }

                        NODE_AD_SYSTEM -> {
                            adSystem = adSystemParser.parse(parser)
                        }

                        NODE_IMPRESSION -> {
                            // Impressions and errors are appended one per element, keeping
                            // document order.
                            impressions.add(impressionParser.parse(parser))
                        }

                        NODE_ERROR -> {
                            error.add(errorTrackingParser.parse(parser))
                        }

                        NODE_VAST_AD_TAG_URI -> {
                            // Trimmed text, so whitespace or newlines around a CDATA URI are
                            // dropped.
                            vastAdTagUri = parser.readText(NODE_VAST_AD_TAG_URI)
                        }
                    }

                    // Advances only if the child parser returned while deeper than the child's
                    // start tag, bringing the loop back to the Wrapper's direct children.
                    while (parser.depth > depth) {
                        parser.next()
                    }
                }
            }
        }

        return Wrapper(
            adSystem = adSystem,
            vastAdTagURI = vastAdTagUri,
            creatives = creatives,
            impressions = impressions,
            errors = error,
            extensions = extensions
        )
    }

    /**
     * Internal, so other parsers in this module can match the same element names.
     */
    companion object {
        internal const val NODE_WRAPPER = "Wrapper"
        internal const val NODE_CREATIVES = "Creatives"
        internal const val NODE_EXTENSIONS = "Extensions"
        internal const val NODE_AD_SYSTEM = "AdSystem"
        internal const val NODE_IMPRESSION = "Impression"
        internal const val NODE_ERROR = "Error"
        internal const val NODE_VAST_AD_TAG_URI = "VASTAdTagURI"
    }
}
