/*
 * Enumerates three send states: DISABLE, INVISIBLE and ACTIVE.
 */
package to.telnetor.android.ui.messages.chat.editor

enum class SendState {

    DISABLE,

    INVISIBLE,

    ACTIVE

}
