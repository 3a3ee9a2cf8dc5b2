/*
 * Polls the server once a second for chat pages after the chat's last stored server message, while
 * the scope stays active. Polling ends when a page reports the end or a non-retried failure
 * occurs.
 */
package app.chat.actions

import app.blog.model.Offset
import app.cache.entities.Chat
import com.google.crypto.tink.shaded.protobuf.u0_2
import entity.ServerEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

class PollServerStatusAction(
    private val viewModel: ChatScreenViewModel,
    private val chatId: Chat
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val lastId = viewModel.chatInteractor.getLastServerMessageId(chatId)
        var offset = Offset(after = lastId?.toString(), limit = 1)

        while (scope.isActive) {
            val result = viewModel.chatInteractor.loadChatPage(
                chatId = (chatId as ServerEntity).serverId!!,
                count = 60,
                offset = offset,
                beforeExisting = false
            )
            // A successful page advances the cursor, while after a failure the old offset is kept,
            // so the same request is repeated.
            offset = result.getOrNull()?.let { newFetchPage ->
                newFetchPage.offset
            } ?: offset

            // A failure keeps the loop going only when u0_2.isNetworkError is true for it and it
            // is not a CancellationException.
            val ok = result.getOrNull()
            // stop polling on cancellation or on an error that is not worth retrying
            if (ok == null && result.exceptionOrNull().let {
                    it == null || u0_2.isNetworkError(it) && it !is CancellationException
                }.not()
            ) {
                break
            }
            if (ok?.isEnd == true) {
                // started is set only on reaching the end, not when polling stops for another
                // reason.
                viewModel.started = true
                break
            }
            delay(1000)
        }
    }
}
