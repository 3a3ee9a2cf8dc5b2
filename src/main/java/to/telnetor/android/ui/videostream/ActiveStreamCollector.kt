package to.telnetor.android.ui.videostream

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ActiveStreamCollector(
    private val player: LazyListState,
    private val state: MutableState<ChatMessagesAddedState?>,
    private val flowSource: VideoStreamMarker,
) : suspend (CoroutineScope) -> Unit {
    suspend fun run() {
        val vs =
            state.value ?: return
        try {
            // Waits until the message counter reaches the snapshot taken when the messages were added.
            snapshotFlow(VideoStreamHashProvider(flowSource, 0) as () -> Any?)
                .first(VideoStreamIndexCheckCoroutine(vs, null) as suspend (Any?) -> Boolean)
            // Scrolls back to the first item only after the collection returns normally.
            player.scrollToItem(0, 0)
        } finally {
            // Only reset the state if nobody replaced it in the meantime
            if (vs == state.value) {
                state.value = null
            }
        }
    }

    /** Run as an effect block (LaunchedEffect). */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
