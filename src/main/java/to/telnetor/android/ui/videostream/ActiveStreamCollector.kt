package to.telnetor.android.ui.videostream

import androidx.compose.runtime.MutableState
import lazylayout.FeedPagerState

class ActiveStreamCollector(
    private val player: FeedPagerState,
    private val state: MutableState<ChatMessagesAddedState?>,
    private val flowSource: VideoStreamMarker,
) {
    suspend fun run() {
        val vs =
            state.value ?: return
        try {
            app.channel.A0_2.s(
                m0.b.B(
                    VideoStreamHashProvider(flowSource, 0),
                ),
                VideoStreamIndexCheckCoroutine(vs)
            )
            // Scrolls back to the first item only after the collection returns normally.
            player.scrollToItem(0, 0)
        } finally {
            // Only reset the state if nobody replaced it in the meantime
            if (vs == state.value) {
                state.value = null
            }
        }
    }
}
