/*
 * Three keyboard motion states: no movement, opening and closing.
 */
package to.telnetor.android.ui.post.components

enum class KeyboardMoveState {
    NONE,
    OPENS,
    CLOSES
}
