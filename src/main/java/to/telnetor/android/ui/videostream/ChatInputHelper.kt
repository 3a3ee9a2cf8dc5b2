package to.telnetor.android.ui.videostream

import android.text.SpannableStringBuilder
import androidx.compose.ui.text.TextRange
import app.blog.model.BanState
import app.messages.LinkPart
import app.messages.MessagePart
import app.messages.SmilePart
import app.messages.TextPart
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.ui.helpers.AppHelpers
import app.ui6.AndroidTextField
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.flow.update
import ru.pelraro.toolkit.http.ServerException
import to.telnetor.android.R
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.StyledText

/** The chat input of [viewModel]'s stream chat (created lazily by it): typing and sending. */
class ChatInputHelper(val viewModel: VideoStreamViewModel) {

    /**
     * The input with the typed text: its message blocks follow the text, and the send button is
     * enabled for a text that is not blank (a message on its way keeps Sending).
     */
    fun onTextChanged(text: String) {
        viewModel.mutableChatState.update { chat ->
            val input = chat?.input ?: return@update chat
            val field = AndroidTextField(SpannableStringBuilder(text), TextRange(text.length))
            chat.copy(
                input = input.copy(
                    textField = field,
                    messageTextBlocks = if (text.isBlank()) emptyList<MessagePart>() else listOf(TextPart(text)),
                    sendStatus = if (input.sendStatus == ChatInputSendStatus.Sending) {
                        input.sendStatus
                    } else {
                        VideoStreamViewModel.sendStatusFor(field)
                    },
                )
            )
        }
    }

    /**
     * Sends the input (POST v1/blog/{url}/video_stream/chat) unless the user is banned or there is
     * nothing to send. The sent message joins the chat's list; the input is cleared if it still
     * holds the sent text. A failure is shown as a toast: no internet, too many requests (429) or
     * the message rejected.
     */
    suspend fun send() {
        var sending: MessageInput? = null
        viewModel.mutableChatState.update { chat ->
            sending = null
            val input = chat?.input
            if (chat != null && input != null && (input.ban == null || input.ban == BanState.None) &&
                input.sendStatus == ChatInputSendStatus.Enabled && input.messageTextBlocks.isNotEmpty()
            ) {
                sending = input
                chat.copy(input = input.copy(sendStatus = ChatInputSendStatus.Sending))
            } else {
                chat
            }
        }
        val message = sending ?: return
        val result = safeApiCall(ResponseCheckRefAlt) {
            AppHelpers.getTelnetorApi().sendVideoStreamChatMessage(viewModel.blogServerId, data(message))
        }
        val sent = result.getOrNull()
        result.exceptionOrNull()?.let { e ->
            VideoStreamViewModel.showError(
                when {
                    e is IOException -> R.string.error_internet_missing
                    e is ServerException && e.code == 429 -> R.string.videostream_alert_message_reject_too_many_requests
                    else -> R.string.videostream_alert_message_reject
                }
            )
        }
        // Clears the input if it still holds the message that was just sent, otherwise only
        // refreshes the send status.
        viewModel.mutableChatState.update { chat ->
            val input = chat?.input
            if (chat != null && input != null && input.sendStatus == ChatInputSendStatus.Sending) {
                val unchanged = input.textField.text.toString() == message.textField.text.toString()
                chat.copy(
                    input = if (sent != null && unchanged) {
                        val field = AndroidTextField()
                        input.copy(
                            textField = field,
                            messageTextBlocks = emptyList<MessagePart>(),
                            sendStatus = VideoStreamViewModel.sendStatusFor(field),
                            replySource = null,
                        )
                    } else {
                        input.copy(sendStatus = VideoStreamViewModel.sendStatusFor(input.textField))
                    }
                )
            } else {
                chat
            }
        }
        if (sent != null) viewModel.chatList.value?.handleNewMessage(sent, true)
    }

    /** The message as the server takes it: a JSON list of its text, smile and link items. */
    private fun data(message: MessageInput): String {
        val gson = AppHelpers.getGson()
        val items = message.messageTextBlocks.filterIsInstance<MessagePart>().map { part ->
            when (part) {
                is TextPart -> CreateContentDataItem.Text(gson.toJson(StyledText.applyStyle(part.content)), "")
                is SmilePart -> CreateContentDataItem.Media(MediaType.smile, part.id)
                is LinkPart -> CreateContentDataItem.Link(part.content, part.content)
            }
        }
        return gson.toJson(items, object : TypeToken<List<@JvmSuppressWildcards CreateContentDataItem>>() {}.type)
    }
}
