/*
 * Builds Room update adapters that write a changed entity back over its existing row, one adapter
 * per table, chosen by the integer kind. createQuery and bind switch on the same kind codes.
 * createQuery returns an UPDATE OR IGNORE statement whose placeholders list the table's columns
 * and end with the row key. bind fills those placeholders, 1-based, from the entity's fields in
 * that same order. The two switches must stay in step: each binder writes exactly as many indexes
 * as its query has placeholders. Most binders cast owner to one DAO class to reach its converters
 * for decimals, enum names and JSON lists.
 */
package app.db.dao

import util.writeDecimalValue

import app.cache.entities.Blog
import app.cache.entities.BlogDonate
import app.cache.entities.BlogEvent
import app.cache.entities.Chat
import app.cache.entities.Level
import app.cache.entities.Message
import app.cache.entities.NotificationEntity
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity
import app.cache.entities.Post
import app.cache.entities.PostComment
import app.cache.entities.PostSale
import app.cache.entities.Subscriber
import app.cache.entities.Subscription
import app.cache.entities.Target
import app.db.DatabaseTable
import app.ui.helpers.AppHelpers
import androidx.room.RoomDatabase
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PostDeferredAccessEntity
import to.telnetor.android.data.db.entities.PostUnitPositionEntity
import to.telnetor.android.data.db.entities.PostUnitPositionSendEntity
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room's EntityDeletionOrUpdateAdapter calls createQuery to prepare the statement and calls bind
 * once per entity before executing it. The type parameter is Any, so each entity is cast in bind.
 * An entity of the wrong class for the kind throws ClassCastException at the cast, before any
 * placeholder of that entity is bound.
 */
class EntityUpdateAdapters : androidx.room.EntityDeletionOrUpdateAdapter<Any> {

    // Table this adapter updates; selects both the query and the binder
    @JvmField
    val kind: Int

    // DAO whose converters the binders use
    @JvmField
    val owner: DatabaseTable

    /**
     * Takes the kind directly and accepts any DatabaseTable. No typed constructor sets kinds 2, 9,
     * 14 or 20, so this is the only way to reach them. The owner must be of the DAO class that
     * kind's binder casts to: kind 20 needs a TargetDao and kind 2 a BlogEventDao. Kinds 8, 9, 13
     * and 14, and the VideoStreams fallback, never read owner, so any DatabaseTable works for
     * them.
     */
    constructor(owner: DatabaseTable, database: RoomDatabase, kind: Int) : super(database) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Each typed constructor fixes kind from the DAO class it receives, so the owner always
     * matches the cast in the binder for that kind. This one gives kind 0, which updates
     * AudioFiles through bindAudioFile.
     */
    constructor(dao: AudioFileDaoImpl, database: AppDatabase_Impl) : super(database) {
        kind = 0
        owner = dao
    }

    /**
     * Kind 5 updates DownloadFiles; bindDownloadFile casts owner back to DownloadFileDao for its
     * media type converter.
     */
    constructor(dao: DownloadFileDao, database: AppDatabase_Impl) : super(database) {
        kind = 5
        owner = dao
    }

    /**
     * Kind 3 updates Blogs; bindBlog needs the BlogDao_Impl owner for its __converters and the
     * subscription kind helper.
     */
    constructor(dao: BlogDao_Impl, database: AppDatabase_Impl) : super(database) {
        kind = 3
        owner = dao
    }

    /**
     * Kind 6 updates Levels; bindLevel reads the converter field of this LevelDao for its two
     * decimal amounts.
     */
    constructor(dao: LevelDao, database: AppDatabase_Impl) : super(database) {
        kind = 6
        owner = dao
    }

    /**
     * Kind 4 updates Chats; the ChatDao owner is used only to turn the relation role into text.
     */
    constructor(dao: ChatDao, database: AppDatabase_Impl) : super(database) {
        kind = 4
        owner = dao
    }

    /**
     * Kind 7 updates Messages; bindMessage reads converters from this MessageDaoImpl for price,
     * state and donation price.
     */
    constructor(dao: MessageDaoImpl, database: AppDatabase_Impl) : super(database) {
        kind = 7
        owner = dao
    }

    /**
     * Kind 8 updates Notifications; its binder never reads owner, so the NotificationDao is stored
     * but unused for binding.
     */
    constructor(dao: NotificationDao, database: AppDatabase_Impl) : super(database) {
        kind = 8
        owner = dao
    }

    /**
     * Kind 16 updates Posts; bindPost reads reaction and reactions converters from this
     * PostDao_Impl.
     */
    constructor(dao: PostDao_Impl, database: AppDatabase_Impl) : super(database) {
        kind = 16
        owner = dao
    }

    /**
     * Kind 15 updates PostsComments; bindPostComment casts owner to PostCommentDao for reaction
     * names and the reactions JSON.
     */
    constructor(dao: PostCommentDao, database: AppDatabase_Impl) : super(database) {
        kind = 15
        owner = dao
    }

    /**
     * Kind 13 updates PostUnitPosition. Its binder uses only entity fields, so the owner does not
     * affect what is written.
     */
    constructor(dao: PostUnitPositionDao, database: AppDatabase_Impl) : super(database) {
        kind = 13
        owner = dao
    }

    /**
     * Kind 21 updates UploadFiles; the UploadFileDao owner supplies the upload state text.
     */
    constructor(dao: UploadFileDao, database: AppDatabase_Impl) : super(database) {
        kind = 21
        owner = dao
    }

    /**
     * Kind 22 updates VideoFiles; bindVideoFile reads this VideoFileDao's __converters for the
     * access status.
     */
    constructor(dao: VideoFileDao, database: AppDatabase_Impl) : super(database) {
        kind = 22
        owner = dao
    }

    /**
     * Kind 23 has no case of its own in createQuery or bind. It falls to both else branches, which
     * update VideoStreams through bindVideoStream. Any other unlisted kind reaches the same
     * branches.
     */
    constructor(dao: VideoStreamDao_Impl, database: AppDatabase_Impl) : super(database) {
        kind = 23
        owner = dao
    }

    /**
     * Kind 19 updates Subscriptions; the SubscriptionDao converters format the price decimal.
     */
    constructor(dao: SubscriptionDao, database: AppDatabase_Impl) : super(database) {
        kind = 19
        owner = dao
    }

    /**
     * Kind 18 updates Subscribers; bindSubscriber uses the converter field of this SubscriberDao
     * for both money values.
     */
    constructor(dao: SubscriberDao, database: AppDatabase_Impl) : super(database) {
        kind = 18
        owner = dao
    }

    /**
     * Kind 17 updates PostsSales; the PostsSalesDao converters write the sale price.
     */
    constructor(dao: PostsSalesDao, database: AppDatabase_Impl) : super(database) {
        kind = 17
        owner = dao
    }

    /**
     * Kind 1 updates BlogDonates; the BlogDonatesDao converters write the donated amount.
     */
    constructor(dao: BlogDonatesDao, database: AppDatabase_Impl) : super(database) {
        kind = 1
        owner = dao
    }

    /**
     * Kind 10 updates Polls; the PollDao converters turn the answer list into JSON.
     */
    constructor(dao: PollDao, database: AppDatabase_Impl) : super(database) {
        kind = 10
        owner = dao
    }

    /**
     * Kind 12 updates PostDraftEntity; the PostDraftDao converters give the price as a double and
     * the tags as JSON.
     */
    constructor(dao: PostDraftDao, database: AppDatabase_Impl) : super(database) {
        kind = 12
        owner = dao
    }

    /**
     * Kind 11 updates the PostGarraLix table from PostDeferredAccessEntity rows; the
     * PostDeferredAccessDao converters give the price as a double.
     */
    constructor(dao: PostDeferredAccessDao, database: AppDatabase_Impl) : super(database) {
        kind = 11
        owner = dao
    }

    /**
     * Every query uses UPDATE OR IGNORE, so SQLite skips a row whose new values would break a
     * constraint and raises no error; that row counts as unchanged. Each query sets _id to the
     * same value it matches in WHERE, so the row keeps its key. The placeholder count is one more
     * than the number of SET columns: for Targets, 15 columns plus the key give 16, and bindTarget
     * binds 1 through 16.
     */
    override fun createQuery(): String {
        return when (kind) {
            // Target columns are filled by position from bindTarget, not by field name. Slot 1
            // gets goalId, slot 2 gets endTime, and so on, up to _id at 13 and again at 16.
            20 ->
                "UPDATE OR IGNORE `Targets` SET `owner` = ?,`blog` = ?,`currentSum` = ?,`targetSum` = ?,`description` = ?,`createdAt` = ?,`finishTime` = ?,`type` = ?,`priority` = ?," +
                    "`currencyPrice` = ?,`isOwner` = ?,`position` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // 24 placeholders in all. The four list_ columns at 20 to 23 come from the comment's
            // settings object, and reactions is JSON text.
            15 ->
                "UPDATE OR IGNORE `PostsComments` SET `intServerId` = ?,`parentIntServerId` = ?,`createdAt` = ?,`updatedAt` = ?,`authorRowId` = ?,`postServerId` = ?,`postRowId` = ?," +
                    "`commentData` = ?,`flags` = ?,`replyCount` = ?,`replyId` = ?,`replyToUserRowId` = ?,`authorReaction` = ?,`actorReaction` = ?,`reactions` = ?," +
                    "`isDeletedRestorable` = ?,`_id` = ?,`serverId` = ?,`gen` = ?,`list_position` = ?,`list_replyPosition` = ?,`list_isFirst` = ?,`list_isLast` = ? WHERE `_id` = ?"

            // 21 placeholders. The relation_ columns, 12 to 20, are flattened from the chat's
            // optional settings object, and bindChat sets all nine to NULL when that object is
            // absent.
            4 ->
                "UPDATE OR IGNORE `Chats` SET `user` = ?,`blog` = ?,`lastMessage` = ?,`createdAt` = ?,`unreadMsgCount` = ?,`signedQuery` = ?,`wsChannel` = ?,`mute` = ?,`_id` = ?,`serverId` = ?,`gen` = ?," +
                    "`relation_level` = ?,`relation_needSub` = ?,`relation_canWriteMe` = ?,`relation_canWrite` = ?,`relation_startAt` = ?,`relation_isBlackListed` = ?," +
                    "`relation_isChatmateBlackListed` = ?,`relation_type` = ?,`relation_needDonation` = ? WHERE `_id` = ?"

            // DownloadFiles puts _id first in SET and again after WHERE, 16 placeholders in all;
            // slot 7 takes the IV as a blob.
            5 ->
                "UPDATE OR IGNORE `DownloadFiles` SET `_id` = ?,`serverId` = ?,`url` = ?,`path` = ?,`title` = ?,`encryptionKeyAlias` = ?,`encryptionIV` = ?,`signedQuery` = ?,`size` = ?,`mediaType` = ?," +
                    "`state` = ?,`downloadOrd` = ?,`elapsed` = ?,`option` = ?,`gen` = ? WHERE `_id` = ?"

            // 26 placeholders. currencyPrices at 8 and headlines at 22 are both Gson JSON text,
            // while reactions at 10 go through the DAO's mapToJson.
            16 ->
                "UPDATE OR IGNORE `Posts` SET `blogServerId` = ?,`blog` = ?,`user` = ?,`hasAccess` = ?,`isPublished` = ?,`isPinned` = ?,`publishTime` = ?,`currencyPrices` = ?,`reacted` = ?,`reactions` = ?," +
                    "`reactionsDisabled` = ?,`signedQuery` = ?,`numId` = ?,`title` = ?,`subscriptionLevel` = ?,`isCommentsDenied` = ?,`createdAt` = ?,`postTeaserData` = ?,`postData` = ?,`comments` = ?," +
                    "`advertiserInfo` = ?,`headlines` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // 11 placeholders; price at 5 is written through writeDecimalValue.
            19 ->
                "UPDATE OR IGNORE `Subscriptions` SET `blog` = ?,`name` = ?,`offTime` = ?,`level` = ?,`price` = ?,`onTime` = ?,`nextPayTime` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // Subscribers has no serverId column, so the tail is _id, gen, then the WHERE key: 10
            // placeholders.
            18 ->
                "UPDATE OR IGNORE `Subscribers` SET `userServerId` = ?,`price` = ?,`subscribedAt` = ?,`unsubscribedAt` = ?,`isSubscribed` = ?,`payments` = ?,`position` = ?,`_id` = ?,`gen` = ? WHERE `_id` = ?"

            // 25 placeholders, with _id both first in SET and last in WHERE; accessStatus at 22
            // comes from a converter that may yield NULL.
            0 ->
                "UPDATE OR IGNORE `AudioFiles` SET `_id` = ?,`serverId` = ?,`path` = ?,`size` = ?,`title` = ?,`subtitle` = ?,`titleOnPostScreen` = ?,`subtitleOnPostScreen` = ?,`url` = ?,`signedQuery` = ?,`blog` = ?,`post` = ?,`message` = ?,`album` = ?,`duration` = ?,`owner` = ?,`position` = ?,`recentlyListenedNum` = ?,`hasAccess` = ?,`accessLastUpdateTime` = ?,`accessAllowedEndTime` = ?,`accessStatus` = ?,`timePositionLastUpdateTime` = ?,`gen` = ? WHERE `_id` = ?"

            // Only one data column, tasks, holding a bit set as an integer; 5 placeholders.
            9 ->
                "UPDATE OR IGNORE `NotificationsUpdateRemoteStateTask` SET `tasks` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // 20 placeholders. parentType, mediaType, state and error are stored as text, and
            // uploadPart as JSON.
            21 ->
                "UPDATE OR IGNORE `UploadFiles` SET `_id` = ?,`serverId` = ?,`parent` = ?,`parentType` = ?,`url` = ?,`localUrl` = ?,`title` = ?,`size` = ?,`mediaType` = ?,`mimeType` = ?,`width` = ?," +
                    "`height` = ?,`unitResponse` = ?,`state` = ?,`error` = ?,`uploadPart` = ?,`complete` = ?,`preview` = ?,`gen` = ? WHERE `_id` = ?"

            // 20 placeholders; urls at 9 is Gson JSON, and width and height at 14 and 15 may be
            // NULL.
            22 ->
                "UPDATE OR IGNORE `VideoFiles` SET `_id` = ?,`serverId` = ?,`blog` = ?,`post` = ?,`message` = ?,`videoId` = ?,`duration` = ?,`preview` = ?,`urls` = ?,`title` = ?,`owner` = ?,`recentlyWatchedNum` = ?,`hasAccess` = ?," +
                    "`width` = ?,`height` = ?,`accessLastUpdateTime` = ?,`accessAllowedEndTime` = ?,`accessStatus` = ?,`gen` = ? WHERE `_id` = ?"

            // 21 placeholders. flags at 7 is a bit set, subscriptionKind at 12 is text, and
            // allowedReactionList at 16 is a JSON string.
            3 ->
                "UPDATE OR IGNORE `Blogs` SET `owner` = ?,`cover` = ?,`priceLimitsPost` = ?,`priceLimitsDonation` = ?,`priceLimitsLevel` = ?,`maxLevelPrice` = ?,`flags` = ?,`title` = ?,`blogUrl` = ?,`subscribersCount` = ?,`postsCount` = ?,`subscriptionKind` = ?," +
                    "`description` = ?,`signedQuery` = ?,`socialLinks` = ?,`allowedReactionList` = ?,`reactionsDisabled` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // 22 placeholders, with decimals at 8 and 14 written through the LevelDao converter.
            6 ->
                "UPDATE OR IGNORE `Levels` SET `archivedAt` = ?,`promoId` = ?,`createAt` = ?,`owner` = ?,`blog` = ?,`data` = ?,`name` = ?,`price` = ?,`currencyPrice` = ?,`offTime` = ?,`promoDescription` = ?,`promoActivationsLeft` = ?," +
                    "`discountPercent` = ?,`discountPrice` = ?,`discountEndTime` = ?,`trialDays` = ?,`flags` = ?,`position` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // 18 placeholders. The two donation_ columns at 16 and 17 come from the message's
            // optional priceInfo and are both NULL without it.
            7 ->
                "UPDATE OR IGNORE `Messages` SET `intServerId` = ?,`price` = ?,`currencyPrice` = ?,`createdAt` = ?,`previewType` = ?,`chat` = ?,`user` = ?,`teaser` = ?,`data` = ?,`messageStats` = ?,`state` = ?,`flags` = ?,`_id` = ?,`serverId` = ?,`gen` = ?," +
                    "`donation_price` = ?,`donation_currency` = ? WHERE `_id` = ?"

            // 20 placeholders; nearly every column is nullable, and type at 1 holds an enum name.
            8 ->
                "UPDATE OR IGNORE `Notifications` SET `type` = ?,`eventTime` = ?,`isRead` = ?,`authorId` = ?,`postServerId` = ?,`postBlogUrl` = ?,`postTitle` = ?,`postTeaserData` = ?,`postData` = ?,`commentServerId` = ?," +
                    "`commentData` = ?,`commentAggregationCount` = ?,`isDeleted` = ?,`aggregationId` = ?,`aggregationType` = ?,`blogServerId` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // Same column list as PostUnitPositionSend below; only the table differs, and each has
            // its own binder.
            13 ->
                "UPDATE OR IGNORE `PostUnitPosition` SET `_id` = ?,`serverId` = ?,`position` = ?,`postUnitType` = ?,`gen` = ? WHERE `_id` = ?"

            // Reached only through the general constructor with kind 14; 6 placeholders, like
            // PostUnitPosition.
            14 ->
                "UPDATE OR IGNORE `PostUnitPositionSend` SET `_id` = ?,`serverId` = ?,`position` = ?,`postUnitType` = ?,`gen` = ? WHERE `_id` = ?"

            // 10 placeholders; amount at 4 goes through writeDecimalValue with the BlogDonatesDao
            // converters.
            1 ->
                "UPDATE OR IGNORE `BlogDonates` SET `userId` = ?,`type` = ?,`targetServerId` = ?,`amount` = ?,`createdAt` = ?,`position` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // No serverId column: 8 SET columns plus the key give 9 placeholders.
            17 ->
                "UPDATE OR IGNORE `PostsSales` SET `userId` = ?,`postId` = ?,`amount` = ?,`hash` = ?,`createdAt` = ?,`position` = ?,`_id` = ?,`gen` = ? WHERE `_id` = ?"

            // Reached only through the general constructor with kind 2. The table has no serverId
            // column, giving 16 placeholders in all.
            2 ->
                "UPDATE OR IGNORE `BlogEvents` SET `createdAt` = ?,`eventType` = ?,`amount` = ?,`period` = ?,`userId` = ?,`levelServerId` = ?,`promoServerId` = ?,`postId` = ?,`targetServerId` = ?,`payoutSystem` = ?," +
                    "`destination` = ?,`hash` = ?,`position` = ?,`_id` = ?,`gen` = ? WHERE `_id` = ?"

            // 12 placeholders; answer at 8 is a JSON list.
            10 ->
                "UPDATE OR IGNORE `Polls` SET `post` = ?,`title` = ?,`finishTime` = ?,`isFinished` = ?,`isMultiple` = ?,`isOwner` = ?,`counter` = ?,`answer` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"

            // 20 placeholders. price at 11 is a double, tags, poll and garraLix are JSON text, and
            // garraLix may be NULL.
            12 ->
                "UPDATE OR IGNORE `PostDraftEntity` SET `postServerId` = ?,`blog` = ?,`title` = ?,`reactionsDisabled` = ?,`isCommentsDenied` = ?,`isPublished` = ?," +
                    "`advertiserInfo` = ?,`postTeaserData` = ?,`postData` = ?,`subscriptionLevel` = ?,`price` = ?,`publishTime` = ?,`tags` = ?,`poll` = ?,`updateAt` = ?,`garraLix` = ?,`waitVideo` = ?,`_id` = ?,`gen` = ? WHERE `_id` = ?"

            // Kind 11 writes the table PostGarraLix, bound from PostDeferredAccessEntity by
            // bindPostDeferredAccess; 8 placeholders.
            11 ->
                "UPDATE OR IGNORE `PostGarraLix` SET `post` = ?,`applyTime` = ?,`subscriptionLevel` = ?,`price` = ?,`isCommentsDenied` = ?,`_id` = ?,`gen` = ? WHERE `_id` = ?"

            else ->
                "UPDATE OR IGNORE `VideoStreams` SET `_id` = ?,`serverId` = ?,`blog` = ?,`subscriptionLevel` = ?,`title` = ?,`daNick` = ?,`flags` = ?,`teaser` = ?,`data` = ?,`vid` = ?,`description` = ?,`publishTime` = ?,`startTime` = ?," +
                    "`wsStreamChannel` = ?,`wsChatChannel` = ?,`wsChatChannelPrivate` = ?,`wsStreamViewersChannel` = ?,`createdAt` = ?,`viewersCount` = ?,`likesCount` = ?,`chatSameMessageTimeout` = ?,`chatAnyMessageTimeout` = ?,`serverIntId` = ?," +
                    "`gen` = ? WHERE `_id` = ?"
        }
    }

    /**
     * Dispatches on the same kind values as createQuery, so a kind added to one switch must be
     * added to the other. For example, a kind-4 adapter given a Post throws ClassCastException at
     * the Chat cast. Kinds not listed here, including 23, go to bindVideoStream.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            20 -> bindTarget(statement, entity as Target)
            15 -> bindPostComment(statement, entity as PostComment)
            4 -> bindChat(statement, entity as Chat)
            5 -> bindDownloadFile(statement, entity as DownloadFileEntity)
            16 -> bindPost(statement, entity as Post)
            19 -> bindSubscription(statement, entity as Subscription)
            18 -> bindSubscriber(statement, entity as Subscriber)
            0 -> bindAudioFile(statement, entity as AudioFileEntity)
            9 -> bindNotificationUpdateTask(statement, entity as NotificationsUpdateRemoteStateTaskEntity)
            21 -> bindUploadFile(statement, entity as UploadFileEntity)
            22 -> bindVideoFile(statement, entity as VideoFileEntity)
            3 -> bindBlog(statement, entity as Blog)
            6 -> bindLevel(statement, entity as Level)
            7 -> bindMessage(statement, entity as Message)
            8 -> bindNotification(statement, entity as NotificationEntity)
            13 -> bindPostUnitPosition(statement, entity as PostUnitPositionEntity)
            14 -> bindPostUnitPositionSend(statement, entity as PostUnitPositionSendEntity)
            1 -> bindBlogDonate(statement, entity as BlogDonate)
            17 -> bindPostSale(statement, entity as PostSale)
            2 -> bindBlogEvent(statement, entity as BlogEvent)
            10 -> bindPoll(statement, entity as PollEntity)
            12 -> bindPostDraft(statement, entity as PostDraftEntity)
            11 -> bindPostDeferredAccess(statement, entity as PostDeferredAccessEntity)
            else -> bindVideoStream(statement, entity as VideoStreamEntity)
        }
    }

    /**
     * Reached only with kind 20 through the general constructor. Its first line casts owner to
     * TargetDao, so any other owner class fails before a value is bound. A nullable Long binds SQL
     * NULL when absent, and the !! is reached only on the non-null branch.
     */
    private fun bindTarget(statement: SupportSQLiteStatement, entity: Target) {
        val owner = owner as TargetDao
        if (entity.goalId == null) statement.bindNull(1) else statement.bindLong(1, entity.goalId!!)
        if (entity.endTime == null) statement.bindNull(2) else statement.bindLong(2, entity.endTime!!)
        val converters = owner.converters
        // Both decimal amounts go through writeDecimalValue with the TargetDao converters, into
        // placeholders 3 and 4.
        writeDecimalValue(converters, entity.amount, statement, 3)
        writeDecimalValue(converters, entity.collectedAmount, statement, 4)
        statement.bindString(5, entity.description)
        statement.bindLong(6, entity.blogId)
        if (entity.createdTime == null) statement.bindNull(7) else statement.bindLong(7, entity.createdTime!!)
        // The type enum is stored by its constant name, so renaming a constant changes the text
        // written for existing kinds.
        statement.bindString(8, entity.type.name)
        statement.bindLong(9, entity.sortOrder)
        statement.bindString(10, entity.currency)
        // Booleans are stored as integers: true writes 1 and false writes 0.
        statement.bindLong(11, if (entity.isCompleted) 1L else 0L)
        statement.bindLong(12, entity.count.toLong())
        statement.bindLong(13, entity._id)
        if (entity.serverId == null) statement.bindNull(14) else statement.bindString(14, entity.serverId!!)
        statement.bindLong(15, entity.gen)
        // The WHERE placeholder gets the same _id as SET slot 13, so the matched row keeps its
        // key.
        statement.bindLong(16, entity._id)
    }

    private fun bindPostComment(statement: SupportSQLiteStatement, entity: PostComment) {
        val owner = owner as PostCommentDao
        // Each column gets the field PostCommentDao's readers fill from it.
        statement.bindLong(1, entity.intServerId)
        if (entity.parentIntServerId == null) statement.bindNull(2) else statement.bindLong(2, entity.parentIntServerId!!)
        statement.bindLong(3, entity.createdAt)
        statement.bindLong(4, entity.updatedAt)
        statement.bindLong(5, entity.authorRowId)
        statement.bindString(6, entity.postServerId)
        if (entity.postRowId == null) statement.bindNull(7) else statement.bindLong(7, entity.postRowId!!)
        if (entity.commentData == null) statement.bindNull(8) else statement.bindString(8, entity.commentData!!)
        val converters = owner.converters
        // Flags are stored as their bit value widened to Long; for example, bits of 5 write 5 into
        // column 9.
        statement.bindLong(9, entity.flags.bits.toLong())
        statement.bindLong(10, entity.replyCount.toLong())
        if (entity.replyId == null) statement.bindNull(11) else statement.bindLong(11, entity.replyId!!)
        if (entity.replyToUserRowId == null) statement.bindNull(12) else statement.bindLong(12, entity.replyToUserRowId!!)
        val authorReaction = converters.reactionTypeName(entity.authorReaction)
        // reactionTypeName can return null, and a null name is bound as null rather than as text.
        if (authorReaction == null) statement.bindNull(13) else statement.bindString(13, authorReaction)
        val actorReaction = converters.reactionTypeName(entity.actorReaction)
        if (actorReaction == null) statement.bindNull(14) else statement.bindString(14, actorReaction)
        // The reactions map becomes JSON text through the DAO's mapToJson and is bound as a
        // non-null string.
        statement.bindString(15, converters.mapToJson(entity.reactions))
        statement.bindLong(16, if (entity.isDeletedRestorable) 1L else 0L)
        statement.bindLong(17, entity._id)
        if (entity.serverId == null) statement.bindNull(18) else statement.bindString(18, entity.serverId!!)
        statement.bindLong(19, entity.gen)
        // Its four values fill the list_ columns 20 to 23, with isFirst and isLast written as 1 or
        // 0. For example, position 3, replyPosition 0, first but not last binds 3, 0, 1, 0.
        val pos = entity.settings
        statement.bindLong(20, pos.position.toLong())
        statement.bindLong(21, pos.replyPosition.toLong())
        statement.bindLong(22, if (pos.isFirst) 1L else 0L)
        statement.bindLong(23, if (pos.isLast) 1L else 0L)
        statement.bindLong(24, entity._id)
    }

    /**
     * Casts owner to ChatDao only so relationKindToString can turn the role into text at
     * placeholder 13.
     */
    private fun bindChat(statement: SupportSQLiteStatement, entity: Chat) {
        val owner = owner as ChatDao
        statement.bindLong(1, entity.localId)
        if (entity.userId == null) statement.bindNull(2) else statement.bindLong(2, entity.userId!!)
        if (entity.ownerId == null) statement.bindNull(3) else statement.bindLong(3, entity.ownerId!!)
        statement.bindLong(4, entity.createdTime)
        statement.bindLong(5, entity.unreadCount.toLong())
        statement.bindString(6, entity.signedQuery)
        statement.bindString(7, entity.wsChannel)
        statement.bindLong(8, if (entity.isMuted) 1L else 0L)
        statement.bindLong(9, entity._id)
        if (entity.serverId == null) statement.bindNull(10) else statement.bindString(10, entity.serverId!!)
        statement.bindLong(11, entity.gen)

        // The presence of settings decides columns 12 to 20 together: if present, each is filled
        // from it; if absent, all nine are NULL.
        val settings = entity.settings
        if (settings != null) {
            if (settings.userId == null) statement.bindNull(12) else statement.bindLong(12, settings.userId!!)
            val role = settings.role
            // role is nullable on its own, so column 13 can be NULL even when the other relation
            // columns hold values.
            if (role == null) statement.bindNull(13) else statement.bindString(13, ChatDao.relationKindToString(owner, role))
            statement.bindLong(14, if (settings.isBlocked) 1L else 0L)
            statement.bindLong(15, if (settings.isNotify) 1L else 0L)
            if (settings.lastReadId == null) statement.bindNull(16) else statement.bindLong(16, settings.lastReadId!!)
            statement.bindLong(17, if (settings.isPinned) 1L else 0L)
            statement.bindLong(18, if (settings.isMutedNotification) 1L else 0L)
            statement.bindString(19, settings.lastMessageText)
            statement.bindLong(20, if (settings.isDeleted) 1L else 0L)
        } else {
            statement.bindNull(12)
            statement.bindNull(13)
            statement.bindNull(14)
            statement.bindNull(15)
            statement.bindNull(16)
            statement.bindNull(17)
            statement.bindNull(18)
            statement.bindNull(19)
            statement.bindNull(20)
        }
        // Placeholder 21 is the WHERE key; it repeats the _id bound at 9.
        statement.bindLong(21, entity._id)
    }

    /**
     * serverId, url and title are bound as non-null strings. path, encryptionKeyAlias, the IV,
     * signedQuery and option may each be NULL.
     */
    private fun bindDownloadFile(statement: SupportSQLiteStatement, entity: DownloadFileEntity) {
        val owner = owner as DownloadFileDao
        statement.bindLong(1, entity._id)
        statement.bindString(2, entity.serverId)
        statement.bindString(3, entity.url)
        if (entity.path == null) statement.bindNull(4) else statement.bindString(4, entity.path!!)
        statement.bindString(5, entity.title)
        if (entity.encryptionKeyAlias == null) statement.bindNull(6) else statement.bindString(6, entity.encryptionKeyAlias!!)
        // The IV is stored as a BLOB taken from its backing byte array; when the IV wrapper is
        // null, the safe call yields null and column 7 gets NULL.
        val iv = entity.encryptionIV?.array
        if (iv == null) statement.bindNull(7) else statement.bindBlob(7, iv)
        if (entity.signedQuery == null) statement.bindNull(8) else statement.bindString(8, entity.signedQuery!!)
        statement.bindLong(9, entity.size)
        // Media type and download state are stored as text, the first through the owner and the
        // second through a static helper on DownloadFileDao.
        statement.bindString(10, DownloadFileDao.run { owner.mediaTypeToString(entity.mediaType) })
        statement.bindString(11, DownloadFileDao.downloadStateToString(entity.state))
        // downloadOrd is an Int widened to Long; for example, 2 writes 2, and an unset order
        // writes NULL.
        if (entity.downloadOrd == null) statement.bindNull(12) else statement.bindLong(12, entity.downloadOrd!!.toLong())
        statement.bindLong(13, entity.elapsed)
        if (entity.option == null) statement.bindNull(14) else statement.bindString(14, entity.option!!)
        statement.bindLong(15, entity.gen)
        statement.bindLong(16, entity._id)
    }

    private fun bindPost(statement: SupportSQLiteStatement, entity: Post) {
        val owner = owner as PostDao_Impl
        // Each column gets the field PostDao_Impl.readPost fills from it, so an updated post reads
        // back the same.
        if (entity.blogServerId == null) statement.bindNull(1) else statement.bindString(1, entity.blogServerId!!)
        // From here, non-null fields bind directly; every nullable one goes through the same null
        // check, so absent values stay NULL instead of zero or empty text.
        statement.bindLong(2, entity.blog)
        statement.bindLong(3, entity.user)
        statement.bindLong(4, if (entity.hasAccess) 1L else 0L)
        statement.bindLong(5, if (entity.isPublished) 1L else 0L)
        statement.bindLong(6, if (entity.isPinned) 1L else 0L)
        statement.bindLong(7, entity.publishTime)
        val converters = owner.converters
        // currencyPrices (mediaMap) is stored as Gson JSON text, as are the headlines at 22.
        statement.bindString(8, AppHelpers.gson.toJson(entity.mediaMap))
        val reaction = converters.reactionTypeName(entity.reaction)
        if (reaction == null) statement.bindNull(9) else statement.bindString(9, reaction)
        statement.bindString(10, converters.mapToJson(entity.reactions))
        statement.bindLong(11, if (entity.reactionsDisabled) 1L else 0L)
        statement.bindString(12, entity.signedQuery)
        // numId is written to its own column and does not take part in matching the row; only _id
        // at 26 selects it.
        statement.bindLong(13, entity.numId)
        if (entity.title == null) statement.bindNull(14) else statement.bindString(14, entity.title!!)
        if (entity.subscriptionLevelId == null) statement.bindNull(15) else statement.bindLong(15, entity.subscriptionLevelId!!)
        statement.bindLong(16, if (entity.isCommentsDenied) 1L else 0L)
        statement.bindLong(17, entity.createdAt)
        statement.bindString(18, entity.postTeaserData)
        statement.bindString(19, entity.postData)
        // The comment count commentsCnt fills the comments column by position.
        statement.bindLong(20, entity.commentsCnt)
        if (entity.advertiserInfo == null) statement.bindNull(21) else statement.bindString(21, entity.advertiserInfo!!)
        statement.bindString(22, AppHelpers.gson.toJson(entity.attachments))
        // _id fills both SET slot 23 and the WHERE key at 26; serverId may be NULL.
        statement.bindLong(23, entity._id)
        if (entity.serverId == null) statement.bindNull(24) else statement.bindString(24, entity.serverId!!)
        statement.bindLong(25, entity.gen)
        statement.bindLong(26, entity._id)
    }

    /**
     * Needs a SubscriptionDao owner for the price converter. status is widened to Long at
     * placeholder 4, and price goes through writeDecimalValue at 5.
     */
    private fun bindSubscription(statement: SupportSQLiteStatement, entity: Subscription) {
        val owner = owner as SubscriptionDao
        statement.bindLong(1, entity.blogId)
        statement.bindString(2, entity.plan)
        statement.bindLong(3, entity.startTime)
        statement.bindLong(4, entity.status.toLong())
        writeDecimalValue(owner.converters, entity.price, statement, 5)
        statement.bindLong(6, entity.endTime)
        statement.bindLong(7, entity.ownerId)
        statement.bindLong(8, entity._id)
        if (entity.serverId == null) statement.bindNull(9) else statement.bindString(9, entity.serverId!!)
        statement.bindLong(10, entity.gen)
        // The WHERE key at 11 repeats the _id bound at 8.
        statement.bindLong(11, entity._id)
    }

    /**
     * Reads the singular converter field of SubscriberDao. Both decimal fields use it:
     * monthlyPrice at 2 and totalPaid at 6.
     */
    private fun bindSubscriber(statement: SupportSQLiteStatement, entity: Subscriber) {
        val owner = owner as SubscriberDao
        statement.bindString(1, entity.userServerId)
        writeDecimalValue(owner.converter, entity.monthlyPrice, statement, 2)
        statement.bindLong(3, entity.userId)
        if (entity.expireTime == null) statement.bindNull(4) else statement.bindLong(4, entity.expireTime!!)
        statement.bindLong(5, if (entity.isActive) 1L else 0L)
        writeDecimalValue(owner.converter, entity.totalPaid, statement, 6)
        // level is widened to Long for the position column at 7.
        statement.bindLong(7, entity.level.toLong())
        // The table has no serverId, so _id at 8 is followed directly by gen at 9 and the key at
        // 10.
        statement.bindLong(8, entity._id)
        statement.bindLong(9, entity.gen)
        statement.bindLong(10, entity._id)
    }

    /**
     * Casts to AudioFileDaoImpl only to name the access status at 22; every other value is bound
     * directly from the entity.
     */
    private fun bindAudioFile(statement: SupportSQLiteStatement, entity: AudioFileEntity) {
        val owner = owner as AudioFileDaoImpl
        statement.bindLong(1, entity._id)
        if (entity.serverId == null) statement.bindNull(2) else statement.bindString(2, entity.serverId!!)
        if (entity.path == null) statement.bindNull(3) else statement.bindString(3, entity.path!!)
        statement.bindLong(4, entity.size)
        statement.bindString(5, entity.title)
        if (entity.subtitle == null) statement.bindNull(6) else statement.bindString(6, entity.subtitle!!)
        statement.bindString(7, entity.titleOnPostScreen)
        statement.bindString(8, entity.subtitleOnPostScreen)
        statement.bindString(9, entity.url)
        if (entity.signedQuery == null) statement.bindNull(10) else statement.bindString(10, entity.signedQuery!!)
        if (entity.blogId == null) statement.bindNull(11) else statement.bindLong(11, entity.blogId!!)
        if (entity.postId == null) statement.bindNull(12) else statement.bindLong(12, entity.postId!!)
        if (entity.messageId == null) statement.bindNull(13) else statement.bindLong(13, entity.messageId!!)
        if (entity.album == null) statement.bindNull(14) else statement.bindString(14, entity.album!!)
        statement.bindLong(15, entity.duration)
        statement.bindLong(16, entity.ownerId)
        statement.bindLong(17, entity.position.toLong())
        // Held in a local so the null check smart-casts it. A present count widens to Long, so 3
        // writes 3, while a missing one writes NULL.
        val recently = entity.recentlyListenedNum
        if (recently == null) statement.bindNull(18) else statement.bindLong(18, recently.toLong())
        statement.bindLong(19, if (entity.hasAccess) 1L else 0L)
        if (entity.accessLastUpdateTime == null) statement.bindNull(20) else statement.bindLong(20, entity.accessLastUpdateTime!!)
        if (entity.accessAllowedEndTime == null) statement.bindNull(21) else statement.bindLong(21, entity.accessAllowedEndTime!!)
        // The converter can return null for the access status, which then binds NULL at 22 instead
        // of text.
        val accessStatus = owner.converters.mediaAccessStatusName(entity.accessStatus)
        if (accessStatus == null) statement.bindNull(22) else statement.bindString(22, accessStatus)
        if (entity.timePositionLastUpdateTime == null) statement.bindNull(23) else statement.bindLong(23, entity.timePositionLastUpdateTime!!)
        statement.bindLong(24, entity.gen)
        // The final placeholder 25 is the WHERE key, the same _id bound at 1.
        statement.bindLong(25, entity._id)
    }

    /**
     * This binder needs no converters and never casts owner, so a kind-9 adapter accepts any
     * DatabaseTable owner. A null task set is stored as 0.
     */
    private fun bindNotificationUpdateTask(statement: SupportSQLiteStatement, entity: NotificationsUpdateRemoteStateTaskEntity) {
        statement.bindLong(1, entity.tasks?.bits?.toLong() ?: 0L)
        statement.bindLong(2, entity._id)
        if (entity.serverId == null) statement.bindNull(3) else statement.bindString(3, entity.serverId!!)
        statement.bindLong(4, entity.gen)
        statement.bindLong(5, entity._id)
    }

    /**
     * Uses three converter sources: the app.database.Converters object for parent type and upload
     * part, a static helper on UploadFileDao for media type, and the owner instance for upload
     * state. The owner cast is needed only for the state.
     */
    private fun bindUploadFile(statement: SupportSQLiteStatement, entity: UploadFileEntity) {
        val owner = owner as UploadFileDao
        statement.bindLong(1, entity._id)
        if (entity.serverId == null) statement.bindNull(2) else statement.bindString(2, entity.serverId!!)
        statement.bindLong(3, entity.parentId)
        val converters = app.database.Converters
        statement.bindString(4, converters.parentTypeName(entity.parentType))
        if (entity.url == null) statement.bindNull(5) else statement.bindString(5, entity.url!!)
        statement.bindString(6, entity.localUrl)
        statement.bindString(7, entity.title)
        statement.bindLong(8, entity.size)
        statement.bindString(9, UploadFileDao.__MediaType_enumToString(entity.mediaType))
        statement.bindString(10, entity.mimeType)
        statement.bindLong(11, entity.width.toLong())
        statement.bindLong(12, entity.height.toLong())
        if (entity.unitResponse == null) statement.bindNull(13) else statement.bindString(13, entity.unitResponse!!)
        statement.bindString(14, owner.uploadStateToString(entity.state))
        // The error enum is always stored by its constant name, so column 15 is never NULL.
        statement.bindString(15, entity.error.name)
        // uploadPart is turned into JSON text through the shared Converters object.
        statement.bindString(16, converters.uploadPartToJson(entity.uploadPart))
        statement.bindLong(17, if (entity.complete) 1L else 0L)
        if (entity.preview == null) statement.bindNull(18) else statement.bindString(18, entity.preview!!)
        statement.bindLong(19, entity.gen)
        statement.bindLong(20, entity._id)
    }

    /**
     * Reads the VideoFileDao's __converters field only for the access status at 18; the cast fails
     * for any other owner class.
     */
    private fun bindVideoFile(statement: SupportSQLiteStatement, entity: VideoFileEntity) {
        val converters = (owner as VideoFileDao).`__converters`
        statement.bindLong(1, entity._id)
        if (entity.serverId == null) statement.bindNull(2) else statement.bindString(2, entity.serverId!!)
        if (entity.blogId == null) statement.bindNull(3) else statement.bindLong(3, entity.blogId!!)
        if (entity.postId == null) statement.bindNull(4) else statement.bindLong(4, entity.postId!!)
        if (entity.messageId == null) statement.bindNull(5) else statement.bindLong(5, entity.messageId!!)
        if (entity.videoId == null) statement.bindNull(6) else statement.bindString(6, entity.videoId!!)
        statement.bindLong(7, entity.duration)
        if (entity.preview == null) statement.bindNull(8) else statement.bindString(8, entity.preview!!)
        // urls become JSON through the shared Gson instance in AppHelpers and are always bound as
        // text.
        statement.bindString(9, AppHelpers.gson.toJson(entity.urls))
        statement.bindString(10, entity.title)
        statement.bindLong(11, entity.ownerId)
        val views = entity.recentlyWatchedNum
        if (views == null) statement.bindNull(12) else statement.bindLong(12, views.toLong())
        statement.bindLong(13, if (entity.hasAccess) 1L else 0L)
        // width and height are nullable Ints: NULL when unknown, otherwise widened to Long, so
        // 1080 writes 1080.
        if (entity.width == null) statement.bindNull(14) else statement.bindLong(14, entity.width!!.toLong())
        if (entity.height == null) statement.bindNull(15) else statement.bindLong(15, entity.height!!.toLong())
        if (entity.accessLastUpdateTime == null) statement.bindNull(16) else statement.bindLong(16, entity.accessLastUpdateTime!!)
        if (entity.accessAllowedEndTime == null) statement.bindNull(17) else statement.bindLong(17, entity.accessAllowedEndTime!!)
        val accessStatus = converters.mediaAccessStatusName(entity.accessStatus)
        if (accessStatus == null) statement.bindNull(18) else statement.bindString(18, accessStatus)
        statement.bindLong(19, entity.gen)
        statement.bindLong(20, entity._id)
    }

    /**
     * Uses neither owner nor converters, so it works with any owner. It is reached by kind 23 and
     * by every kind not listed in bind.
     */
    private fun bindVideoStream(statement: SupportSQLiteStatement, entity: VideoStreamEntity) {
        statement.bindLong(1, entity._id)
        if (entity.serverId == null) statement.bindNull(2) else statement.bindString(2, entity.serverId!!)
        statement.bindLong(3, entity.blogId)
        if (entity.subscriptionLevelId == null) statement.bindNull(4) else statement.bindLong(4, entity.subscriptionLevelId!!)
        statement.bindString(5, entity.title)
        if (entity.daNick == null) statement.bindNull(6) else statement.bindString(6, entity.daNick!!)
        // A missing flags object is stored as 0, the same value as a flags object with no bits
        // set.
        statement.bindLong(7, entity.flags?.bits?.toLong() ?: 0L)
        if (entity.teaser == null) statement.bindNull(8) else statement.bindString(8, entity.teaser!!)
        if (entity.data == null) statement.bindNull(9) else statement.bindString(9, entity.data!!)
        if (entity.vid == null) statement.bindNull(10) else statement.bindString(10, entity.vid!!)
        if (entity.description == null) statement.bindNull(11) else statement.bindString(11, entity.description!!)
        statement.bindLong(12, entity.publishTime)
        if (entity.startTime == null) statement.bindNull(13) else statement.bindLong(13, entity.startTime!!)
        statement.bindString(14, entity.wsStreamChannel)
        statement.bindString(15, entity.wsChatChannel)
        if (entity.wsChatChannelPrivate == null) statement.bindNull(16) else statement.bindString(16, entity.wsChatChannelPrivate!!)
        if (entity.wsStreamViewersChannel == null) statement.bindNull(17) else statement.bindString(17, entity.wsStreamViewersChannel!!)
        statement.bindLong(18, entity.createdAt)
        // The counts and the two chat timeouts are Ints widened to Long for columns 19 to 22.
        statement.bindLong(19, entity.viewersCount.toLong())
        statement.bindLong(20, entity.likesCount.toLong())
        statement.bindLong(21, entity.chatSameMessageTimeout.toLong())
        statement.bindLong(22, entity.chatAnyMessageTimeout.toLong())
        statement.bindLong(23, entity.serverIntId)
        statement.bindLong(24, entity.gen)
        // Placeholder 25 is the WHERE key; it repeats the _id bound at 1.
        statement.bindLong(25, entity._id)
    }

    /**
     * The first six values are plain entity fields bound by position into owner, cover and the
     * price-limit columns. owner is cast to BlogDao_Impl only afterwards, for the converters and
     * the subscription kind helper.
     */
    private fun bindBlog(statement: SupportSQLiteStatement, entity: Blog) {
        statement.bindLong(1, entity.localId)
        statement.bindLong(2, entity.ownerId)
        statement.bindLong(3, entity.postsCount.toLong())
        statement.bindLong(4, entity.subscribersCount.toLong())
        statement.bindLong(5, entity.followersCount.toLong())
        statement.bindLong(6, entity.donatesCount.toLong())
        val owner = owner as BlogDao_Impl
        val converters = owner.`__converters`
        // Column 7 stores the attributes bit value widened to Long.
        statement.bindLong(7, entity.attributes.bits.toLong())
        statement.bindString(8, entity.title)
        statement.bindString(9, entity.url)
        statement.bindLong(10, entity.levelsCount.toLong())
        statement.bindLong(11, entity.mediaCount.toLong())
        // The subscription kind is written as text by a static helper on BlogDao_Impl, given the
        // owner instance.
        statement.bindString(12, BlogDao_Impl.subscriptionKindToString(owner, entity.subscriptionKind))
        statement.bindString(13, entity.description)
        statement.bindString(14, entity.signedQuery)
        statement.bindString(15, entity.teaser)
        // tags become a JSON string through the DAO's __converters, bound at 16.
        statement.bindString(16, converters.listToJsonString(entity.tags))
        statement.bindLong(17, if (entity.isVerified) 1L else 0L)
        statement.bindLong(18, entity._id)
        if (entity.serverId == null) statement.bindNull(19) else statement.bindString(19, entity.serverId!!)
        statement.bindLong(20, entity.gen)
        statement.bindLong(21, entity._id)
    }

    /**
     * Uses owner.converter for both price at 8 and totalAmount at 14. Every nullable field binds
     * NULL when absent.
     */
    private fun bindLevel(statement: SupportSQLiteStatement, entity: Level) {
        val owner = owner as LevelDao
        if (entity.blogId == null) statement.bindNull(1) else statement.bindLong(1, entity.blogId!!)
        if (entity.title == null) statement.bindNull(2) else statement.bindString(2, entity.title!!)
        statement.bindLong(3, entity.order)
        if (entity.createdTime == null) statement.bindNull(4) else statement.bindLong(4, entity.createdTime!!)
        if (entity.updatedTime == null) statement.bindNull(5) else statement.bindLong(5, entity.updatedTime!!)
        statement.bindString(6, entity.data)
        statement.bindString(7, entity.name)
        val converters = owner.converter
        writeDecimalValue(converters, entity.price, statement, 8)
        statement.bindString(9, entity.currency)
        if (entity.minAmount == null) statement.bindNull(10) else statement.bindLong(10, entity.minAmount!!)
        if (entity.slug == null) statement.bindNull(11) else statement.bindString(11, entity.slug!!)
        // rank and position are nullable Ints widened to Long, or NULL when absent.
        if (entity.rank == null) statement.bindNull(12) else statement.bindLong(12, entity.rank!!.toLong())
        if (entity.position == null) statement.bindNull(13) else statement.bindLong(13, entity.position!!.toLong())
        writeDecimalValue(converters, entity.totalAmount, statement, 14)
        if (entity.postsCount == null) statement.bindNull(15) else statement.bindLong(15, entity.postsCount!!)
        if (entity.donatesCount == null) statement.bindNull(16) else statement.bindLong(16, entity.donatesCount!!.toLong())
        // Null attributes are stored as 0, the same value as attributes with no bits set.
        statement.bindLong(17, entity.attributes?.bits?.toLong() ?: 0L)
        statement.bindLong(18, entity.count.toLong())
        statement.bindLong(19, entity._id)
        if (entity.serverId == null) statement.bindNull(20) else statement.bindString(20, entity.serverId!!)
        statement.bindLong(21, entity.gen)
        // The key appears twice: SET slot 19 and the WHERE placeholder 22.
        statement.bindLong(22, entity._id)
    }

    /**
     * Writes money two ways. price goes through writeDecimalValue at 2, while the donation price
     * at 16 becomes a double through bigDecimalToDouble.
     */
    private fun bindMessage(statement: SupportSQLiteStatement, entity: Message) {
        val owner = owner as MessageDaoImpl
        statement.bindLong(1, entity.localId)
        val converters = owner.converters
        writeDecimalValue(converters, entity.price, statement, 2)
        statement.bindString(3, entity.currency)
        statement.bindLong(4, entity.createdTime)
        statement.bindString(5, entity.signedQuery)
        statement.bindLong(6, entity.updatedTime)
        statement.bindLong(7, entity.chatLocalId)
        statement.bindString(8, entity.teaser)
        statement.bindString(9, entity.data)
        // stats are stored as Gson JSON text at 10, and state as the converter's name for it at
        // 11.
        statement.bindString(10, AppHelpers.gson.toJson(entity.stats))
        statement.bindString(11, converters.messageStateName(entity.state))
        // Null flags store 0, like flags with no bits set.
        statement.bindLong(12, entity.flags?.bits?.toLong() ?: 0L)
        statement.bindLong(13, entity._id)
        if (entity.serverId == null) statement.bindNull(14) else statement.bindString(14, entity.serverId!!)
        statement.bindLong(15, entity.gen)
        // priceInfo decides columns 16 and 17 together. Without it both get NULL, so neither keeps
        // a value from an earlier bind on the same statement.
        val donation = entity.priceInfo
        if (donation != null) {
            statement.bindDouble(16, converters.bigDecimalToDouble(donation.price))
            statement.bindString(17, donation.currency)
        } else {
            statement.bindNull(16)
            statement.bindNull(17)
        }
        // The WHERE key at 18 repeats the _id bound at 13.
        statement.bindLong(18, entity._id)
    }

    /**
     * Needs no owner. The type enum is stored by its name, and a null type, like every other null
     * field here, binds NULL.
     */
    private fun bindNotification(statement: SupportSQLiteStatement, entity: NotificationEntity) {
        val type = entity.type?.name
        if (type == null) statement.bindNull(1) else statement.bindString(1, type)
        statement.bindLong(2, entity.eventTime)
        statement.bindLong(3, if (entity.isRead) 1L else 0L)
        if (entity.authorId == null) statement.bindNull(4) else statement.bindLong(4, entity.authorId!!)
        if (entity.postId == null) statement.bindNull(5) else statement.bindString(5, entity.postId!!)
        if (entity.postSlug == null) statement.bindNull(6) else statement.bindString(6, entity.postSlug!!)
        if (entity.postTitle == null) statement.bindNull(7) else statement.bindString(7, entity.postTitle!!)
        if (entity.postTeaserData == null) statement.bindNull(8) else statement.bindString(8, entity.postTeaserData!!)
        if (entity.postData == null) statement.bindNull(9) else statement.bindString(9, entity.postData!!)
        if (entity.commentServerId == null) statement.bindNull(10) else statement.bindLong(10, entity.commentServerId!!)
        if (entity.commentData == null) statement.bindNull(11) else statement.bindString(11, entity.commentData!!)
        // Held in a local so the null check smart-casts it; a count of 4 writes 4, and an absent
        // one writes NULL.
        val commentAggregationCount = entity.commentAggregationCount
        if (commentAggregationCount == null) statement.bindNull(12) else statement.bindLong(12, commentAggregationCount.toLong())
        statement.bindLong(13, if (entity.isDeleted) 1L else 0L)
        if (entity.aggregationId == null) statement.bindNull(14) else statement.bindString(14, entity.aggregationId!!)
        if (entity.aggregationType == null) statement.bindNull(15) else statement.bindString(15, entity.aggregationType!!)
        if (entity.blogServerId == null) statement.bindNull(16) else statement.bindString(16, entity.blogServerId!!)
        statement.bindLong(17, entity._id)
        if (entity.serverId == null) statement.bindNull(18) else statement.bindString(18, entity.serverId!!)
        statement.bindLong(19, entity.gen)
        // Placeholder 20 is the WHERE key, equal to the _id at 17.
        statement.bindLong(20, entity._id)
    }

    /**
     * Binds only entity fields, so a kind-13 adapter never touches owner. postUnitType is stored
     * by enum name, or NULL when absent.
     */
    private fun bindPostUnitPosition(statement: SupportSQLiteStatement, entity: PostUnitPositionEntity) {
        statement.bindLong(1, entity._id)
        if (entity.serverId == null) statement.bindNull(2) else statement.bindString(2, entity.serverId!!)
        statement.bindLong(3, entity.position)
        val type = entity.postUnitType
        if (type == null) statement.bindNull(4) else statement.bindString(4, type.name)
        statement.bindLong(5, entity.gen)
        statement.bindLong(6, entity._id)
    }

    /**
     * Same layout as bindPostUnitPosition but reached through kind 14, which only the general
     * constructor sets; the six binds match the PostUnitPositionSend query.
     */
    private fun bindPostUnitPositionSend(statement: SupportSQLiteStatement, entity: PostUnitPositionSendEntity) {
        statement.bindLong(1, entity._id)
        if (entity.serverId == null) statement.bindNull(2) else statement.bindString(2, entity.serverId!!)
        statement.bindLong(3, entity.position)
        val type = entity.postUnitType
        if (type == null) statement.bindNull(4) else statement.bindString(4, type.name)
        statement.bindLong(5, entity.gen)
        statement.bindLong(6, entity._id)
    }

    /**
     * Casts owner inline to BlogDonatesDao only for the amount converters at placeholder 4.
     * message may be NULL.
     */
    private fun bindBlogDonate(statement: SupportSQLiteStatement, entity: BlogDonate) {
        statement.bindLong(1, entity.localId)
        statement.bindString(2, entity.userServerId)
        if (entity.message == null) statement.bindNull(3) else statement.bindString(3, entity.message!!)
        writeDecimalValue((owner as BlogDonatesDao).converters, entity.amount, statement, 4)
        statement.bindLong(5, entity.createdTime)
        // status is widened to Long for the createdAt column at 6.
        statement.bindLong(6, entity.status.toLong())
        statement.bindLong(7, entity._id)
        if (entity.serverId == null) statement.bindNull(8) else statement.bindString(8, entity.serverId!!)
        statement.bindLong(9, entity.gen)
        statement.bindLong(10, entity._id)
    }

    /**
     * The table has no serverId, so the key follows gen: _id at 7, gen at 8, the key again at 9.
     * The decimal price at 3 needs a PostsSalesDao owner.
     */
    private fun bindPostSale(statement: SupportSQLiteStatement, entity: PostSale) {
        statement.bindLong(1, entity.postId)
        statement.bindLong(2, entity.buyerId)
        writeDecimalValue((owner as PostsSalesDao).converters, entity.price, statement, 3)
        statement.bindLong(4, entity.createdTime)
        statement.bindLong(5, entity.amount)
        // quantity is widened to Long for the position column at 6.
        statement.bindLong(6, entity.quantity.toLong())
        statement.bindLong(7, entity._id)
        statement.bindLong(8, entity.gen)
        statement.bindLong(9, entity._id)
    }

    /**
     * Reached only through the general constructor with kind 2. It casts owner to BlogEventDao and
     * reads its converter for the amount at 3; the nine nullable fields after it each bind NULL
     * when absent.
     */
    private fun bindBlogEvent(statement: SupportSQLiteStatement, entity: BlogEvent) {
        statement.bindLong(1, entity.localId)
        statement.bindString(2, entity.type)
        writeDecimalValue((owner as BlogEventDao).converter, entity.amount, statement, 3)
        if (entity.userCount == null) statement.bindNull(4) else statement.bindLong(4, entity.userCount!!.toLong())
        if (entity.userId == null) statement.bindNull(5) else statement.bindLong(5, entity.userId!!)
        if (entity.userName == null) statement.bindNull(6) else statement.bindString(6, entity.userName!!)
        if (entity.avatarUrl == null) statement.bindNull(7) else statement.bindString(7, entity.avatarUrl!!)
        if (entity.blogId == null) statement.bindNull(8) else statement.bindLong(8, entity.blogId!!)
        if (entity.postServerId == null) statement.bindNull(9) else statement.bindString(9, entity.postServerId!!)
        if (entity.targetServerId == null) statement.bindNull(10) else statement.bindString(10, entity.targetServerId!!)
        if (entity.note == null) statement.bindNull(11) else statement.bindString(11, entity.note!!)
        statement.bindLong(12, entity.createdTime)
        // status is widened to Long for the position column at 13, followed by _id, gen and the
        // key.
        statement.bindLong(13, entity.status.toLong())
        statement.bindLong(14, entity._id)
        statement.bindLong(15, entity.gen)
        statement.bindLong(16, entity._id)
    }

    /**
     * The answer list becomes JSON through the PollDao converters at 8; the other values bind
     * directly, with booleans as 1 or 0.
     */
    private fun bindPoll(statement: SupportSQLiteStatement, entity: PollEntity) {
        if (entity.postId == null) statement.bindNull(1) else statement.bindLong(1, entity.postId!!)
        statement.bindString(2, entity.title)
        if (entity.finishTime == null) statement.bindNull(3) else statement.bindLong(3, entity.finishTime!!)
        statement.bindLong(4, if (entity.isFinished) 1L else 0L)
        statement.bindLong(5, if (entity.isMultiple) 1L else 0L)
        statement.bindLong(6, if (entity.isOwner) 1L else 0L)
        // counter is widened to Long at placeholder 7.
        statement.bindLong(7, entity.counter.toLong())
        statement.bindString(8, (owner as PollDao).converters.listToJson(entity.answer))
        statement.bindLong(9, entity._id)
        if (entity.serverId == null) statement.bindNull(10) else statement.bindString(10, entity.serverId!!)
        statement.bindLong(11, entity.gen)
        statement.bindLong(12, entity._id)
    }

    /**
     * Price is stored as a double from bigDecimalToDouble rather than through writeDecimalValue.
     * Tags go through listToJsonString, and the poll through Gson.
     */
    private fun bindPostDraft(statement: SupportSQLiteStatement, entity: PostDraftEntity) {
        val owner = owner as PostDraftDao
        if (entity.postServerId == null) statement.bindNull(1) else statement.bindString(1, entity.postServerId!!)
        statement.bindLong(2, entity.blogId)
        if (entity.title == null) statement.bindNull(3) else statement.bindString(3, entity.title!!)
        statement.bindLong(4, if (entity.reactionsDisabled) 1L else 0L)
        statement.bindLong(5, if (entity.isCommentsDenied) 1L else 0L)
        statement.bindLong(6, if (entity.isPublished) 1L else 0L)
        if (entity.advertiserInfo == null) statement.bindNull(7) else statement.bindString(7, entity.advertiserInfo!!)
        statement.bindString(8, entity.postTeaserData)
        statement.bindString(9, entity.postData)
        if (entity.subscriptionLevelId == null) statement.bindNull(10) else statement.bindLong(10, entity.subscriptionLevelId!!)
        statement.bindDouble(11, owner.converters.bigDecimalToDouble(entity.price))
        statement.bindLong(12, entity.publishTime)
        statement.bindString(13, owner.converters.listToJsonString(entity.tags))
        statement.bindString(14, AppHelpers.gson.toJson(entity.poll))
        statement.bindLong(15, entity.updateAt)
        // garraLix is NULL when absent, otherwise Gson JSON text at 16.
        val deferredAccess = entity.garraLix
        if (deferredAccess == null) statement.bindNull(16) else statement.bindString(16, AppHelpers.gson.toJson(deferredAccess))
        statement.bindLong(17, if (entity.waitVideo) 1L else 0L)
        // The draft table has no serverId column, so _id at 18 is followed by gen at 19 and the
        // key at 20.
        statement.bindLong(18, entity._id)
        statement.bindLong(19, entity.gen)
        statement.bindLong(20, entity._id)
    }

    /**
     * Kind 11 binder for the PostGarraLix table. The price becomes a double through the
     * PostDeferredAccessDao converters at placeholder 4, and the key is bound at 6 and 8.
     */
    private fun bindPostDeferredAccess(statement: SupportSQLiteStatement, entity: PostDeferredAccessEntity) {
        statement.bindLong(1, entity.postId)
        statement.bindLong(2, entity.applyTime)
        if (entity.subscriptionLevelId == null) statement.bindNull(3) else statement.bindLong(3, entity.subscriptionLevelId!!)
        statement.bindDouble(4, (owner as PostDeferredAccessDao).converters.bigDecimalToDouble(entity.price))
        statement.bindLong(5, if (entity.isCommentsDenied) 1L else 0L)
        statement.bindLong(6, entity._id)
        statement.bindLong(7, entity.gen)
        statement.bindLong(8, entity._id)
    }
}
