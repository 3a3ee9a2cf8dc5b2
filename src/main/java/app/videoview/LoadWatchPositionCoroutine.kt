/*
 * Finds the blog row for a post's server id and mirrors each emitted watch position into the state
 * flow, or reports that none exists when no row matches.
 */
package app.videoview

import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.ui.videoview.VkVideoViewModel

internal suspend fun loadWatchPosition(
    viewModel: VkVideoViewModel,
    postId: String,
    resultState: MutableStateFlow<WatchPositionState>
) {
    val db = viewModel.database
    val blogId = db.blogDao().getBlogIdByServerId(postId)

    if (blogId != null) {
        db.watchPositionDao().observeByBlogId(blogId).collect { item ->
            resultState.value = WatchPositionLoaded(postId, item)
        }
    } else {
        resultState.value = NoWatchPosition
    }
}
