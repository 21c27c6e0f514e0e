/*
 * Wraps Creative entries in list order; unlike its sibling models, it isn't Serializable.
 */
package jp.obnotia.sscore.vast.model

data class Creatives(
    val creatives: List<Creative>
)
