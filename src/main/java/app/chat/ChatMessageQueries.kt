package app.chat

import app.video.ChatMessageEntity
import to.telnetor.android.data.db.entities.MessageState

// Another version's chat page read (MessageDaoImpl.getMessagesWithHeaders exists nowhere); nothing
// calls it. Moved out of ChatSyncRepository; stays out of the build.
/** Страница сообщений чата без черновиков, с заголовками по дням. */
fun ChatSyncRepository.queryChatMessages(limit: Int, offset: Int, chatLocalId: Long): ArrayList<ChatMessageEntity> =
    appDatabase.messageDao()
        .getMessagesWithHeaders(chatLocalId, listOf(MessageState.DRAFT), limit, offset)
