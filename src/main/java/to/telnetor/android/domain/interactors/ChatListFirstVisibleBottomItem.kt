/*
 * Holds a chat list item's key and its nullable content type.
 */
package to.telnetor.android.domain.interactors

data class ChatListFirstVisibleBottomItem(
    val contentType: Any?,
    val key: Any
)
