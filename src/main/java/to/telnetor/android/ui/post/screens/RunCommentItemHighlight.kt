/*
 * Runs one comment highlight. It sets the highlight flag, waits on values read from the
 * transition, and then calls clear.
 */
package to.telnetor.android.ui.post.screens

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.takeWhile

internal suspend fun runCommentItemHighlight(
    clear: () -> Unit,
    isHighlighted: MutableState<Boolean>,
    transition: Transition<Boolean>,
) {
    isHighlighted.value = true
    // Waits until the transition state turns true, then clears the highlight
    coil.a_2.K(
        snapshotFlow(HighlightTransitionValue(transition))
            .takeWhile { !it },
    )
    // clear runs only after the wait returns. takeWhile ends the flow at the first true value it
    // reads, so a value that is already true ends the flow at once.
    clear()
}
