package jp.obnotia.sscore.vast.model

/**
 * `<APCExtension>` 情報
 */
data class APCExtension(
    val endCards: List<EndCard> = emptyList(),
    val lpUrl: String? = null,
    override val service: String? = null,
    override val adnw: String? = null
) : Extension("apc", service, adnw)
