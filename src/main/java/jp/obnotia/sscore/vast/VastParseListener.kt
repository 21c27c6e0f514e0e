package jp.obnotia.sscore.vast

import jp.obnotia.sscore.type.Result
import jp.obnotia.sscore.vast.model.Vast

/**
 * Receives a parsed VAST document, or why it could not be parsed.
 */
fun interface VastParseListener {
    fun onVastParsed(result: Result<Vast, VastParserException>)
}
