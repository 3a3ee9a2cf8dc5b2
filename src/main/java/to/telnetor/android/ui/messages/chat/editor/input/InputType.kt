/*
 * Declares two enum constants, TEASER and CONTENT, with no extra state.
 */
package to.telnetor.android.ui.messages.chat.editor.input

enum class InputType {
    TEASER, CONTENT,
}
