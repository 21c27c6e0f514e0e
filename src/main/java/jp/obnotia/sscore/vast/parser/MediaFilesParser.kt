package jp.obnotia.sscore.vast.parser

import jp.obnotia.sscore.vast.model.MediaFile
import org.xmlpull.v1.XmlPullParser

/**
 * A [Parser] for parsing `<MediaFiles>` section of VAST XML document.
 */
class MediaFilesParser(
    private val mediaFileParser: MediaFileParser = MediaFileParser()
): Parser<List<MediaFile>> {

    /**
     * Parses `<MediaFiles>` section.
     *
     * @param parser The parser for parsing [MediaFiles] section.
     * @return [MediaFiles] parsed from the give [XmlPullParser].
     */
    override fun parse(parser: XmlPullParser): List<MediaFile> {
        val mediaFiles = mutableListOf<MediaFile>()
        while (true) {
            // Expects the cursor on the <MediaFiles> start tag and returns on its end tag. An
            // empty block gives an empty list.
            val event = parser.next()
            if ((event == XmlPullParser.END_TAG) && (parser.name == "MediaFiles")) {
                return mediaFiles
            }
            // Text, comments and the end tags of nested elements are passed over.
            if (event != XmlPullParser.START_TAG) {
                continue
            }
            val depth = parser.depth
            when (parser.name) {
                "MediaFile" -> {
                    mediaFiles += mediaFileParser.parse(parser)
                }
                else -> { /* Ignore */ }
            }
            // This returns to the child's level in case MediaFileParser stopped inside it.
            while (parser.depth > depth) {
                parser.next()
            }
        }
    }
}
