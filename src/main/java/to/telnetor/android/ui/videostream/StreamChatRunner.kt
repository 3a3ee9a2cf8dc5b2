package to.telnetor.android.ui.videostream

import app.cache.entities.ContentRef
import app.ui.helpers.AppHelpers
import chat.ChatConnection
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.VideoStreamChannelMessage

/**
 * Runs the chat of the screen's stream until the calling coroutine ends: subscribes to the
 * stream's chat channel (startChat), keeps its messages (ChatMessagesManager, served as chatList),
 * applies the channel's new and deleted messages, loads the last page and the input
 * (runInitialChatLoad) and reloads it on the reload signals.
 */
internal suspend fun VideoStreamViewModel.runStreamChat(stream: VideoStreamEntity) = coroutineScope {
    val streamServerId = stream.serverId ?: return@coroutineScope
    val connection = startChat(stream._id, streamServerId) as? ChatConnection ?: return@coroutineScope
    // startChat found the blog stored; its owner is stored with it.
    val author = appDatabase.blogDao().getBlogWithOwner(blogServerId) ?: return@coroutineScope
    val owner = author.owner ?: return@coroutineScope
    val manager = ChatMessagesManager(
        stream._id,
        streamServerId,
        currentUserId ?: "",
        ContentRef(null, author.blog, owner),
        appDatabase,
        this
    )
    mutableChatList.value = manager
    // The channel's messages are JSON text, read as VideoStreamChannelMessage by the app's Gson.
    val mapper = MessageMapper(1, AppHelpers.getGson())
    launch {
        connection.client.events.collect { raw ->
            when (val message = (raw as? String)?.let { runCatching { mapper(it) }.getOrNull() }) {
                is VideoStreamChannelMessage.ChatMessage -> manager.handleNewMessage(message.data, false)
                is VideoStreamChannelMessage.DeleteMessage -> manager.deleteMessage(message.id)
                else -> Unit
            }
        }
    }
    val loader = StreamChatLoader(blogServerId, AppHelpers.getTelnetorApi(), manager, this)
    val signals = Channel<ChatReloadSignal>(Channel.UNLIMITED)
    chatReloadSignals = signals
    launch { observeChatReloadSignals(streamServerId, loader, signals) }
    isChatReady.value = true
    runInitialChatLoad(streamServerId, loader)
}
