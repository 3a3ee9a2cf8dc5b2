/*
 * Logs each composing change and carries the chat list's first visible bottom item across a pause
 * in composing. While composing, it runs ComposeStateCollectorJob for each composeEnabled value.
 * composeStarted tells the first composing call apart from a resume.
 */
package to.telnetor.android.ui.videostream

import app.ui.helpers.AppHelpers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.domain.interactors.VideoStreamsUiGlobalStateHolder

class ComposeStateJob(
    private val logTag: String?,
    private val composeStarted: Ref.BooleanRef,
    private val uiState: VideoStreamsUiGlobalStateHolder,
    private val firstVisibleBottomItem: Ref.ObjectRef<Any?>,
    private val model: VideoStreamViewModel
) {
    suspend fun run(composing: Boolean) {
        AppHelpers.diagnosticsLogger.logComposing(
            event = "VidStream.UI.Composing",
            message = logTag.orEmpty(),
            details = "${if (composing) 1 else 0},${if (composeStarted.element) 1 else 0}"
        )
        if (composing) {
            if (!composeStarted.element) {
                composeStarted.element = true
            } else {
                // On a resume, the key is pushed to the model only when it differs from the one
                // stored when composing stopped.
                val messageKey = uiState.state.value.chatListFirstVisibleBottomItem
                if (messageKey != null) {
                    if (firstVisibleBottomItem.element != messageKey) {
                        model.firstVisibleBottomItem.value = messageKey
                    }
                }
            }
            // Cleared so a stale key is not compared on the next resume.
            firstVisibleBottomItem.element = null
        } else if (composeStarted.element) {
            firstVisibleBottomItem.element = uiState.state.value.chatListFirstVisibleBottomItem
        }
        if (composing) {
            // Each call creates a new flag, so the collector seeds the input again once per call.
            // collectLatest cancels the previous collector whenever composeEnabled changes.
            val delegate = Ref.BooleanRef()
            model.composeEnabled
                .collectLatest { ComposeStateCollectorJob(delegate, model, uiState).run(it) }
        }
    }
}
