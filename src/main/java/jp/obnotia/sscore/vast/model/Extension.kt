package jp.obnotia.sscore.vast.model

import java.io.Serializable

/** VAST Extension
 */
open class Extension(
    /** Extension type
     */
    open val type: String? = null,
    /** Extension service type
     */
    open val service: String? = null,
    /** Other service network code
     */
    open val adnw: String? = null
) : Serializable {
    /**
     * An open class, not a data class, so equality compares references.
     */
    companion object
}
