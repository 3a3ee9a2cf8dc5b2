/*
 * Filter label for the unfiltered choice; getLabel returns its title.
 */
package app.donates

data class All(val title: String) : FilterLabel() {
    override fun getLabel() = title
}
