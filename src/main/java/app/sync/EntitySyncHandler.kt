package app.sync

import app.cache.entities.Chat
import app.cache.entities.ContentRef
import app.cache.entities.Message2
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity
import app.cache.entities.Post
import app.cache.entities.Subscription
import app.cache.entities.Tag
import app.cache.entities.User
import app.db.dao.MessageDaoImpl
import app.stream.PostContentConverter
import app.ui.helpers.AppHelpers
import com.google.android.gms.internal.play_billing.G_2
import Y0.E_2
import Y0.u_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import la.v_2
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
import to.telnetor.android.domain.interactors.MessageId
import to.telnetor.android.domain.work.auth.NotificationsUpdateRemoteStateWork

@Suppress("UNCHECKED_CAST")
class EntitySyncHandler(private val kind: Int, private val receiver: Any?) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each kind casts the three arguments to its own types, so passing the wrong types throws
     * ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        return when (kind) {
            0 -> {
                val outcome = NotificationsUpdateRemoteStateWork.execDelete(
                    receiver as NotificationsUpdateRemoteStateWork, arg1 as String,
                    arg2 as NotificationsUpdateRemoteStateTaskEntity, arg3 as Continuation<Any?>
                )
                // a completed call is boxed, a suspended one is passed through
                if (outcome !== COROUTINE_SUSPENDED) v_2(outcome) else outcome
            }
            1 -> {
                // This kind accepts only a null first argument; any other value throws.
                if (arg1 == null) {
                    val layoutConstraints2 = (arg2 as E0.e_2).a
                    val function = arg3 as Function1<*, *>
                    E_2.a.a(
                        receiver as u_2, null,
                        B0.b(
                            v1.f_2(
                                receiver.context.resources.displayMetrics.density,
                                receiver.context.resources.configuration.fontScale
                            ),
                            layoutConstraints2, function
                        )
                    )
                } else {
                    throw ClassCastException()
                }
            }
            2 -> {
                val entityDb: AppDatabase = arg1 as AppDatabase
                val post: PostResponse = arg2 as PostResponse
                // The post's blog is saved first because its result is passed into savePost. The
                // post is filed under the feed headline.
                EntityMapper.savePost(
                    entityDb,
                    post,
                    EntityMapper.saveBloggerBlog(post.user, entityDb), arg3 as Post,
                    HeadlineContainer(HeadlineKey.FEED, null)
                )
                Unit
            }
            3 -> {
                // Kinds 3 and 6 do the same thing.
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
                val saveChatmateBlog = EntityMapper.saveChatmateBlog(response.chatmate, entityDb2)
                // If the chatmate was saved as a blog, the blog's local id is used. Otherwise the
                // chatmate is saved as a user and that id is used.
                val localChatmateId: Long = saveChatmateBlog?.localId
                    ?: EntityMapper.saveChatmateUser(response.chatmate, entityDb2).get_id()
                if (chat == null) {
                    chat = entityDb2.chatDao().findChat(serverId, localChatmateId) ?: Chat()
                }
                chat.setServerId(serverId)
                // Server times are in seconds. For example, 1,700,000,000 s is stored as
                // 1,700,000,000,000 ms.
                chat.createdTime = response.getCreatedAt() * 1000L
                chat.unreadCount = response.getUnreadMsgCount()
                chat.chatmateId = localChatmateId
                // blogId is set only when the chatmate was saved as a blog.
                chat.blogId = if (saveChatmateBlog != null) saveChatmateBlog.get_id() else null
                // The chat is upserted before the message is built, since the message stores
                // chat.get_id() as its chat link.
                entityDb2.chatDao().upsert(chat)
                val lastMessage = response.getLastMessage()
                if (lastMessage != null) {
                    val info: String = lastMessage.getId()
                    val profile = AppHelpers.getAuthSession().profile
                    // Ownership compares the session profile id with the author id. It decides
                    // both the currency and the IS_OWNER flag.
                    val isMine: Boolean = profile.id == lastMessage.getAuthorId()
                    val lastMessageDefaultCurrency: String
                    lastMessageDefaultCurrency = if (isMine) {
                        profile.currency
                    } else {
                        profile.defaultCurrency
                    }
                    var msg = entityDb2.messageDao().findByServerId(info)
                    if (msg == null) {
                        msg = Message2()
                    }
                    msg.setServerId(info)
                    // The server id must be numeric; toLong() throws NumberFormatException
                    // otherwise.
                    msg.localId = info.toLong()
                    msg.setPrice(lastMessage.getPrice())
                    msg.setCurrency(lastMessageDefaultCurrency)
                    msg.createdTime = lastMessage.getCreatedAt() * 1000L
                    msg.setPreviewType(lastMessage.getPreviewType())
                    // A deleted message counts as read.
                    msg.flags.setFlag(MessageFlags.IS_READ, lastMessage.isRead() || lastMessage.isDeleted())
                    msg.flags.setFlag(MessageFlags.IS_OWNER, isMine)
                    msg.chatLocalId = chat.get_id()
                    val author = EntityMapper.getUserById(entityDb2, lastMessage.getAuthorId())
                    msg.authorLocalId = author.get_id()
                    msg.priceInfo = EntityMapper.donationToPrice(lastMessage.getDonation())
                    msg.flags.setFlag(MessageFlags.IS_DELETED, lastMessage.isDeleted())
                    msg.flags.setFlag(MessageFlags.IS_PAID, lastMessage.isPaid())
                    // A deleted or read message is READ; any other message is DELIVERED.
                    val messageState: MessageState =
                        if (lastMessage.isDeleted()) MessageState.READ else if (lastMessage.isRead()) MessageState.READ else if (!lastMessage.isRead()) MessageState.DELIVERED else MessageState.UNKNOWN
                    msg.setState(messageState)
                    // a new message needs its local id before its content units are saved
                    if (msg.get_id() < 1L) {
                        entityDb2.messageDao().upsert(msg)
                    }
                    val ref = ContentRef(chat, msg)
                    msg.setTeaser(
                        PostContentConverter.convertPostContentToJson(
                            entityDb2,
                            ref,
                            lastMessage.getTeaser()
                        )
                    )
                    val units = PostContentConverter.buildPostUnits(
                        entityDb2,
                        ref,
                        lastMessage.getData()
                    )
                    // Media units are saved under the message's local id. This is why a new
                    // message is upserted before this point.
                    EntityMapper.saveMediaUnits(entityDb2, units, MessageId(msg.get_id()))
                    msg.setData(PostContentConverter.serializeUnits(units))
                    val stats: MessageStats = EntityMapper.attachmentsToStats(lastMessage.getAttachments())
                    msg.stats = stats
                    // This second upsert stores the teaser, data and stats set after the first
                    // one.
                    entityDb2.messageDao().upsert(msg)
                }
                // The last message is looked up again from the stored messages, not taken from the
                // response. So it is refreshed even when the response has no last message, and it
                // becomes null if nothing is found.
                val lastMsgRef = MessageDaoImpl.findLastMessageRef(
                    entityDb2.messageDao(),
                    chat.get_id(), G_2.G(MessageFlags.IS_EMPTY)
                )
                chat.lastMessageId = if (lastMsgRef != null) lastMsgRef.localId else null
                // This second chat upsert stores lastMessageId.
                entityDb2.chatDao().upsert(chat)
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
                var dbSubscr: Subscription? = arg3 as Subscription
                val subscrServerId: String = response3.id
                if (dbSubscr == null) {
                    dbSubscr = db2.subscriptionDao().findByServerId(subscrServerId) ?: Subscription()
                }
                dbSubscr.setServerId(subscrServerId)
                dbSubscr.name = response3.name
                // A missing off time or next pay time becomes 0. Every time is converted from
                // seconds to milliseconds.
                dbSubscr.offTime = (response3.offTime ?: 0L) * 1000L
                dbSubscr.levelId = response3.levelId
                dbSubscr.price = response3.price
                dbSubscr.onTime = response3.onTime * 1000L
                dbSubscr.nextPayTime = (response3.nextPayTime ?: 0L) * 1000L
                // The blog is saved first so that its local id can be linked to the subscription.
                dbSubscr.blogId = EntityMapper.saveBlog(response3.blog, db2).get_id()
                db2.subscriptionDao().upsert(dbSubscr)
                Unit
            }
        }
    }
}
