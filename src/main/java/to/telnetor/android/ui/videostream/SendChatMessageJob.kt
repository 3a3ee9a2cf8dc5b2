/*
 * Validates a pending chat message against two cooldowns, marks it as being sent, and starts the
 * send. The status change is decided inside a state update and reported through captured
 * variables. The code after the update then starts or stops the two restriction timers. If a
 * restriction was found, it rolls the status back; if not, it launches sendChatMessage on the io
 * scheduler.
 */
package to.telnetor.android.ui.videostream

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import texts.ResourceText
import to.telnetor.android.R

internal suspend fun VideoStreamViewModel.sendChatMessageJob() {
    // Read once, so the checks inside the update and the timers started after it all use the same
    // last message.
    val lastSentMessage = lastSentMessage.value
    var anyMessageRestriction: Pair<ChatInputRestriction, Long>? = null
    var sameMessageRestriction: Pair<ChatInputRestriction, Long>? = null
    var sendingInput: ChatInputState? = null
    // MutableStateFlow.update can rerun this lambda when the state changes concurrently. The
    // captured results are reset at the top so that only the attempt that gets stored counts.
    inputState.update {
        anyMessageRestriction = null
        sameMessageRestriction = null
        sendingInput = null
        val input = it?.input
        // Only an input with no ban and status ErrorType2 is considered; any other state is
        // returned unchanged.
        if (it != null && input != null && (input.ban == null) && (input.sendStatus == ChatMessageSendStatus.ErrorType2)) {
            val messageString = input.textField.text
            if (messageString.isNotBlank()) {
                if (lastSentMessage != null) {
                    val sendTime = lastSentMessage.timestamp
                    val settings = chatSettings.value
                    val anyTimeout = settings.anyMessageTimeoutMillis
                    val someTimeout = settings.sameMessageTimeoutMillis
                    // The remaining wait is the timeout minus the time since the last send,
                    // measured with elapsedRealtime. For example, a timeout of 3000 with the last
                    // send 1000 ms ago leaves 2000, which gives a restriction; 3500 ms ago leaves
                    // -500, which gives none.
                    anyMessageRestriction = (anyTimeout - (SystemClock.elapsedRealtime() - sendTime))
                        .takeIf { it > 0 }?.let { timeout ->
                            ChatInputRestriction(
                                false,
                                ResourceText(R.string.video_stream_chat_restriction_timer)
                            ) to timeout
                        }
                    // Checked only when the general timeout has passed and the text equals the
                    // last sent text. The seconds shown are someTimeout / 1000, so 10000 shows 10.
                    if (anyMessageRestriction == null) {
                        sameMessageRestriction = (someTimeout - (SystemClock.elapsedRealtime() - sendTime))
                            .takeIf { it > 0 }
                            ?.takeIf { lastSentMessage.content.field.text == messageString }
                            ?.let { timeout ->
                                ChatInputRestriction(
                                    false,
                                    ResourceText(
                                        R.string.video_stream_chat_restriction_equal_messages,
                                        arrayOf<Any>(someTimeout / 1000)
                                    )
                                ) to timeout
                            }
                    }
                }
                if ((anyMessageRestriction == null) && (sameMessageRestriction == null)) {
                    // The status becomes EntityDeleteAdapter, and the input is kept for the launch
                    // below, only with no restriction and at least one text block. Empty blocks
                    // leave the state unchanged and are logged.
                    if (input.messageTextBlocks.isNotEmpty()) {
                        sendingInput = input
                        return@update it.copy(
                            input = input.copy(
                                sendStatus = ChatMessageSendStatus.EntityDeleteAdapter,
                            )
                        )
                    }
                    Log.println(Log.ERROR, "VideoStreamViewModel", "send chat message error - messageTextBlocks empty")
                }
            }
        }
        it
    }
    // Each restriction found starts its own timer, and a missing one stops its timer, so both
    // timers match this call.
    var restricted = false
    if (lastSentMessage != null) {
        anyMessageRestriction?.let {
            group.anyMessageTimer.start(it.first, it.second, lastSentMessage)
            restricted = true
        }
        sameMessageRestriction?.let {
            group.sameMessageTimer.start(it.first, it.second, lastSentMessage)
            restricted = true
        }
    }

    if (anyMessageRestriction == null) {
        group.anyMessageTimer.stop()
    }
    if (sameMessageRestriction == null) {
        group.sameMessageTimer.stop()
    }

    // The launch sits outside the update lambda, so a retried update cannot send twice.
    if (!restricted) {
        sendingInput?.let { input ->
            viewModelScope.launch(AppSchedulers.io) {
                sendChatMessage(input)
            }
        }
    } else {
        // When restricted, an input still at EntityDeleteAdapter gets its status back from
        // sendStatusFor on its text field; a null state stays null.
        inputState.update {
            if (it != null) {
                val input = it.input
                if (input != null && input.sendStatus == ChatMessageSendStatus.EntityDeleteAdapter) {
                    it.copy(
                        input = input.copy(
                            sendStatus = VideoStreamViewModel.sendStatusFor(input.textField),
                        )
                    )
                } else {
                    it
                }
            } else {
                null
            }
        }
    }
}
