/*
 * Enumerates the five delivery statuses a message view can take.
 */
package to.telnetor.android.ui.messages.components

enum class MessageStatusViewState {
    DELIVERED,
    READ,
    SENDING,
    ERROR,
    UNKNOWN
}
