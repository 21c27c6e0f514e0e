package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.AdSystem
import jp.obnotia.sscore.vast.model.Creative
import jp.obnotia.sscore.vast.model.ErrorTracking
import jp.obnotia.sscore.vast.model.Extensions
import jp.obnotia.sscore.vast.model.Impression
import jp.obnotia.sscore.vast.model.InLine
import org.xmlpull.v1.XmlPullParser

/*
Example of <InLine>
<InLine>
    <AdSystem>[SYSTEM_NAME]</AdSystem>
    <AdTitle>[AD_TITLE]</AdTitle>
    <Description>[DESCRIPTION]</Description>
    <Advertiser>[ADVERTISER_NAME]</Advertiser>
    <Creatives>
        <Creative></Creative>
    </Creatives>
</InLine>
 */
/**
 * A [Parser] for parsing `<InLine>` section of VAST XML document.
 *
 * @property creativesParser The parser for parsing [Creatives] section.
 * @property extensionsParser The parser for parsing [Extensions] section.
 * @property adSystemParser The parser for parsing [AdSystem] section.
 * @property impressionParser The parser for parsing [Impression] section.
 * @property errorTrackingParser The parser for parsing [ErrorTracking] section.
 */
class InLineParser(
    private val creativesParser: CreativesParser = CreativesParser(),
    private val extensionsParser: ExtensionsParser = ExtensionsParser(),
    private val adSystemParser: AdSystemParser = AdSystemParser(),
    private val impressionParser: ImpressionParser = ImpressionParser(),
    private val errorTrackingParser: ErrorTrackingParser = ErrorTrackingParser()
): Parser<InLine> {

    /**
     * Parses `<InLine>` section.
     *
     * @param parser The parser for parsing [InLine] section.
     * @return [InLine] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): InLine {
        // Repeatable elements (Creatives, Impression, Error) are collected from every occurrence.
        // Single-valued fields below keep the last occurrence seen.
        val creatives = mutableListOf<Creative>()
        val impressions = mutableListOf<Impression>()
        val errorTrackings = mutableListOf<ErrorTracking>()
        var extensions: Extensions? = null
        var adSystem: AdSystem? = null
        var title: String? = null
        var description: String? = null
        var advertiser: String? = null

        // Expects the cursor on the <InLine> start tag. This step moves past it, and the loop runs
        // until the matching end tag.
        var eventType = parser.next()
        while (!((eventType == XmlPullParser.END_TAG) && (parser.name == "InLine"))) {
            if (eventType == XmlPullParser.START_TAG) {
                // XmlPullParser reports the same depth on a start tag and on its end tag, so this
                // records the level of the element being handled.
                val depth = parser.depth
                when (parser.name) {
                    "Creatives" -> {
                        creatives += creativesParser.parse(parser)
                    }
                    "Extensions" -> {
                        extensions = extensionsParser.parse(parser)
                    }
                    "AdSystem" -> {
                        adSystem = adSystemParser.parse(parser)
                    }
                    "AdTitle" -> {
                        title = parser.readText("AdTitle")
                    }
                    "Description" -> {
                        description = parser.readText("Description")
                    }
                    "Advertiser" -> {
                        advertiser = parser.readText("Advertiser")
                    }
                    "Impression" -> {
                        impressions += impressionParser.parse(parser)
                    }
                    "Error" -> {
                        errorTrackings += errorTrackingParser.parse(parser)
                    }
                    else -> { /* Ignore */ }
                }
                // If a child parser returned while still inside its element, this moves the cursor
                // back to that element's level. An ignored element leaves the cursor on its start
                // tag, so its children are visited by this loop.
                while (parser.depth > depth) {
                    parser.next()
                }
            }
            eventType = parser.next()
        }

        // No child is required. An absent one leaves its field null or its list empty.
        return InLine(
            adSystem = adSystem,
            adTitle = title,
            description = description,
            advertiser = advertiser,
            creatives = creatives,
            impressions = impressions,
            errors = errorTrackings,
            extensions = extensions
        )
    }
}
