/*
 * Effect values for the root UI; its single value requests the move to the unauthorized state.
 */
package to.telnetor.android.ui.root.viewmodels

enum class RootEffect {
    MOVE_UI_TO_UNAUTHORIZED,
}
