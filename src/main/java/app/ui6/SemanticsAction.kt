/*
 * One lambda class with two roles, chosen by kind.
 */
package app.ui6

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.liveRegion

class SemanticsAction(
    val target: SnackbarRequest,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        // Kind 0 acts as a semantics block. It marks the node as a polite live region and adds a
        // dismiss action that dismisses target and returns true.
        0 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.liveRegion = LiveRegionMode.Polite
            receiver.dismiss {
                target.dismiss()
                true
            }
            Unit
        }
        else -> {
            // Any other kind acts as a test on a FadeInFadeOutAnimationItem and is true only for
            // the item whose key is target. The cast throws if p1 is any other type.
            val scope = p1 as FadeInFadeOutAnimationItem
            scope.key == target
        }
    }
}
