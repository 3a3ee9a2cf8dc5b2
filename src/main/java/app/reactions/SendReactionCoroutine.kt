/*
 * Sends a reaction event while controller.reactionsLaunchCoroutine runs in parallel. It then waits
 * up to 1000 ms for the event's callback to fire, and returns only after that job ends.
 */
package app.reactions

import to.telnetor.android.domain.models.ReactionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

suspend fun sendReactionCoroutine(
    scope: CoroutineScope,
    onSend: (ReactionSelectedEvent) -> Unit,
    type: ReactionType,
    lastType: ReactionType?,
    controller: ReactionsController,
    duration: Long,
    animationDelay: Long
) {
    val animationJob = scope.launch {
        controller.reactionsLaunchCoroutine()
    }
    // Capacity 1 lets the callback's trySend succeed without suspending even before receive
    // starts; further sends while full are dropped.
    val channel = Channel<Unit>(1)
    val reactionCount = controller.reactionCount
    val sourceFunc: () -> Unit = {
        channel.trySend(Unit)
    }
    onSend(
        ReactionSelectedEvent(type, lastType, reactionCount, duration, animationDelay, sourceFunc)
    )
    try {
        withTimeout(1000L) {
            channel.receiveCatching()
        }
    } catch (e: TimeoutCancellationException) {
        // No confirmation arrived within the timeout; continue anyway.
    }
    animationJob.join()
}
