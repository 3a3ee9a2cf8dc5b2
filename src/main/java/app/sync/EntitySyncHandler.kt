/*
 * Merges one server response into the local database through a single three-argument callback:
 * kind picks the entity, arg1 is the AppDatabase, arg2 the network response and arg3 the local row
 * to update. The post, tag and user kinds hand the work to EntityMapper. The chat-preview kind and
 * the fallback subscription kind fill and save rows here, reusing a row found by server id before
 * creating a new one.
 */
package app.sync

import app.cache.entities.Chat
import app.cache.entities.ContentRef
import app.cache.entities.Message
import app.cache.entities.Post
import app.cache.entities.Subscription
import app.cache.entities.Tag
import app.cache.entities.User
import app.db.dao.MessageDaoImpl
import app.stream.PostContentConverter
import app.ui.helpers.AppHelpers
import app.storage2.Flags32
import media.MessageMediaOwner
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.MessageStats
import to.telnetor.android.data.network.models.ChatPreviewResponse
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.data.network.models.SubscriptionResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.domain.content.HeadlineContainer
import to.telnetor.android.domain.content.HeadlineKey
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.authorId
import to.telnetor.android.domain.interactors.chatId
import to.telnetor.android.domain.interactors.chatmateBlogId
import to.telnetor.android.domain.interactors.lastMessageId
import to.telnetor.android.domain.interactors.ownerColumn
import to.telnetor.android.domain.interactors.previewType

/**
 * Arguments arrive untyped and are cast inside each branch, so passing the wrong types for a kind
 * throws ClassCastException. Kinds 0 and 1, and any kind outside 0 to 6, fall through to the
 * subscription branch.
 */
@Suppress("UNCHECKED_CAST")
class EntitySyncHandler(private val kind: Int, private val receiver: Any?) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The function-reference form the merge callers use (arity, receiver, declaring class, name,
     * signature, flags): only [receiver] and [kind] matter here.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : this(kind, receiver)

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (kind) {
            2 -> {
                val entityDb: AppDatabase = arg1 as AppDatabase
                val post: PostResponse = arg2 as PostResponse
                // The blogger blog is saved first so that its result can be passed to savePost,
                // which files the post under the FEED headline with a null second key.
                EntityMapper.savePost(
                    entityDb,
                    post,
                    EntityMapper.saveBloggerBlog(post.user, entityDb), arg3 as Post,
                    HeadlineContainer(HeadlineKey.FEED, null)
                )
                Unit
            }
            // Kinds 3 and 6 run the same tag save.
            3 -> {
                EntityMapper.saveTag(
                    arg1 as AppDatabase,
                    arg2 as TagResponse,
                    arg3 as Tag
                )
                Unit
            }
            4 -> {
                val entityDb2: AppDatabase = arg1 as AppDatabase
                val response: ChatPreviewResponse = arg2 as ChatPreviewResponse
                var chat: Chat? = arg3 as Chat
                val serverId: String = response.id
                // The chatmate is stored as a blog when saveChatmateBlog returns a row and as a
                // user otherwise. In both cases its local id is used for the chat lookup and for
                // the owner column.
                val saveChatmateBlog = EntityMapper.saveChatmateBlog(response.chatmate, entityDb2)
                val localChatmateId: Long = saveChatmateBlog?.localId
                    ?: EntityMapper.saveChatmateUser(response.chatmate, entityDb2)._id
                if (chat == null) {
                    // When the caller passes no row, an existing chat matching the server id or
                    // the chatmate is reused so repeated previews don't create new chats. Only
                    // when none is found is a new Chat made.
                    chat = entityDb2.chatDao().findChatByServerIdOrUser(serverId, localChatmateId) ?: Chat()
                }
                chat.serverId = serverId
                // Server times arrive in seconds and are stored in milliseconds; for example,
                // createdAt 90 becomes 90000.
                chat.createdTime = response.createdAt * 1000L
                chat.unreadCount = response.unreadMsgCount
                // The chatmate user goes to the Chats column user, the blog to its column blog
                // (the fields ChatDao binds to them).
                chat.ownerColumn = localChatmateId
                chat.chatmateBlogId = if (saveChatmateBlog != null) saveChatmateBlog._id else null
                // The chat is upserted before the message is built, since the message stores
                // chat._id as its chat link.
                entityDb2.chatDao().saveRow(chat)
                val lastMessage = response.lastMessage
                if (lastMessage != null) {
                    val info: String = lastMessage.id
                    // The currency depends on who wrote the message: the signed-in profile's own
                    // message takes profile.currency, and anyone else's takes
                    // profile.defaultCurrency.
                    val profile = AppHelpers.getAuthSession().profile
                    val isMine: Boolean = profile.id == lastMessage.authorId
                    val lastMessageDefaultCurrency: String
                    lastMessageDefaultCurrency = if (isMine) {
                        profile.currency
                    } else {
                        profile.defaultCurrency
                    }
                    var msg = entityDb2.messageDao().findByServerId(info) as Message?
                    if (msg == null) {
                        msg = Message()
                    }
                    msg.serverId = info
                    // The server id is also used as the numeric local id. A non-numeric id makes
                    // toLong throw NumberFormatException, and by then the chat row has already
                    // been saved.
                    msg.localId = info.toLong()
                    msg.price = lastMessage.price
                    msg.currency = lastMessageDefaultCurrency
                    msg.createdTime = lastMessage.createdAt * 1000L
                    msg.previewType = lastMessage.previewType
                    // IS_READ is set for messages that are read and for messages that are deleted.
                    msg.flags[MessageFlags.IS_READ] = lastMessage.isRead || lastMessage.isDeleted
                    msg.flags[MessageFlags.IS_OWNER] = isMine
                    msg.chatId = chat._id
                    // The author is resolved to a local user row, and that row's _id is stored
                    // instead of the server author id.
                    val author = EntityMapper.getUserById(entityDb2, lastMessage.authorId)
                    msg.authorId = author._id
                    msg.priceInfo = EntityMapper.donationToPrice(lastMessage.donation)
                    msg.flags[MessageFlags.IS_DELETED] = lastMessage.isDeleted
                    msg.flags[MessageFlags.IS_PAID] = lastMessage.isPaid
                    // Deleted or read messages get READ and all others get DELIVERED; for example,
                    // isDeleted true with isRead false still gives READ.
                    val messageState: MessageState =
                        if (lastMessage.isDeleted) MessageState.READ else if (lastMessage.isRead) MessageState.READ else if (!lastMessage.isRead) MessageState.DELIVERED else MessageState.UNKNOWN
                    msg.state = messageState
                    // a new message needs its local id before its content units are saved
                    if (msg._id < 1L) {
                        entityDb2.messageDao().saveRow(msg)
                    }
                    // By this point the message has an _id, so the ContentRef can tie the
                    // converted teaser and body units to this chat and message. The body's media
                    // units are then saved under MessageMediaOwner(msg._id).
                    val ref = ContentRef(chat, msg)
                    msg.teaser = (
                        PostContentConverter.convertPostContentToJson(
                            entityDb2,
                            ref,
                            lastMessage.teaser
                        )
                    )
                    val units = PostContentConverter.buildPostUnits(
                        entityDb2,
                        ref,
                        lastMessage.data
                    )
                    EntityMapper.saveMediaUnits(entityDb2, units, MessageMediaOwner(msg._id))
                    msg.data = PostContentConverter.serializeUnits(units)
                    val stats: MessageStats = EntityMapper.attachmentsToStats(lastMessage.attachments)
                    msg.stats = stats
                    // This second save writes the teaser, data and stats onto the row.
                    entityDb2.messageDao().saveRow(msg)
                }
                // The last message is read back from the database, not taken from the response,
                // with a Flags32 mask whose only bit is IS_EMPTY. The result's localId, or null if
                // none is found, becomes chat.lastMessageId, and the chat is saved again.
                val lastMsgRef = MessageDaoImpl.findLastMessageRef(
                    entityDb2.messageDao(),
                    chat._id, Flags32(MessageFlags::class.java).apply { add(MessageFlags.IS_EMPTY) }.bits
                )
                chat.lastMessageId = if (lastMsgRef != null) lastMsgRef.localId else null
                entityDb2.chatDao().saveRow(chat)
                Unit
            }
            5 -> {
                EntityMapper.saveUser(
                    arg1 as AppDatabase,
                    arg2 as UserResponse,
                    arg3 as User
                )
                Unit
            }
            6 -> {
                EntityMapper.saveTag(
                    arg1 as AppDatabase,
                    arg2 as TagResponse,
                    arg3 as Tag
                )
                Unit
            }
            else -> {
                val db2: AppDatabase = arg1 as AppDatabase
                val response3: SubscriptionResponse = arg2 as SubscriptionResponse
                // Here the cast allows null, so a missing row leads to a lookup by server id and,
                // if that finds nothing, a new Subscription.
                var dbSubscr: Subscription? = arg3 as Subscription?
                val subscrServerId: String = response3.id
                if (dbSubscr == null) {
                    dbSubscr = db2.subscriptionDao().findByServerId(subscrServerId) ?: Subscription()
                }
                dbSubscr.serverId = subscrServerId
                // The row's fields are the ones SubscriptionDao binds to each column: plan is the
                // name column, startTime offTime, status level, endTime onTime and ownerId
                // nextPayTime.
                dbSubscr.plan = response3.name
                // A null offTime or nextPayTime becomes 0 before the change to milliseconds, so
                // those fields hold 0 instead of null; an offTime of 90 gives 90000.
                dbSubscr.startTime = (response3.offTime ?: 0L) * 1000L
                dbSubscr.status = response3.levelId
                dbSubscr.price = response3.price
                dbSubscr.endTime = response3.onTime * 1000L
                dbSubscr.ownerId = (response3.nextPayTime ?: 0L) * 1000L
                // The blog is saved before the subscription so that the row can store the blog's
                // local _id.
                dbSubscr.blogId = EntityMapper.saveBlog(response3.blog, db2)._id
                // Saving gives a new row its _id, which the list link then points at.
                db2.subscriptionDao().saveRow(dbSubscr)
                Unit
            }
        }
    }
}
