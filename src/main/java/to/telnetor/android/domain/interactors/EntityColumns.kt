package to.telnetor.android.domain.interactors

import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Chat
import app.cache.entities.ChatSettings
import app.cache.entities.SubscriptionKind
import app.cache.entities.Level
import app.cache.entities.Message
import app.cache.entities.Post
import app.cache.entities.SubscriptionFlag
import app.cache.entities.User
import to.telnetor.android.data.db.entities.MessagePrice
import java.math.BigDecimal
import app.storage2.Flags32

/*
 * EntityMapper writes the rows under their table's column names. The row classes carry the
 * names their DAOs give those columns (BlogDao_Impl.readBlog, UserDao.readUser, ChatDao.readChat
 * and MultiTableInsertAdapter read and bind them so): each property here is one column under
 * its column name, kept in the field the DAO stores in that column.
 */

// Blogs
var Blog.blogUrl: String get() = url; set(v) { url = v }
var Blog.owner: Long get() = localId; set(v) { localId = v }
var Blog.cover: Long get() = ownerId; set(v) { ownerId = v }
var Blog.priceLimitsPost: Int get() = postsCount; set(v) { postsCount = v }
var Blog.priceLimitsDonation: Int get() = subscribersCount; set(v) { subscribersCount = v }
var Blog.priceLimitsLevel: Int get() = followersCount; set(v) { followersCount = v }
var Blog.maxLevelPrice: Int get() = donatesCount; set(v) { donatesCount = v }
var Blog.flags: Flags32<BlogFeatureFlag> get() = attributes; set(v) { attributes = v }
/** The Blogs column subscribersCount (the field subscribersCount holds priceLimitsDonation). */
var Blog.subscribersCountColumn: Int get() = levelsCount; set(v) { levelsCount = v }
/** The Blogs column postsCount (the field postsCount holds priceLimitsPost). */
var Blog.postsCountColumn: Int get() = mediaCount; set(v) { mediaCount = v }
var Blog.socialLinks: String get() = teaser; set(v) { teaser = v }
var Blog.allowedReactionList: List<String> get() = tags; set(v) { tags = v }
var Blog.reactionsDisabled: Boolean get() = isVerified; set(v) { isVerified = v }

// Users
var User.avatarFileId: Long get() = localId; set(v) { localId = v }
var User.email: String get() = avatarUrl; set(v) { avatarUrl = v }
var User.hasAvatar: Boolean get() = isBlocked; set(v) { isBlocked = v }
var User.blocked: Boolean get() = isVerified; set(v) { isVerified = v }

// Chats
/** The Chats column user (the field ownerId holds lastMessage). */
var Chat.ownerColumn: Long get() = localId; set(v) { localId = v }
var Chat.chatmateBlogId: Long? get() = userId; set(v) { userId = v }
var Chat.lastMessageId: Long? get() = ownerId; set(v) { ownerId = v }
var Chat.createdAt: Long get() = createdTime; set(v) { createdTime = v }

// Chats.relation_* (ChatSettings)
var ChatSettings.chatmateLevelId: Long? get() = userId; set(v) { userId = v }
var ChatSettings.needSubscriptionKind: SubscriptionKind? get() = role; set(v) { role = v }
var ChatSettings.canWriteMe: Boolean get() = isBlocked; set(v) { isBlocked = v }
var ChatSettings.canWrite: Boolean get() = isNotify; set(v) { isNotify = v }
var ChatSettings.anyWriteTime: Long? get() = lastReadId; set(v) { lastReadId = v }
var ChatSettings.isBlackListed: Boolean get() = isPinned; set(v) { isPinned = v }
var ChatSettings.isChatmateBlackListed: Boolean get() = isMutedNotification; set(v) { isMutedNotification = v }
var ChatSettings.type: String get() = lastMessageText; set(v) { lastMessageText = v }
var ChatSettings.needDonation: Boolean get() = isDeleted; set(v) { isDeleted = v }

// Levels (LevelDao.getLevelsByBlogId / MultiTableInsertAdapter.bindLevels)
var Level.archivedAt: Long? get() = blogId; set(v) { blogId = v }
var Level.promoId: String? get() = title; set(v) { title = v }
var Level.createdAt: Long get() = order; set(v) { order = v }
var Level.ownerId: Long? get() = createdTime; set(v) { createdTime = v }
/** The Levels column blog (the field blogId holds archivedAt). */
var Level.blogColumn: Long? get() = updatedTime; set(v) { updatedTime = v }
var Level.offTime: Long? get() = minAmount; set(v) { minAmount = v }
var Level.promoTitle: String? get() = slug; set(v) { slug = v }
var Level.promoLimit: Int? get() = rank; set(v) { rank = v }
var Level.promoDiscount: Int? get() = position; set(v) { position = v }
var Level.promoPrice: BigDecimal? get() = totalAmount; set(v) { totalAmount = v }
var Level.promoExpiresAt: Long? get() = postsCount; set(v) { postsCount = v }
var Level.trialDays: Int? get() = donatesCount; set(v) { donatesCount = v }
var Level.flags: Flags32<SubscriptionFlag> get() = attributes; set(v) { attributes = v }

// Messages (MessageDaoImpl.readMessage / MultiTableInsertAdapter.bindMessages)
var Message.intId: Long get() = localId; set(v) { localId = v }
var Message.createdAt: Long get() = createdTime; set(v) { createdTime = v }
var Message.previewType: String get() = signedQuery; set(v) { signedQuery = v }
var Message.chatId: Long get() = updatedTime; set(v) { updatedTime = v }
var Message.authorId: Long get() = chatLocalId; set(v) { chatLocalId = v }
var Message.donationPrice: MessagePrice? get() = priceInfo; set(v) { priceInfo = v }

// Posts (PostDao_Impl.readPost fills these fields by column)
var Post.accessAllowed: Boolean get() = hasAccess; set(v) { hasAccess = v }
var Post.isNew: Boolean get() = isPublished; set(v) { isPublished = v }
var Post.commentsTotal: Long get() = commentsCnt; set(v) { commentsCnt = v }
var Post.ownerBlogId: Long get() = user; set(v) { user = v }
var Post.currencyPrices: Map<String, Any> get() = mediaMap; set(v) { mediaMap = v }
var Post.index: Long get() = numId; set(v) { numId = v }
