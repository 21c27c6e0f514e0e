package jp.obnotia.sscore.vast.model

/**
 * Keeps icons in list order; neither Icons nor Icon is Serializable.
 */
data class Icons(
    val icons: List<Icon>
)
