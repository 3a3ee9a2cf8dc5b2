/*
 * When a source is present, follows its videoState and hands each latest controller to
 * PlaybackStateCollector2; with no source, clears the session's PiP, state and fullscreen flags
 * and the input.
 */
package app.videoview

import kotlinx.coroutines.flow.collectLatest

internal class ClearStateCollector(
    private val viewModel: PipSession,
) {
    suspend fun collect(item: Source?) {
        if (item != null) {
            item.videoState.collectLatest { PlaybackStateCollector2(viewModel).collect(it) }
        } else {
            viewModel.run {
                pipState.value = null
                state.value = null
                fullscreen.value = false
                input.setDummy(null)
            }
        }
    }
}
