/*
 * Filter event carrying an optional from bound and an optional to bound.
 */
package app.blog.tags

internal data class Period(val from: Long?, val to: Long?) : FilterEvent() {

    override fun toString() = "Period(from=$from, to=$to)"
}
