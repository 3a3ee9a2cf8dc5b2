package to.telnetor.android.domain.interactors

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Opens the chat while the flag is set. When the flag drops after having been set,
 * the chat is closed and any state other than an open one falls back to idle.
 */
suspend fun VideoStreamChatInteractor.updateChatFlag(
    chatFlag: Flow<Boolean>,
    flags: MutableStateFlow<Any?>
) {
    // Null before the first value, so an initial false closes nothing.
    var previous: Boolean? = null
    chatFlag.collectLatest { flag ->
        val state = connectionState
        val wasActive = previous
        previous = flag

        if (flag) {
            // collectLatest cancels this block when a new flag arrives, which stops the open.
            coroutineScope {
                openChat(flags)
            }
            return@collectLatest
        }

        if (wasActive != true) {
            return@collectLatest
        }

        try {
            // NonCancellable lets closeChat finish even when a newer flag cancels this block.
            withContext(NonCancellable) {
                closeChat()
            }
        } finally {
            // In finally, so the state resets even if closeChat throws. An Open state is left
            // untouched.
            state.update { oldState ->
                if (oldState is VideoStreamStateWithPayload.Open) {
                    oldState
                } else {
                    VideoStreamStateWithPayload.Idle
                }
            }
        }
    }
}
