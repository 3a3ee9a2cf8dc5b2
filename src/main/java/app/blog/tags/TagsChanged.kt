/*
 * Filter event carrying selected tag IDs; toString prints them under the name Tags.
 */
package app.blog.tags

data class TagsChanged(
    val tags: Set<String>
) : FilterEvent() {
    override fun toString(): String = "Tags(tags=$tags)"
}
