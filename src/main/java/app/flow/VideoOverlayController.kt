/*
 * Holds what the overlay reads: a read-only view of the global video state and two animatable
 * slots that animateSequence fills. runWithLoading runs that sequence inside coroutineScope, which
 * also waits for the launched fade-in. It then empties both slots on completion, failure or
 * cancellation.
 */
package app.flow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.videoview.VkGlobalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class VideoOverlayController(
    vkVideosState: MutableState<VkGlobalState?>,
    val coroutineScope: CoroutineScope,
) {
    val vkVideosState: State<VkGlobalState?> = vkVideosState
    val fadeAnimatable: MutableState<Animatable<Float, AnimationVector1D>?> = mutableStateOf(null)
    val delayedAnimatable: MutableState<Animatable<Float, AnimationVector1D>?> = mutableStateOf(null)

    suspend fun runWithLoading() {
        try {
            coroutineScope { animateSequence(this@VideoOverlayController) }
        } finally {
            fadeAnimatable.value = null
            delayedAnimatable.value = null
        }
    }
}
