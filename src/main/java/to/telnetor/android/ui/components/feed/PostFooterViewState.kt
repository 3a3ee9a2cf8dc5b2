package to.telnetor.android.ui.components.feed

import to.telnetor.android.ui.components.popup.PopupMenuItem
import to.telnetor.android.ui.components.popup.PopupMenuItemType

/**
 * The footer of a feed post (PostFooter): comment and like counters with whether each can be
 * used, whether the reader liked the post, and the items of its menu (none: no menu button).
 */
data class PostFooterViewState(
    val commentsCount: Long,
    val commentsEnabled: Boolean,
    val isLiked: Boolean,
    val likesCount: Long,
    val likesEnabled: Boolean,
    val popupItems: List<PopupMenuItem<PopupMenuItemType>>,
)
