/*
 * UI model of one post: its id, title and publishTime.
 */
package app.posts.sales

internal data class PostViewState(
    val id: String,
    val title: String,
    val createdAt: Long
)
