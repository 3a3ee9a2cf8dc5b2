package to.telnetor.android.ui.components.feed

import photomanager.Photo

/**
 * The header of a feed post (PostHeader): the author's id (passed to the author click), avatar,
 * name, the line under it, and whether the post is locked for the reader.
 */
data class FeedAuthor(
    val id: String?,
    val avatar: Photo?,
    val title: String,
    val subtitle: String,
    val isLocked: Boolean,
)
