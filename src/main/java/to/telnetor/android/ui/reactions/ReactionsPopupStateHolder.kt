/*
 * Drives the show and hide animations of a reactions popup for one content item through three
 * Animatable values. A collector started at construction watches itemId and runs the show
 * animation on each change while isHiding is false and hideJob is null. onClick fades the popup
 * out while passing a ReactionSelected to the caller, then waits up to one second for its signal
 * before joining the fade.
 */
package to.telnetor.android.ui.reactions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import to.telnetor.android.domain.models.ReactionType

class ReactionsPopupStateHolder(
    private val scope: CoroutineScope,
    private val contentId: Long,
) {
    /**
     * scale and translation start at 0 and rise to 1 when shown, while alpha starts at 1 so a
     * shown popup is opaque.
     */
    val scale = Animatable(0f)
    val alpha = Animatable(1f)
    val translation = Animatable(0f)

    var isHiding = false
        private set
    var hideJob: Job? = null
        private set
    var itemId: String? by mutableStateOf(null)

    init {
        // Show the popup whenever its state changes while it is not being hidden.
        scope.launch {
            // snapshotFlow emits the current itemId first, so start also runs once right after
            // construction, even when itemId is null.
            snapshotFlow(::state)
                .filter { !isHiding && hideJob == null }
                .collect { start() }
        }
    }

    private fun state(): Any? = itemId

    fun onClick(
        reactionSelectedCallback: (ReactionSelected) -> Unit,
        currentUserReaction: ReactionType,
        reaction: ReactionType,
        offset: Long,
        size: Long,
    ): Job = scope.launch {
        val hideAnimJob = launch {
            launch { alpha.animateTo(0f) }
            launch { scale.animateTo(0f) }
            launch { translation.animateTo(0f) }
        }
        // Capacity 1 lets trySend succeed before anyone receives, so a signal sent early is kept.
        val awaitFinishHideChannel = Channel<Unit>(1)
        reactionSelectedCallback.invoke(ReactionSelected(
            currentUserReaction,
            reaction,
            contentId,
            offset,
            size,
        ) {
            awaitFinishHideChannel.trySend(Unit)
        })
        try {
            // If no signal arrives within 1000 ms, only the wait is cancelled, and the fade is
            // still joined.
            withTimeout(1000L) {
                awaitFinishHideChannel.receiveCatching()
            }
        } catch (e: TimeoutCancellationException) {
            // Stop waiting for the receiver and just finish the hide animation.
        }
        hideAnimJob.join()
    }

    private fun start() {
        scope.launch {
            // Translation springs in parallel while scale animates.
            launch {
                translation.animateTo(1f, spring(stiffness = 1275f))
            }
            scale.animateTo(1f)
        }
    }

    fun animateAndClose() {
        scope.launch {
            launch {
                translation.animateTo(0f, spring(stiffness = 1275f))
            }
            alpha.animateTo(0f)
        }
    }
}
