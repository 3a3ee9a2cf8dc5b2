/*
 * Pairs comments with list items; as a plain class, not a data class, equality is by reference.
 */
package app.blog.model

class CommentsWithItems(
    val comments: List<Comment>,
    val allItems: List<CommentListItem>
)
