/*
 * Watches the chat list through a Compose snapshot flow and passes each value to
 * ChatListUpdateHandler, along with the lifecycle owner and the delayed animation.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ChatStateCollector(
    private val chatState: ChatListState,
    private val lifecycleOwner: v1.e_2,
    private val delayedAnimation: Animatable<Float, AnimationVector1D>,
) {
    /**
     * Because this is an extension on CoroutineScope, it must be called from inside a scope.
     */
    suspend operator fun CoroutineScope.invoke() {
        // shared between the collected updates
        val lastState = ya.J_2(0)
        // collectLatest cancels the handler for an older snapshot as soon as a new one is emitted.
        snapshotFlow(ChatListSnapshot(3, chatState))
            .collectLatest(ChatListUpdateHandler(lastState, lifecycleOwner, delayedAnimation))
    }
}
