package jp.obnotia.sscore.vast.model

import java.io.Serializable

/**
 * Keeps icons in list order; Serializable, as the Linear that holds it.
 */
data class Icons(
    val icons: List<Icon>
) : Serializable
