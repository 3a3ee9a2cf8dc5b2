/*
 * Two kinds of action offered by a chat message popup menu: retry or cancel.
 */
package to.telnetor.android.ui.messages.chat.models

enum class ChatPopupMenuItemType {
    RETRY,

    CANCEL,
}
