/*
 * Sends one chat message for the stream and then updates the view model. The blocks are posted
 * through the chat interactor, and any failure other than cancellation becomes a user-visible
 * message and a null response. Afterwards a successful send is recorded, and the input is either
 * cleared or has its send status refreshed. A 403 raises ChatSendingForbidden, a successful reply
 * is pushed into the stream's incoming messages, and SAME_MESSAGE shows the spam alert.
 */
package to.telnetor.android.ui.videostream

import android.util.Log
import chat.WebSocketMessage
import app.pririnex.log.CrashReporter
import net.jalvovia.HttpException
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import results.ChatMessageResponse
import results.ChatSendError
import app.ui.common2.ResourceString
import app.ui6.AndroidTextField
import to.telnetor.android.R

internal class SendChatMessage(
    private val message: MessageInput,
    private val viewModel: VideoStreamViewModel,
) {
    suspend operator fun invoke() {
        // Set only by an HTTP 403, and acted on after the input state has been updated.
        var shouldForceDisableSending = false
        val response = try {
            // An empty block list is reported and thrown, so it lands in the generic branch of the
            // catch below and ends as the reject message.
            val blocks = message.messageTextBlocks.ifEmpty {
                val e = Exception("can't send empty chat message")
                CrashReporter.reportWithFilter(e)
                throw e
            }
            viewModel.chatInteractor.postMessage(
                streamId = viewModel.streamId,
                message = blocks,
                replyAuthorId = message.replySource?.authorId,
            )
        } catch (e: Exception) {
            // Cancellation has to propagate, or a cancelled coroutine would go on to show an error
            // and update state.
            if (e is CancellationException) throw e
            Log.println(Log.ERROR, "VideoStreamViewModel", "send chat message exception $e")
            // IOException gives the missing-internet text and HTTP 429 gives the too-many-requests
            // text. Every other HTTP status gives the reject text, and any other exception is
            // reported and also gives the reject text.
            val messageRes = when {
                e is IOException -> R.string.error_internet_missing
                e is HttpException -> when (e.statusCode) {
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        shouldForceDisableSending = true
                        R.string.videostream_alert_message_reject
                    }
                    429 -> R.string.videostream_alert_message_reject_too_many_requests
                    else -> R.string.videostream_alert_message_reject
                }
                else -> {
                    CrashReporter.reportWithFilter(e)
                    R.string.videostream_alert_message_reject
                }
            }
            VideoStreamViewModel.showMessage(messageRes)
            // A null response means nothing was sent, so the steps below treat it like
            // ChatSendError.
            null
        }

        // sentMessage is non-null only for a ChatMessageResponse.
        val sentMessage = when (response) {
            is ChatMessageResponse -> response.value
            is ChatSendError, null -> null
        }

        if (sentMessage != null) {
            // The secondary constructor stamps this record with the current elapsed realtime.
            viewModel.lastSentMessage.value = SentChatMessage(message)
        }

        // clear the input if it still holds the message that was just sent,
        // otherwise only refresh the send status
        viewModel.chatUiState.update { current ->
            val input = current?.input
            // The input is changed only while it is still Sending; otherwise the state is returned
            // unchanged.
            if (current != null && input != null && input.sendStatus == ChatInputSendStatus.Sending) {
                // True when both the text and the selection still match what was sent, which means
                // the user has not edited the field since.
                val shouldRestoreInputMessage =
                    input.textField.text == message.textField.text &&
                        input.textField.selection == message.textField.selection
                current.copy(
                    input = if (sentMessage != null && shouldRestoreInputMessage) {
                        val textField = AndroidTextField()
                        input.copy(
                            textField = textField,
                            messageTextBlocks = emptyList(),
                            sendStatus = VideoStreamViewModel.sendStatusFor(textField),
                            replySource = null,
                        )
                    } else {
                        // Otherwise the typed text is kept, and the reply source is dropped only
                        // if the send succeeded.
                        input.copy(
                            sendStatus = VideoStreamViewModel.sendStatusFor(input.textField),
                            replySource = input.replySource.takeUnless { sentMessage != null },
                        )
                    },
                )
            } else {
                current
            }
        }

        // Nothing happens when the channel is null, and trySend never suspends.
        if (shouldForceDisableSending) viewModel.eventChannel?.trySend(ChatSendingForbidden)

        when {
            // The server's copy of the message is pushed as a ChatMessageState flagged true, but
            // only when stream data is present.
            response is ChatMessageResponse -> viewModel.streamData.value?.let { streamData ->
                streamData.incomingMessages.trySend(ChatMessageState(response.value, true))
            }
            response is ChatSendError -> when (response.value) {
                // A duplicate counts as the last sent message and shows the spam alert for
                // spamTimeoutMs, passing the same record as onDismiss. Other ChatSendError values
                // only get the status update above.
                WebSocketMessage.SAME_MESSAGE -> {
                    val sentChatMessage = SentChatMessage(message)
                    viewModel.lastSentMessage.value = sentChatMessage
                    val chatSettings = viewModel.chatSettings.value
                    val chatDescription = viewModel.alerts().spamAlert
                    chatDescription.show(
                        state = PendingImage(
                            backgroundOnly = false,
                            description = ResourceString(
                                R.string.videostream_alert_message_dont_spam,
                                arrayOf(chatSettings.spamTimeoutMs / 1000L)
                            )
                        ),
                        durationMs = chatSettings.spamTimeoutMs,
                        onDismiss = sentChatMessage,
                    )
                }
            }
        }
    }
}
