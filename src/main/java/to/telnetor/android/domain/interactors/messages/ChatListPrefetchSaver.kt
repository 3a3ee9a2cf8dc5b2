/*
 * Writes one chat preview from the server into the local database. It fills the given chat entity,
 * links it to the chatmate's blog (inserting the blog if none is found) and saves it. If the
 * preview has a last message, that message is found by server id or created, then filled with
 * price, flags, state, author and content, and saved. Finally the chat's lastMessageId is
 * recomputed from stored messages and the chat is saved again. As a Function3 it can be passed
 * wherever a function of database, response and chat is accepted.
 */
package to.telnetor.android.domain.interactors.messages

import flagsets.flags
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import queries.findIdByFlags
import app.cache.entities.ChatEntity
import storage.ChatMessageLink
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageEntity
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.network.models.ChatPreviewResponse
import to.telnetor.android.domain.mapMessageContent
import to.telnetor.android.domain.interactors.findBlog
import to.telnetor.android.domain.interactors.findOrCreateUser
import to.telnetor.android.domain.interactors.insertBlog
import to.telnetor.android.domain.interactors.toMessagePrice
import to.telnetor.android.domain.interactors.toMessageStats
import to.telnetor.android.domain.models.ProfileV1

internal class ChatListPrefetchSaver(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function3<AppDatabase, ChatPreviewResponse, ChatEntity, Unit> {

    override fun invoke(db: AppDatabase, response: ChatPreviewResponse, chat: ChatEntity) {
        val serverId = response.id

        // Fill content of chat from response
        val blog = response.chatmate.findBlog(db)
        chat.serverId = serverId
        // Multiplying by 1000L gives a Long, so 1700000000 becomes 1700000000000 without Int
        // overflow.
        chat.createdAt = response.createdAt * 1000L
        chat.unreadCount = response.unreadMsgCount
        // An unknown blog is inserted here, so the chat links to either the stored or the new
        // blog.
        val chatBlog = blog ?: response.chatmate.insertBlog(db)
        chat.blogId = chatBlog.id
        chat.blogRowId = chatBlog._id

        // The chat is saved before any message work, and the message's chatId is then read from
        // chat._id.
        db.chatDao().save(chat)
        val messageResponse = response.lastMessage
        if (messageResponse != null) {
            val messageId = messageResponse.id
            val profile: ProfileV1 = com.facebook.appevents.cloudbridge.c_2.T().h
            val isOwner = profile.id == messageResponse.authorId
            // The owner's messages are always priced in RUB, and other messages use the profile's
            // default currency.
            val currencyPrice = if (isOwner) "RUB" else profile.defaultCurrency
            // An existing row with the same server id is updated in place; otherwise a new entity
            // is filled.
            val entity = (db.messageDao().findByServerId(messageId) ?: MessageEntity()).also {
                it.serverId = messageId
                it.intServerId = messageId.toLong()
                it.price = messageResponse.price
                it.currencyPrice = currencyPrice
                it.createdAt = messageResponse.createdAt * 1000L
                it.previewType = messageResponse.previewType
                // A deleted message counts as read even when isRead is false.
                it.flags[MessageFlags.IS_READ] = messageResponse.isRead || messageResponse.isDeleted
                it.flags[MessageFlags.IS_OWNER] = isOwner
                it.chatId = chat._id
                it.userId = db.findOrCreateUser(messageResponse.authorId)._id
                it.donation = messageResponse.donation.toMessagePrice()
                it.flags[MessageFlags.IS_DELETED] = messageResponse.isDeleted
                it.flags[MessageFlags.IS_PAID] = messageResponse.isPaid
                // For example, isDeleted true with isRead false gives READ, and neither flag set
                // gives DELIVERED.
                it.state = when {
                    messageResponse.isDeleted -> MessageState.READ
                    messageResponse.isRead -> MessageState.READ
                    !messageResponse.isRead -> MessageState.DELIVERED
                    else -> MessageState.UNKNOWN
                }
                // An _id below 1 marks an entity with no row yet, so it is saved here before the
                // link and content mapping below. An existing entity is saved only once, at the
                // end.
                if (it._id < 1) {
                    db.messageDao().save(it)
                }
            }
            val messageLink = ChatMessageLink(chat, entity)
            // Teaser and data are both mapped through the same chat-message link.
            entity.teaser = db.mapMessageContent(messageLink, messageResponse.teaser)
            entity.data = db.mapMessageContent(messageLink, messageResponse.data)
            entity.messageStats = messageResponse.attachments.toMessageStats()
            db.messageDao().save(entity)
        }
        // lastMessageId is not taken from the response but looked up by the IS_EMPTY flag set. It
        // becomes null when no message matches, and the chat is then saved a second time.
        chat.lastMessageId = db.messageDao().findIdByFlags(chat._id, flags(MessageFlags.IS_EMPTY))?._id
        db.chatDao().save(chat)
    }
}
