/*
 * Filter screen state: the loaded posts, the selected post and the sort order.
 */
package app.posts.sales

import app.events4.PostsSortOrder

internal data class PostsSalesFilterViewState(
    val posts: List<PostViewState>,
    val selectedPost: PostViewState?,
    val sortBy: PostsSortOrder
)
