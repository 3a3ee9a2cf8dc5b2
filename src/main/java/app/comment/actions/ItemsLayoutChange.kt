/*
 * Comment event reporting the total item count, the current items and the visible index range,
 * which may be null.
 */
package app.comment.actions

import kotlin.ranges.IntRange

data class ItemsLayoutChange(
    val totalItemsCount: Int,
    val commentsItems: List<*>,
    val visibleItemsIndexes: IntRange?
) : CommentEvent()
