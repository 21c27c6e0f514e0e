package jp.obnotia.sscore.vast.model

/**
 * VAST Response の `<AdVerifications>` から得られる情報
 */
data class AdVerifications(
    val verifications: List<VerificationExtension> = emptyList()
) : Extension("AdVerifications")
