/*
 * Wraps transition.b() as a Boolean read that takes no arguments, so snapshotFlow can call it
 * again each time snapshot state it read changes.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.animation.core.Transition

internal class HighlightTransitionValue(private val transition: Transition<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean {
        return transition.b()
    }
}
