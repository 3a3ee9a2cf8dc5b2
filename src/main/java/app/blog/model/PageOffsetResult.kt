/*
 * Result of a page load: the updated Offset and whether the end was reached.
 */
package app.blog.model

data class PageOffsetResult(
    val isEnd: Boolean,
    val offset: Offset,
)
