package to.telnetor.android.domain.interactors

/**
 * Key of the first visible item at the bottom of the stream chat list: the lazy-list key of the
 * item and its content type. Equal only if both match.
 */
data class ChatListBottomItemKey(
    val position: Any,
    val viewType: Any?,
)
