/*
 * Target filter label; getLabel returns title, and id may be null.
 */
package app.donates

data class Target(val id: String?, val title: String) : FilterLabel() {
    override fun getLabel() = title
}
