/*
 * Reads indices from the channel until it is closed. For each one it launches an IndexSyncJob in
 * scope that animates animatable toward the index, so this loop never waits for an animation to
 * end.
 */
package app.feed2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

suspend fun IndexFlowJob(
    channel: Channel<Int>,
    animatable: Animatable<Int, AnimationVector1D>,
    animationSpec: AnimationSpec<Int>,
    scope: CoroutineScope,
) {
    for (value in channel) {
        // Jump to the newest queued index, if one is already waiting
        val index = channel.tryReceive().getOrNull() ?: value
        scope.launch { IndexSyncJob(index, animatable, animationSpec) }
    }
}
