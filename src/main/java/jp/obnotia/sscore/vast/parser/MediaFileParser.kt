/*
 * Builds one MediaFile from a <MediaFile> element. It first collects the start tag's attributes,
 * then reads the element's text as the media URL. MediaFilesParser calls it once for each
 * <MediaFile> child.
 */
package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.MediaFile
import org.xmlpull.v1.XmlPullParser

/**
 * A [Parser] for parsing `<MediaFile>` section of VAST XML document.
 */
class MediaFileParser: Parser<MediaFile> {

    /**
     * Parses `<MediaFile>` section.
     *
     * @param parser The parser for parsing [MediaFile] section.
     * @return [MediaFile] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): MediaFile {
        // delivery and type go through getAttributeOrEmpty, unlike the getStringAttribute reads
        // below, which give null when the attribute is absent.
        val delivery = parser.getAttributeOrEmpty("delivery")
        val type = parser.getAttributeOrEmpty("type")
        val width = parser.getStringAttribute("width")
        val height = parser.getStringAttribute("height")
        val codec = parser.getStringAttribute("codec")
        val id = parser.getStringAttribute("id")
        val bitrate = parser.getStringAttribute("bitrate")
        val minBitrate = parser.getStringAttribute("minBitrate")
        val maxBitrate = parser.getStringAttribute("maxBitrate")
        // scalable and maintainAspectRatio are converted by parseBooleanAttribute instead of being
        // kept as text.
        val scalable = parser.parseBooleanAttribute("scalable")
        val maintainAspectRatio = parser.parseBooleanAttribute("maintainAspectRatio")
        val apiFramework = parser.getStringAttribute("apiFramework")
        // This comes last because attributes can only be read while the parser sits on the start
        // tag, and reading the text moves it forward.
        val uri = parser.readText("MediaFile")
        return MediaFile(
            delivery = delivery,
            type = type,
            url = uri,
            width = width,
            height = height,
            codec = codec,
            id = id,
            bitrate = bitrate,
            minBitrate = minBitrate,
            maxBitrate = maxBitrate,
            scalable = scalable,
            maintainAspectRatio =  maintainAspectRatio,
            apiFramework = apiFramework
        )
    }
}
