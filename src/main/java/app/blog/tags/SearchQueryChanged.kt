/*
 * Filter event carrying the new search text.
 */
package app.blog.tags

data class SearchQueryChanged(
    val value: String
) : FilterEvent()
