/*
 * A sealed class holding only a nested enum with three paid kinds: NONE, OWNER and CHAT_MATE.
 */
package to.telnetor.android.ui.messages.chat.components.message

sealed class PaidContentState {

    enum class PaidType {

        NONE,

        OWNER,

        CHAT_MATE

    }

}
