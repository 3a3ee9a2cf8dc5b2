package app.videoview

import androidx.compose.runtime.MutableState

/**
 * Follows [ReplayFlow.state] until cancelled and always clears [flag] when leaving.
 */
class ResetFlagOnExit(
    private val viewModel: VideoViewModel,
    private val flag: MutableState<Boolean>,
) {
    suspend operator fun invoke(): Nothing {
        try {
            ReplayFlow.state.collect { flag.value = false }
        } finally {
            flag.value = false
        }
    }
}
