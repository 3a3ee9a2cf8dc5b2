/*
 * Enumerates three states, Hidden, Collapsed and Expanded, and holds no logic.
 */
package to.telnetor.android.ui.audio_player

enum class SwipeState {
    Hidden, Collapsed, Expanded
}
