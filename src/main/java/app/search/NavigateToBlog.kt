/*
 * Effect asking to open a blog by its server id.
 */
package app.search

data class NavigateToBlog(val blogServerId: String) : SearchEffect {
    /**
     * The printed label is "NavigateTo", not the class name.
     */
    override fun toString(): String = "NavigateTo(blogServerId=${blogServerId})"
}
