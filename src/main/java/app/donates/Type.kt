/*
 * Type filter label; getLabel returns title, and type may be null.
 */
package app.donates

data class Type(val type: String?, val title: String) : FilterLabel() {
    override fun getLabel() = title
}
