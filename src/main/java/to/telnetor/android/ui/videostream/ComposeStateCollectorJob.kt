/*
 * Fills the chat input in the model's chat UI state from the global UI state's saved chat message,
 * then passes each distinct chat UI state to VideoStreamCollector2. The shared composeStarted flag
 * allows this seeding only once per flag, on the first call with composing true. Later calls only
 * collect. A false composing argument does nothing.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.ui.text.TextRange
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import app.messages.SmileSpannable
import textinput.TextFieldValue
import to.telnetor.android.domain.interactors.VideoStreamsUiGlobalStateHolder

class ComposeStateCollectorJob(
    private val composeStarted: Ref.BooleanRef,
    private val model: VideoStreamViewModel,
    private val uiState: VideoStreamsUiGlobalStateHolder
) {
    suspend fun run(composing: Boolean) {
        val messageInputState = model.chatUiState
        if (composing) {
            // The flag is set before the update, so a later call with composing true skips seeding
            // and keeps any text typed since then.
            if (!composeStarted.element) {
                composeStarted.element = true
                val modelUiState = uiState.state.value
                // update may rerun this lambda if the state changes at the same time, so the
                // lambda only reads state and the snapshot taken above.
                messageInputState.update { state ->
                    val input = state?.input
                    // With no state or no input there is nothing to fill, so the state is returned
                    // unchanged.
                    if (state != null && input != null) {
                        state.copy(
                            input = if (modelUiState.chatMessage != null) {
                                val linkSpanSize = SmileSpannable.spanHeightPx
                                val initialTextValue = SmileSpannable.buildSpannable(
                                    modelUiState.chatMessage.messageTextBlocks
                                )
                                // The cursor goes to the end of the rebuilt text. For a
                                // 12-character text, start and end are both 12 before toSelection
                                // adjusts them against the text.
                                val initialText = TextFieldValue(
                                    text = initialTextValue,
                                    selection = initialTextValue.length.let { tail ->
                                        VideoStreamViewModel.toSelection(
                                            TextRange(
                                                start = tail,
                                                end = tail
                                            ),
                                            initialTextValue
                                        )
                                    },
                                    composition = null
                                )
                                input.copy(
                                    textField = initialText,
                                    messageTextBlocks = modelUiState.chatMessage.messageTextBlocks,
                                    sendState = when (input.sendState) {
                                        DownloadFileInsertAdapter,
                                        ErrorType2 -> VideoStreamViewModel.createPopupAction(initialText)
                                        EntityDeleteAdapter -> input.sendState
                                    },
                                    replySource = modelUiState.chatMessage.replySource
                                )
                            } else {
                                // With no saved message, the field and text blocks are cleared,
                                // and replySource keeps its value from input.
                                val emptyText = TextFieldValue()
                                input.copy(
                                    textField = emptyText,
                                    messageTextBlocks = emptyList(),
                                    sendState = when (input.sendState) {
                                        DownloadFileInsertAdapter,
                                        ErrorType2 -> VideoStreamViewModel.createPopupAction(emptyText)
                                        EntityDeleteAdapter -> input.sendState
                                    }
                                )
                            }
                        )
                    } else {
                        state
                    }
                }
            }
            // Runs until the coroutine is cancelled.
            ChatUiStateFlow(messageInputState, 2)
                .distinctUntilChanged()
                .collect(VideoStreamCollector2(uiState, model))
        }
    }
}
