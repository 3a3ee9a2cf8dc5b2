/*
 * Three states for whether the user may write in this chat, including one not yet known.
 */
package to.telnetor.android.ui.messages.chat.models

enum class ChatMessagingStatus {
    Unknown,
    CanWrite,
    CannotWrite,
}
