/*
 * Runs one chat session for a stream for as long as the calling coroutine lives. Given a null
 * pair, it only resets an existing chat state. Otherwise it starts the chat through the view model
 * and launches the connection, message collection and command loop coroutines under one shared
 * SupervisorJob. It then suspends until it is cancelled. On any exit inside the try, the finally
 * block cancels and joins that job, then clears the composer's reply target, input and
 * attachments.
 */
package to.telnetor.android.ui.videostream

import android.util.Log

import java.util.concurrent.CancellationException

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import concurrency.AppSchedulers
import reporting.Reporter

class StreamChatStartCoroutine(
    private val viewModel: VideoStreamViewModel
) {

    private val chatState = viewModel.chatState

    suspend fun run(chatParams: Pair<Number, String?>?) {
        if (chatParams == null) {
            chatState.update { if (it != null) ChatState(true, false, null, null) else null }
            return
        }
        val vid = chatParams.first.toLong()
        val streamServerId = chatParams.second
        if (streamServerId == null) {
            val message = "stream of blog ${viewModel.blogId} - stream server id null"
            val exception = Exception(message)
            Reporter.report(exception)
            // The missing id is reported, but the coroutine ends with a CancellationException,
            // which coroutines treat as cancellation, not failure. It is thrown before the try, so
            // the composer is not cleared.
            throw CancellationException("video stream $vid server id null")
        }
        // The SupervisorJob is the parent of every coroutine launched below, so one failing child
        // does not cancel its siblings.
        val chatJob = SupervisorJob()
        try {
            chatState.value = null
            viewModel.chatStatus.value = null
            val chat = viewModel.startChat(vid, streamServerId)
                ?: throw CancellationException("video stream $vid chat not started")

            val backgroundScope =
                CoroutineScope(AppSchedulers.defaultDispatcher + chatJob)
            backgroundScope.launch {
                ChatConnectionCoroutine(chat, viewModel).run()
            }

            val messagesManager = chat.content as? ChatMessagesManager
            // For any other content type, the error is reported, no message collection starts, and
            // a null manager is published.
            if (messagesManager == null) {
                val message = "unexpected chat content class ${chat.content}"
                Log.println(Log.ERROR, "VideoStreamViewModel", message)
                Reporter.report(Exception(message))
            } else {
                backgroundScope.launch {
                    ChatMessagesCollectCoroutine(viewModel).run()
                }
            }
            viewModel.chatMessagesManager.value = messagesManager

            // The channel is unbounded, so sending a command never suspends.
            val commands = Channel<ChatCommand>(Channel.UNLIMITED)
            viewModel.chatCommands = commands
            with(backgroundScope) {
                val chatLoop = launch(AppSchedulers.defaultDispatcher) {
                    ChatLoopCoroutine(viewModel, streamServerId, chat, commands).run()
                }

                chatLoop.invokeOnCompletion(ChatCompletionHandler(commands, 2, viewModel))
            }
            // keeps the chat coroutines alive until this coroutine is cancelled
            awaitCancellation()
        } finally {
            // NonCancellable lets the join suspend while this coroutine is already cancelled.
            // Without it, the join would throw at once, before the chat children had finished.
            withContext(NonCancellable) {
                ChatStartCoroutine(chatJob).run()
            }
            val chatComposer = viewModel.chatComposer()
            with(chatComposer) {
                replyTo.value = null
                input.clear()
                attachments.clear()
            }
        }
    }
}
