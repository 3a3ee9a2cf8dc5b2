/*
 * When the message's parent exists in the database, emits a ChatListItem pairing the parent's
 * server id with the message's. Any exception, including one from a null server id hitting !!, is
 * printed and swallowed.
 */
package app.chat.actions

import app.chat.event.ChatListItem
import app.cache.entities.Level
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal class SyncMessageAction(
    private val chatMessage: Level,
    private val viewModel: ChatScreenViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val parentId = chatMessage.parentId
            // If there is no parent id or no matching row, nothing is emitted.
            if (parentId != null) {
                val parent = viewModel.database.messageDao().findById(parentId)
                if (parent != null) {
                    viewModel.chatListItemState.emit(
                        ChatListItem(parent.serverId!!, chatMessage.serverId!!)
                    )
                }
            }
        }.exceptionOrNull()?.printStackTrace()
    }
}
