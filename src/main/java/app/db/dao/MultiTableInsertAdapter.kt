/*
 * Writes app entity objects as rows into many SQLite tables through one Room insertion adapter
 * class, with an integer table id choosing both the SQL text and the routine that fills it. A DAO
 * builds an adapter, either passing the id itself or through a constructor that sets the id for
 * its own DAO type. Room then asks createQuery for the INSERT OR IGNORE statement and calls bind
 * once per entity to fill the placeholders. Each private binder casts the entity, and often the
 * owning DAO for its converters, then writes every slot in the column order of the matching query.
 */
package app.db.dao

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
import util.writeDecimalValue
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

/**
 * Insert adapter shared by several tables; [tableId] selects the table the query and the bindings belong to.
 */
class MultiTableInsertAdapter : androidx.room.EntityInsertionAdapter<Any> {
    /**
     * Chooses the branch in both createQuery and bind. Values 0 to 22 each have their own table.
     * Any other value, such as 23 from the VideoStreamDao_Impl constructor or a negative number,
     * falls to the VideoStreams branch in both places, so the query and its binder stay paired.
     * The value is set once in a constructor and read on every call.
     */
    @JvmField
    val tableId: Int

    /**
     * The DAO that owns this adapter. Most binders cast it to one DAO type to reach that DAO's
     * converters, so an owner of another type throws ClassCastException when that binder runs.
     * bindNotifications, bindNotificationsUpdateRemoteStateTask, bindPostUnitPosition,
     * bindPostUnitPositionSend, bindUploadFile and bindVideoStream do not read it.
     */
    @JvmField
    val owner: DatabaseTable

    /**
     * The only way to get ids 2, 9, 14 and 20, which have no dedicated constructor below. The
     * caller must pass an owner matching the cast in that id's binder: a BlogEventDao for 2 or a
     * TargetDao for 20. Ids 9 and 14 accept any owner because their binders never read it.
     */
    constructor(owner: DatabaseTable, database: androidx.room.RoomDatabase, tableId: Int) : super(database) {
        this.tableId = tableId
        this.owner = owner
    }

    /**
     * Each dedicated constructor below sets tableId for one DAO type, so the id and the owner cast
     * in its binder agree. Here 13 leads createQuery to the five-slot PostUnitPosition insert and
     * bind to bindPostUnitPosition, which does not read the owner at all.
     */
    constructor(owner: PostUnitPositionDao, database: AppDatabase_Impl) : super(database) {
        tableId = 13
        this.owner = owner
    }

    /**
     * 12 pairs with bindPostDraftEntity, which casts owner to PostDraftDao to reach its converters
     * for price, tags and nothing else.
     */
    constructor(owner: PostDraftDao, database: AppDatabase_Impl) : super(database) {
        tableId = 12
        this.owner = owner
    }

    /**
     * 6 pairs with bindLevels, which reads LevelDao's converter for the two decimal slots 8 and
     * 14.
     */
    constructor(owner: LevelDao, database: AppDatabase_Impl) : super(database) {
        tableId = 6
        this.owner = owner
    }

    constructor(owner: SubscriptionDao, database: AppDatabase_Impl) : super(database) {
        tableId = 19
        this.owner = owner
    }

    constructor(owner: PostDeferredAccessDao, database: AppDatabase_Impl) : super(database) {
        tableId = 11
        this.owner = owner
    }

    constructor(owner: PollDao, database: AppDatabase_Impl) : super(database) {
        tableId = 10
        this.owner = owner
    }

    /**
     * 18 pairs with bindSubscribers, which casts owner to SubscriberDao for its converter.
     */
    constructor(owner: SubscriberDao, database: AppDatabase_Impl) : super(database) {
        tableId = 18
        this.owner = owner
    }

    constructor(owner: BlogDonatesDao, database: AppDatabase_Impl) : super(database) {
        tableId = 1
        this.owner = owner
    }

    constructor(owner: DownloadFileDao, database: AppDatabase_Impl) : super(database) {
        tableId = 5
        this.owner = owner
    }

    constructor(owner: PostsSalesDao, database: AppDatabase_Impl) : super(database) {
        tableId = 17
        this.owner = owner
    }

    constructor(owner: NotificationDao, database: AppDatabase_Impl) : super(database) {
        tableId = 8
        this.owner = owner
    }

    /**
     * 21 pairs with bindUploadFile, which takes its converters from app.database.Converters, so
     * the UploadFileDao passed here is stored but not read during binding.
     */
    constructor(owner: UploadFileDao, database: AppDatabase_Impl) : super(database) {
        tableId = 21
        this.owner = owner
    }

    /**
     * 3 pairs with bindBlogs, which needs the BlogDao_Impl instance both for its __converters and
     * as the argument to BlogDao_Impl.subscriptionKindToString.
     */
    constructor(owner: BlogDao_Impl, database: AppDatabase_Impl) : super(database) {
        tableId = 3
        this.owner = owner
    }

    /**
     * 7 pairs with bindMessages, whose converters turn the message state into a name and the price
     * info into a double.
     */
    constructor(owner: MessageDaoImpl, database: AppDatabase_Impl) : super(database) {
        tableId = 7
        this.owner = owner
    }

    /**
     * 23 has no case of its own in createQuery or bind, so it reaches the else branches, which are
     * the VideoStreams query and bindVideoStream.
     */
    constructor(owner: VideoStreamDao_Impl, database: AppDatabase_Impl) : super(database) {
        tableId = 23
        this.owner = owner
    }

    /**
     * 4 pairs with bindChats, which passes this ChatDao to ChatDao.relationKindToString when a
     * chat has settings with a role.
     */
    constructor(owner: ChatDao, database: AppDatabase_Impl) : super(database) {
        tableId = 4
        this.owner = owner
    }

    constructor(owner: PostDao_Impl, database: AppDatabase_Impl) : super(database) {
        tableId = 16
        this.owner = owner
    }

    constructor(owner: PostCommentDao, database: AppDatabase_Impl) : super(database) {
        tableId = 15
        this.owner = owner
    }

    /**
     * 0 pairs with bindAudiofiles, which casts owner back to AudioFileDaoImpl for the access
     * status converter.
     */
    constructor(owner: AudioFileDaoImpl, database: AppDatabase_Impl) : super(database) {
        tableId = 0
        this.owner = owner
    }

    constructor(owner: VideoFileDao, database: AppDatabase_Impl) : super(database) {
        tableId = 22
        this.owner = owner
    }

    /**
     * Room compiles the returned text into a statement and may reuse it for later inserts through
     * the same adapter. The text must therefore depend only on tableId, which is set at
     * construction, and never on the entity being inserted. Every query lists one placeholder per
     * column, and the matching binder must bind exactly those indexes, from 1 up to the column
     * count.
     */
    override fun createQuery(): String {
        return when (tableId) {
            // OR IGNORE makes SQLite skip a row that hits a constraint conflict, such as a
            // duplicate key, without raising an error. nullif(?, 0) turns a bound _id of 0 into
            // NULL, so such an entity is written with a NULL key rather than key 0. Here _id is
            // slot 1, matching bindAudiofiles binding _id first, and the list has 24 slots.
            0 -> "INSERT OR IGNORE INTO `AudioFiles` (`_id`,`serverId`,`path`,`size`,`title`,`subtitle`,`titleOnPostScreen`,`subtitleOnPostScreen`,`url`,`signedQuery`,`blog`,`post`,`message`,`album`,`duration`,`owner`,`position`,`recentlyListenedNum`,`hasAccess`,`accessLastUpdateTime`,`accessAllowedEndTime`,`accessStatus`,`timePositionLastUpdateTime`,`gen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // _id is the seventh slot here, so bindBlogDonates binds _id at index 7. A BlogDonate
            // with _id 0 reaches the nullif at that slot and is written with NULL there. Nine
            // slots in all.
            1 -> "INSERT OR IGNORE INTO `BlogDonates` (`userId`,`type`,`targetServerId`,`amount`,`createdAt`,`position`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)"
            // Only reached through the general constructor with id 2. The 15 slots carry _id at
            // 14, where bindBlogEvents places it.
            2 -> "INSERT OR IGNORE INTO `BlogEvents` (`createdAt`,`eventType`,`amount`,`period`,`userId`,`levelServerId`,`promoServerId`,`postId`,`targetServerId`,`payoutSystem`,`destination`,`hash`,`position`,`_id`,`gen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)"
            // Twenty slots with _id at 18, matching bindBlogs binding localId at 1 and _id at 18.
            3 -> "INSERT OR IGNORE INTO `Blogs` (`owner`,`cover`,`priceLimitsPost`,`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`,`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`,`reactionsDisabled`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"
            // The relation_ columns at slots 12 to 20 follow gen. bindChats fills them from the
            // chat's settings, or with nine NULLs when there are none.
            4 -> "INSERT OR IGNORE INTO `Chats` (`user`,`blog`,`lastMessage`,`createdAt`,`unreadMsgCount`,`signedQuery`,`wsChannel`,`mute`,`_id`,`serverId`,`gen`,`relation_level`,`relation_needSub`,`relation_canWriteMe`,`relation_canWrite`,`relation_startAt`,`relation_isBlackListed`,`relation_isChatmateBlackListed`,`relation_type`,`relation_needDonation`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
            5 -> "INSERT OR IGNORE INTO `DownloadFiles` (`_id`,`serverId`,`url`,`path`,`title`,`encryptionKeyAlias`,`encryptionIV`,`signedQuery`,`size`,`mediaType`,`state`,`downloadOrd`,`elapsed`,`option`,`gen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            6 -> "INSERT OR IGNORE INTO `Levels` (`archivedAt`,`promoId`,`createAt`,`owner`,`blog`,`data`,`name`,`price`,`currencyPrice`,`offTime`,`promoDescription`,`promoActivationsLeft`,`discountPercent`,`discountPrice`,`discountEndTime`,`trialDays`,`flags`,`position`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"
            // The two donation_ columns come after gen at slots 16 and 17. bindMessages fills both
            // from priceInfo, or both with NULL.
            7 -> "INSERT OR IGNORE INTO `Messages` (`intServerId`,`price`,`currencyPrice`,`createdAt`,`previewType`,`chat`,`user`,`teaser`,`data`,`messageStats`,`state`,`flags`,`_id`,`serverId`,`gen`,`donation_price`,`donation_currency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)"
            // Nineteen slots; bindNotifications needs no owner, and _id meets the nullif at 17.
            8 -> "INSERT OR IGNORE INTO `Notifications` (`type`,`eventTime`,`isRead`,`authorId`,`postServerId`,`postBlogUrl`,`postTitle`,`postTeaserData`,`postData`,`commentServerId`,`commentData`,`commentAggregationCount`,`isDeleted`,`aggregationId`,`aggregationType`,`blogServerId`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"
            // Four slots: a bit set, the _id with nullif, serverId, and gen.
            9 -> "INSERT OR IGNORE INTO `NotificationsUpdateRemoteStateTask` (`tasks`,`_id`,`serverId`,`gen`) VALUES (?,nullif(?, 0),?,?)"
            10 -> "INSERT OR IGNORE INTO `Polls` (`post`,`title`,`finishTime`,`isFinished`,`isMultiple`,`isOwner`,`counter`,`answer`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"
            // No serverId column. The seven slots put _id at 6, and bindPostDeferredAccess follows
            // that layout.
            11 -> "INSERT OR IGNORE INTO `PostGarraLix` (`post`,`applyTime`,`subscriptionLevel`,`price`,`isCommentsDenied`,`_id`,`gen`) VALUES (?,?,?,?,?,nullif(?, 0),?)"
            // Nineteen slots with _id at 18. bindPostDraftEntity turns several fields into JSON
            // text before binding.
            12 -> "INSERT OR IGNORE INTO `PostDraftEntity` (`postServerId`,`blog`,`title`,`reactionsDisabled`,`isCommentsDenied`,`isPublished`,`advertiserInfo`,`postTeaserData`,`postData`,`subscriptionLevel`,`price`,`publishTime`,`tags`,`poll`,`updateAt`,`garraLix`,`waitVideo`,`_id`,`gen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)"
            // Same five-column layout as the next query, differing only in the target table. The
            // two binders are therefore line-for-line alike.
            13 -> "INSERT OR IGNORE INTO `PostUnitPosition` (`_id`,`serverId`,`position`,`postUnitType`,`gen`) VALUES (nullif(?, 0),?,?,?,?)"
            14 -> "INSERT OR IGNORE INTO `PostUnitPositionSend` (`_id`,`serverId`,`position`,`postUnitType`,`gen`) VALUES (nullif(?, 0),?,?,?,?)"
            // Twenty-three slots. The list_ columns at 20 to 23 come after gen and are filled from
            // the comment's settings object.
            15 -> "INSERT OR IGNORE INTO `PostsComments` (`intServerId`,`parentIntServerId`,`createdAt`,`updatedAt`,`authorRowId`,`postServerId`,`postRowId`,`commentData`,`flags`,`replyCount`,`replyId`,`replyToUserRowId`,`authorReaction`,`actorReaction`,`reactions`,`isDeletedRestorable`,`_id`,`serverId`,`gen`,`list_position`,`list_replyPosition`,`list_isFirst`,`list_isLast`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?)"
            // Twenty-five slots with _id at 23, serverId at 24 and gen last.
            16 -> "INSERT OR IGNORE INTO `Posts` (`blogServerId`,`blog`,`user`,`hasAccess`,`isPublished`,`isPinned`,`publishTime`,`currencyPrices`,`reacted`,`reactions`,`reactionsDisabled`,`signedQuery`,`numId`,`title`,`subscriptionLevel`,`isCommentsDenied`,`createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,`headlines`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"
            17 -> "INSERT OR IGNORE INTO `PostsSales` (`userId`,`postId`,`amount`,`hash`,`createdAt`,`position`,`_id`,`gen`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)"
            18 -> "INSERT OR IGNORE INTO `Subscribers` (`userServerId`,`price`,`subscribedAt`,`unsubscribedAt`,`isSubscribed`,`payments`,`position`,`_id`,`gen`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?)"
            19 -> "INSERT OR IGNORE INTO `Subscriptions` (`blog`,`name`,`offTime`,`level`,`price`,`onTime`,`nextPayTime`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?)"
            // Only reached through the general constructor with id 20. bindTargets then needs a
            // TargetDao owner.
            20 -> "INSERT OR IGNORE INTO `Targets` (`owner`,`blog`,`currentSum`,`targetSum`,`description`,`createdAt`,`finishTime`,`type`,`priority`,`currencyPrice`,`isOwner`,`position`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"
            // _id is first here as well. bindUploadFile fills 19 slots.
            21 -> "INSERT OR IGNORE INTO `UploadFiles` (`_id`,`serverId`,`parent`,`parentType`,`url`,`localUrl`,`title`,`size`,`mediaType`,`mimeType`,`width`,`height`,`unitResponse`,`state`,`error`,`uploadPart`,`complete`,`preview`,`gen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            22 -> "INSERT OR IGNORE INTO `VideoFiles` (`_id`,`serverId`,`blog`,`post`,`message`,`videoId`,`duration`,`preview`,`urls`,`title`,`owner`,`recentlyWatchedNum`,`hasAccess`,`width`,`height`,`accessLastUpdateTime`,`accessAllowedEndTime`,`accessStatus`,`gen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR IGNORE INTO `VideoStreams` (`_id`,`serverId`,`blog`,`subscriptionLevel`,`title`,`daNick`,`flags`,`teaser`,`data`,`vid`,`description`,`publishTime`,`startTime`,`wsStreamChannel`,`wsChatChannel`,`wsChatChannelPrivate`,`wsStreamViewersChannel`,`createdAt`,`viewersCount`,`likesCount`,`chatSameMessageTimeout`,`chatAnyMessageTimeout`,`serverIntId`,`gen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Fills the 24 AudioFiles slots in query order. Each nullable field goes through an explicit
     * null check and bindNull, because bindString and bindLong take non-null values. A null check
     * on the same property followed by !! re-reads it rather than using a smart cast.
     */
    private fun bindAudiofiles(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as AudioFileEntity).apply {
            // A value of 0 here becomes NULL through the query's nullif(?, 0).
            statement.bindLong(1, _id)
            if (this.serverId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, this.serverId!!)
            }
            if (this.path == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, this.path!!)
            }
            statement.bindLong(4, size)
            statement.bindString(5, title)
            if (this.subtitle == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, this.subtitle!!)
            }
            statement.bindString(7, titleOnPostScreen)
            statement.bindString(8, subtitleOnPostScreen)
            statement.bindString(9, url)
            if (this.signedQuery == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, this.signedQuery!!)
            }
            if (this.blogId == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, this.blogId!!)
            }
            if (this.postId == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, this.postId!!)
            }
            if (this.messageId == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, this.messageId!!)
            }
            if (this.album == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, this.album!!)
            }
            statement.bindLong(15, duration)
            statement.bindLong(16, ownerId)
            // Int fields are widened with toLong because the statement only has bindLong for
            // integers. Position 7 is stored as 7.
            statement.bindLong(17, position.toLong())
            if (this.recentlyListenedNum == null) {
                statement.bindNull(18)
            } else {
                statement.bindLong(18, this.recentlyListenedNum!!.toLong())
            }
            // Booleans are written as 1 or 0. true becomes 1L.
            statement.bindLong(19, (if (hasAccess) 1L else 0L))
            if (this.accessLastUpdateTime == null) {
                statement.bindNull(20)
            } else {
                statement.bindLong(20, this.accessLastUpdateTime!!)
            }
            if (this.accessAllowedEndTime == null) {
                statement.bindNull(21)
            } else {
                statement.bindLong(21, this.accessAllowedEndTime!!)
            }
            // The access status goes through the owning AudioFileDaoImpl's converters, so an owner
            // of another type throws here. A null result from the converter is written as NULL.
            val accessStatusName = (owner as AudioFileDaoImpl).converters.mediaAccessStatusName(this.accessStatus)
            if (accessStatusName == null) {
                statement.bindNull(22)
            } else {
                statement.bindString(22, accessStatusName)
            }
            if (this.timePositionLastUpdateTime == null) {
                statement.bindNull(23)
            } else {
                statement.bindLong(23, this.timePositionLastUpdateTime!!)
            }
            statement.bindLong(24, gen)
        }
    }

    /**
     * Binds nine slots. amount goes through writeDecimalValue with BlogDonatesDao's converters at
     * index 4, and _id is bound seventh to meet the query's nullif at that position.
     */
    private fun bindBlogDonates(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as BlogDonate).apply {
            statement.bindLong(1, localId)
            statement.bindString(2, userServerId)
            if (this.message == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, this.message!!)
            }
            val converters = (owner as BlogDonatesDao).converters
            // writeDecimalValue writes the decimal into the slot given as its last argument, so
            // the index here must match the query's fourth placeholder.
            writeDecimalValue(converters, amount, statement, 4)
            statement.bindLong(5, createdTime)
            statement.bindLong(6, status.toLong())
            statement.bindLong(7, _id)
            if (this.serverId == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, this.serverId!!)
            }
            statement.bindLong(9, gen)
        }
    }

    /**
     * Reached only when tableId is 2, which only the general constructor can set. The owner must
     * be a BlogEventDao, whose converter handles the decimal amount at slot 3.
     */
    private fun bindBlogEvents(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as BlogEvent).apply {
            statement.bindLong(1, localId)
            statement.bindString(2, type)
            val converters = (owner as BlogEventDao).converter
            writeDecimalValue(converters, amount, statement, 3)
            if (this.userCount == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, this.userCount!!.toLong())
            }
            if (this.userId == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, this.userId!!)
            }
            if (this.userName == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, this.userName!!)
            }
            if (this.avatarUrl == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, this.avatarUrl!!)
            }
            if (this.blogId == null) {
                statement.bindNull(8)
            } else {
                statement.bindLong(8, this.blogId!!)
            }
            if (this.postServerId == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, this.postServerId!!)
            }
            if (this.targetServerId == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, this.targetServerId!!)
            }
            if (this.note == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, this.note!!)
            }
            statement.bindLong(12, createdTime)
            statement.bindLong(13, status.toLong())
            // _id is slot 14 and gen slot 15, the last two placeholders of the BlogEvents query.
            statement.bindLong(14, _id)
            statement.bindLong(15, gen)
        }
    }

    /**
     * Binds 20 slots. It takes the DAO instance once, because both the status conversion and the
     * tag list conversion need it.
     */
    private fun bindBlogs(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as Blog).apply {
            val blogDao = owner as BlogDao_Impl
            val blogConverters = blogDao.`__converters`
            statement.bindLong(1, localId)
            statement.bindLong(2, ownerId)
            statement.bindLong(3, postsCount.toLong())
            statement.bindLong(4, subscribersCount.toLong())
            statement.bindLong(5, followersCount.toLong())
            statement.bindLong(6, donatesCount.toLong())
            // A null attributes or null bits collapses to 0, so a missing bit set and an empty one
            // are stored the same way.
            statement.bindLong(7, (attributes?.bits?.toLong() ?: 0L))
            statement.bindString(8, title)
            statement.bindString(9, url)
            statement.bindLong(10, levelsCount.toLong())
            statement.bindLong(11, mediaCount.toLong())
            // The status goes through a static helper on BlogDao_Impl that takes the DAO instance
            // as its first argument.
            statement.bindString(12, BlogDao_Impl.subscriptionKindToString(blogDao, status))
            statement.bindString(13, description)
            statement.bindString(14, signedQuery)
            statement.bindString(15, teaser)
            // tags is stored as a single JSON text column produced by the DAO's converters.
            statement.bindString(16, blogConverters.listToJsonString(tags))
            statement.bindLong(17, (if (isVerified) 1L else 0L))
            statement.bindLong(18, _id)
            if (serverId == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, serverId!!)
            }
            statement.bindLong(20, gen)
        }
    }

    /**
     * Binds 15 slots. The media type conversion needs the DAO instance, while the state conversion
     * is a static helper.
     */
    private fun bindDownloadFiles(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as DownloadFileEntity).apply {
            val downloadFileDao = owner as DownloadFileDao
            statement.bindLong(1, _id)
            statement.bindString(2, serverId)
            statement.bindString(3, url)
            if (this.path == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, this.path!!)
            }
            statement.bindString(5, title)
            if (this.encryptionKeyAlias == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, this.encryptionKeyAlias!!)
            }
            // The IV's array is bound as a BLOB. A null encryptionIV gives NULL rather than an
            // empty blob.
            val encryptionIVBytes = encryptionIV?.array
            if (encryptionIVBytes == null) {
                statement.bindNull(7)
            } else {
                statement.bindBlob(7, encryptionIVBytes)
            }
            if (this.signedQuery == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, this.signedQuery!!)
            }
            statement.bindLong(9, size)
            // run puts the DownloadFileDao companion in scope while the call itself goes to the
            // instance, so an owner of another type fails at the cast above first.
            statement.bindString(10, DownloadFileDao.run { downloadFileDao.mediaTypeToString(mediaType) })
            statement.bindString(11, DownloadFileDao.downloadStateToString(state))
            // downloadOrd is an optional Int. It is widened when present and written as NULL when
            // absent.
            if (this.downloadOrd == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, this.downloadOrd!!.toLong())
            }
            statement.bindLong(13, elapsed)
            if (this.option == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, this.option!!)
            }
            statement.bindLong(15, gen)
        }
    }

    /**
     * Binds 21 slots. Prices go through LevelDao's converter at slots 8 and 14, and _id lands at
     * 19 for the nullif.
     */
    private fun bindLevels(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as Level).apply {
            val levelConverters = (owner as LevelDao).converter
            if (this.blogId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, this.blogId!!)
            }
            if (this.title == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, this.title!!)
            }
            statement.bindLong(3, order)
            if (this.createdTime == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, this.createdTime!!)
            }
            if (this.updatedTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, this.updatedTime!!)
            }
            statement.bindString(6, data)
            statement.bindString(7, name)
            // writeDecimalValue is called twice with the same converter, once for price at 8 and
            // once for totalAmount at 14.
            writeDecimalValue(levelConverters, price, statement, 8)
            statement.bindString(9, currency)
            if (this.minAmount == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, this.minAmount!!)
            }
            if (this.slug == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, this.slug!!)
            }
            if (this.rank == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, this.rank!!.toLong())
            }
            if (this.position == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, this.position!!.toLong())
            }
            writeDecimalValue(levelConverters, totalAmount, statement, 14)
            if (this.postsCount == null) {
                statement.bindNull(15)
            } else {
                statement.bindLong(15, this.postsCount!!)
            }
            if (this.donatesCount == null) {
                statement.bindNull(16)
            } else {
                statement.bindLong(16, this.donatesCount!!.toLong())
            }
            // A null attributes object or null bits is written as 0, as in bindBlogs.
            statement.bindLong(17, (attributes?.bits?.toLong() ?: 0L))
            statement.bindLong(18, count.toLong())
            statement.bindLong(19, _id)
            if (this.serverId == null) {
                statement.bindNull(20)
            } else {
                statement.bindString(20, this.serverId!!)
            }
            statement.bindLong(21, gen)
        }
    }

    /**
     * Binds 17 slots. Fifteen come from the message itself, with gen at 15, and the last two come
     * from priceInfo.
     */
    private fun bindMessages(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as Message).apply {
            val messageConverters = (owner as MessageDaoImpl).converters
            statement.bindLong(1, localId)
            writeDecimalValue(messageConverters, price, statement, 2)
            statement.bindString(3, currency)
            statement.bindLong(4, createdTime)
            statement.bindString(5, signedQuery)
            statement.bindLong(6, updatedTime)
            statement.bindLong(7, chatLocalId)
            statement.bindString(8, teaser)
            statement.bindString(9, data)
            // Gson.toJson writes the text null for a null value, so this slot receives a string
            // and never SQL NULL from here.
            statement.bindString(10, app.ui.helpers.AppHelpers.gson.toJson(stats))
            // The state is stored by name through MessageDaoImpl's converters.
            statement.bindString(11, messageConverters.messageStateName(state))
            // Flags are stored as their bits value, 0 when flags or bits is null.
            statement.bindLong(12, (this@apply.flags?.bits?.toLong() ?: 0L))
            statement.bindLong(13, _id)
            if (this.serverId == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, this.serverId!!)
            }
            statement.bindLong(15, gen)
            // let returns the Unit from bindString, which is not null, so the run branch runs only
            // when priceInfo itself is null. Either both donation slots are filled or both are
            // NULL.
            priceInfo?.let {
                statement.bindDouble(16, messageConverters.bigDecimalToDouble(it.price))
                statement.bindString(17, it.currency)
            } ?: run {
                statement.bindNull(16)
                statement.bindNull(17)
            }
        }
    }

    /**
     * Binds 19 slots without touching owner, so any owner type works for id 8. Most fields are
     * optional strings or longs written as NULL when absent.
     */
    private fun bindNotifications(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as NotificationEntity).apply {
            val type = this.type
            // The enum is stored by its name. A null type stores NULL.
            val typeName = type?.name
            if (typeName == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, typeName)
            }
            statement.bindLong(2, eventTime)
            // The two booleans in this table, isRead at 3 and isDeleted at 13, are stored as 1 or
            // 0.
            statement.bindLong(3, (if (isRead) 1L else 0L))
            if (this.authorId == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, this.authorId!!)
            }
            if (this.postId == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, this.postId!!)
            }
            if (this.postSlug == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, this.postSlug!!)
            }
            if (this.postTitle == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, this.postTitle!!)
            }
            if (this.postTeaserData == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, this.postTeaserData!!)
            }
            if (this.postData == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, this.postData!!)
            }
            if (this.commentServerId == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, this.commentServerId!!)
            }
            if (this.commentData == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, this.commentData!!)
            }
            if (this.commentAggregationCount == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, this.commentAggregationCount!!.toLong())
            }
            statement.bindLong(13, (if (isDeleted) 1L else 0L))
            if (this.aggregationId == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, this.aggregationId!!)
            }
            if (this.aggregationType == null) {
                statement.bindNull(15)
            } else {
                statement.bindString(15, this.aggregationType!!)
            }
            if (this.blogServerId == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, this.blogServerId!!)
            }
            statement.bindLong(17, _id)
            if (this.serverId == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, this.serverId!!)
            }
            statement.bindLong(19, gen)
        }
    }

    /**
     * Binds the four slots of NotificationsUpdateRemoteStateTask. tasks is stored as its bits
     * value, and a null tasks or null bits is stored as 0.
     */
    private fun bindNotificationsUpdateRemoteStateTask(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as NotificationsUpdateRemoteStateTaskEntity).apply {
            statement.bindLong(1, (tasks?.bits?.toLong() ?: 0L))
            // _id meets nullif at slot 2, so a task with _id 0 gets a NULL key.
            statement.bindLong(2, _id)
            if (this.serverId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, this.serverId!!)
            }
            statement.bindLong(4, gen)
        }
    }

    /**
     * Binds 11 slots. Three booleans become 1 or 0, and the answer list becomes JSON through
     * PollDao's converters.
     */
    private fun bindPoll(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as PollEntity).apply {
            if (this.postId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, this.postId!!)
            }
            statement.bindString(2, title)
            if (this.finishTime == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, this.finishTime!!)
            }
            statement.bindLong(4, (if (isFinished) 1L else 0L))
            statement.bindLong(5, (if (isMultiple) 1L else 0L))
            statement.bindLong(6, (if (isOwner) 1L else 0L))
            statement.bindLong(7, counter.toLong())
            val pollConverter = (owner as PollDao).converters
            // The answer list is serialized to one JSON string, so this column holds text rather
            // than a row per answer.
            statement.bindString(8, pollConverter.listToJson(answer))
            statement.bindLong(9, _id)
            if (this.serverId == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, this.serverId!!)
            }
            statement.bindLong(11, gen)
        }
    }

    /**
     * Binds the seven slots of the PostGarraLix query. That query has no serverId, so _id is slot
     * 6 and gen slot 7.
     */
    private fun bindPostDeferredAccess(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as PostDeferredAccessEntity).apply {
            statement.bindLong(1, postId)
            statement.bindLong(2, applyTime)
            if (this.subscriptionLevelId == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, this.subscriptionLevelId!!)
            }
            val deferredAccessConverters = (owner as PostDeferredAccessDao).converters
            // The price is converted to a double by the DAO's converters and bound as a REAL
            // rather than as text.
            statement.bindDouble(4, deferredAccessConverters.bigDecimalToDouble(price))
            statement.bindLong(5, (if (isCommentsDenied) 1L else 0L))
            statement.bindLong(6, _id)
            statement.bindLong(7, gen)
        }
    }

    /**
     * Binds 19 slots for a draft. Price, tags and the poll are turned into stored forms before
     * binding, and _id is bound at 18 for the nullif.
     */
    private fun bindPostDraftEntity(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as PostDraftEntity).apply {
            val postDraftConverters = (owner as PostDraftDao).converters
            if (this.postServerId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, this.postServerId!!)
            }
            statement.bindLong(2, blogId)
            if (this.title == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, this.title!!)
            }
            statement.bindLong(4, (if (reactionsDisabled) 1L else 0L))
            statement.bindLong(5, (if (isCommentsDenied) 1L else 0L))
            statement.bindLong(6, (if (isPublished) 1L else 0L))
            if (this.advertiserInfo == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, this.advertiserInfo!!)
            }
            statement.bindString(8, postTeaserData)
            statement.bindString(9, postData)
            if (this.subscriptionLevelId == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, this.subscriptionLevelId!!)
            }
            // Same double conversion as bindPostDeferredAccess, through PostDraftDao's converters.
            statement.bindDouble(11, postDraftConverters.bigDecimalToDouble(price))
            statement.bindLong(12, publishTime)
            // Tags become one JSON text through the draft DAO's converters.
            statement.bindString(13, postDraftConverters.listToJsonString(tags))
            statement.bindString(14, app.ui.helpers.AppHelpers.gson.toJson(poll))
            statement.bindLong(15, updateAt)
            // garraLix is serialized only when present, so a null one takes L at 16. poll at
            // 14 is passed to toJson without such a check.
            val deferredAccessJson = garraLix?.let { app.ui.helpers.AppHelpers.gson.toJson(it) }
            if (deferredAccessJson == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, deferredAccessJson)
            }
            // waitVideo is stored as 1 or 0, followed by _id and gen.
            statement.bindLong(17, (if (waitVideo) 1L else 0L))
            statement.bindLong(18, _id)
            statement.bindLong(19, gen)
        }
    }

    /**
     * Binds the five PostUnitPosition slots. The unit type is stored by enum name, and NULL is
     * stored when the type is null.
     */
    private fun bindPostUnitPosition(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as PostUnitPositionEntity).apply {
            statement.bindLong(1, _id)
            if (this.serverId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, this.serverId!!)
            }
            statement.bindLong(3, position)
            val postUnitType = this.postUnitType
            val unitTypeName = postUnitType?.name
            if (unitTypeName == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, unitTypeName)
            }
            statement.bindLong(5, gen)
        }
    }

    /**
     * Identical to bindPostUnitPosition except for the entity class it casts to, because the Send
     * table's query has the same five columns.
     */
    private fun bindPostUnitPositionSend(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as PostUnitPositionSendEntity).apply {
            statement.bindLong(1, _id)
            if (this.serverId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, this.serverId!!)
            }
            statement.bindLong(3, position)
            val postUnitType = this.postUnitType
            val unitTypeName = postUnitType?.name
            if (unitTypeName == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, unitTypeName)
            }
            statement.bindLong(5, gen)
        }
    }

    /**
     * Binds 23 slots. Nullable ids and text use one-line null checks, reactions use
     * PostCommentDao's converters, and the settings object fills the four list_ slots.
     */
    private fun bindPostsComments(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as PostComment).apply {
            val postsConverters = (owner as PostCommentDao).converters
            // Each column gets the field PostCommentDao's readers fill from it, so a saved comment reads
            // back the same.
            statement.bindLong(1, intServerId)
            if (parentIntServerId == null) statement.bindNull(2) else statement.bindLong(2, parentIntServerId!!)
            statement.bindLong(3, createdAt)
            statement.bindLong(4, updatedAt)
            statement.bindLong(5, authorRowId)
            statement.bindString(6, postServerId)
            if (postRowId == null) statement.bindNull(7) else statement.bindLong(7, postRowId!!)
            if (commentData == null) statement.bindNull(8) else statement.bindString(8, commentData!!)
            // flags is read without a null check here, so its bits are always written. No 0
            // default is involved.
            statement.bindLong(9, flags.bits.toLong())
            statement.bindLong(10, replyCount.toLong())
            if (replyId == null) statement.bindNull(11) else statement.bindLong(11, replyId!!)
            if (replyToUserRowId == null) statement.bindNull(12) else statement.bindLong(12, replyToUserRowId!!)
            // The converter may return null for a reaction, which is then stored as NULL. Author
            // and actor reactions are converted independently.
            val authorReactionName = postsConverters.reactionTypeName(authorReaction)
            if (authorReactionName == null) statement.bindNull(13) else statement.bindString(13, authorReactionName)
            val actorReactionName = postsConverters.reactionTypeName(actorReaction)
            if (actorReactionName == null) statement.bindNull(14) else statement.bindString(14, actorReactionName)
            // The reactions map is stored as one JSON text.
            statement.bindString(15, postsConverters.mapToJson(reactions))
            statement.bindLong(16, (if (isDeletedRestorable) 1L else 0L))
            statement.bindLong(17, _id)
            if (this.serverId == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, this.serverId!!)
            }
            statement.bindLong(19, gen)
            // settings supplies the last four slots. Its position values are widened and its two
            // flags are stored as 1 or 0.
            statement.bindLong(20, settings.position.toLong())
            statement.bindLong(21, settings.replyPosition.toLong())
            statement.bindLong(22, (if (settings.isFirst) 1L else 0L))
            statement.bindLong(23, (if (settings.isLast) 1L else 0L))
        }
    }

    /**
     * Binds 25 slots. Reactions go through PostDao_Impl's converters, three fields are serialized
     * with Gson, and _id, serverId and gen close the list.
     */
    private fun bindPosts(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as Post).apply {
            val postConverters = (owner as PostDao_Impl).converters
            // Each column gets the field PostDao_Impl.readPost fills from it, so a saved post reads
            // back the same.
            if (blogServerId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, blogServerId!!)
            }
            statement.bindLong(2, blog)
            statement.bindLong(3, user)
            statement.bindLong(4, (if (hasAccess) 1L else 0L))
            statement.bindLong(5, (if (isPublished) 1L else 0L))
            statement.bindLong(6, (if (isPinned) 1L else 0L))
            statement.bindLong(7, publishTime)
            // currencyPrices (mediaMap) and headlines (attachments) are stored as JSON.
            statement.bindString(8, app.ui.helpers.AppHelpers.gson.toJson(mediaMap))
            // A null reaction name, or a reaction the converter maps to null, is stored as NULL.
            val reactionName = postConverters.reactionTypeName(reaction)
            if (reactionName == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, reactionName)
            }
            // reactions uses the DAO's map converter rather than the shared Gson instance used for
            // slots 8 and 22.
            statement.bindString(10, postConverters.mapToJson(reactions))
            statement.bindLong(11, (if (reactionsDisabled) 1L else 0L))
            statement.bindString(12, signedQuery)
            statement.bindLong(13, numId)
            if (this.title == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, this.title!!)
            }
            if (this.subscriptionLevelId == null) {
                statement.bindNull(15)
            } else {
                statement.bindLong(15, this.subscriptionLevelId!!)
            }
            statement.bindLong(16, (if (isCommentsDenied) 1L else 0L))
            statement.bindLong(17, createdAt)
            statement.bindString(18, postTeaserData)
            statement.bindString(19, postData)
            // commentsCnt fills the comments column at slot 20.
            statement.bindLong(20, commentsCnt)
            if (this.advertiserInfo == null) {
                statement.bindNull(21)
            } else {
                statement.bindString(21, this.advertiserInfo!!)
            }
            statement.bindString(22, app.ui.helpers.AppHelpers.gson.toJson(attachments))
            statement.bindLong(23, _id)
            if (this.serverId == null) {
                statement.bindNull(24)
            } else {
                statement.bindString(24, this.serverId!!)
            }
            statement.bindLong(25, gen)
        }
    }

    /**
     * Binds the eight PostsSales slots. The price is written at slot 3 through PostsSalesDao's
     * converters, with _id at 7 and gen at 8.
     */
    private fun bindPostsSales(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as PostSale).apply {
            val postsSalesConverters = (owner as PostsSalesDao).converters
            statement.bindLong(1, postId)
            statement.bindLong(2, buyerId)
            writeDecimalValue(postsSalesConverters, price, statement, 3)
            statement.bindLong(4, createdTime)
            statement.bindLong(5, amount)
            // quantity is an Int widened to fill slot 6.
            statement.bindLong(6, quantity.toLong())
            statement.bindLong(7, _id)
            statement.bindLong(8, gen)
        }
    }

    /**
     * Binds nine slots. Two decimals, monthlyPrice at 2 and totalPaid at 6, go through
     * SubscriberDao's converter.
     */
    private fun bindSubscribers(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as Subscriber).apply {
            val subscriberConverters = (owner as SubscriberDao).converter
            statement.bindString(1, userServerId)
            writeDecimalValue(subscriberConverters, monthlyPrice, statement, 2)
            statement.bindLong(3, userId)
            if (this.expireTime == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, this.expireTime!!)
            }
            // isActive is stored as 1 or 0 at slot 5.
            statement.bindLong(5, (if (isActive) 1L else 0L))
            writeDecimalValue(subscriberConverters, totalPaid, statement, 6)
            statement.bindLong(7, level.toLong())
            statement.bindLong(8, _id)
            statement.bindLong(9, gen)
        }
    }

    /**
     * Binds ten slots. The price is written at 5 through SubscriptionDao's converters, and _id is
     * at 8 for the nullif.
     */
    private fun bindSubscriptions(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as Subscription).apply {
            val subscriptionConverters = (owner as SubscriptionDao).converters
            statement.bindLong(1, blogId)
            statement.bindString(2, plan)
            statement.bindLong(3, startTime)
            statement.bindLong(4, status.toLong())
            writeDecimalValue(subscriptionConverters, price, statement, 5)
            statement.bindLong(6, endTime)
            statement.bindLong(7, ownerId)
            statement.bindLong(8, _id)
            if (this.serverId == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, this.serverId!!)
            }
            statement.bindLong(10, gen)
        }
    }

    /**
     * Reached only when tableId is 20, through the general constructor. The owner must be a
     * TargetDao for the two decimal slots 3 and 4.
     */
    private fun bindTargets(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as Target).apply {
            val targetConverters = (owner as TargetDao).converters
            if (this.goalId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, this.goalId!!)
            }
            if (this.endTime == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, this.endTime!!)
            }
            writeDecimalValue(targetConverters, amount, statement, 3)
            writeDecimalValue(targetConverters, collectedAmount, statement, 4)
            statement.bindString(5, description)
            statement.bindLong(6, blogId)
            if (this.createdTime == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, this.createdTime!!)
            }
            // type is stored by enum name with no null branch, so it must be non-null.
            statement.bindString(8, type.name)
            statement.bindLong(9, sortOrder)
            statement.bindString(10, currency)
            // isCompleted becomes 1 or 0, then count is widened from Int for slot 12.
            statement.bindLong(11, (if (isCompleted) 1L else 0L))
            statement.bindLong(12, count.toLong())
            statement.bindLong(13, _id)
            if (this.serverId == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, this.serverId!!)
            }
            statement.bindLong(15, gen)
        }
    }

    /**
     * Binds 19 slots. It uses the shared app.database.Converters object and static UploadFileDao
     * helpers, so it never reads owner.
     */
    private fun bindUploadFile(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as UploadFileEntity).apply {
            val uploadConverters = app.database.Converters
            statement.bindLong(1, _id)
            if (this.serverId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, this.serverId!!)
            }
            statement.bindLong(3, this.parentId)
            // The parent type is stored as a name produced by the shared converters.
            statement.bindString(4, uploadConverters.parentTypeName(this.parentType))
            if (this.url == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, this.url!!)
            }
            statement.bindString(6, localUrl)
            statement.bindString(7, title)
            statement.bindLong(8, size)
            // Media type and upload state are turned into strings by static helpers on
            // UploadFileDao.
            statement.bindString(9, UploadFileDao.__MediaType_enumToString(mediaType))
            statement.bindString(10, mimeType)
            statement.bindLong(11, this.width.toLong())
            statement.bindLong(12, this.height.toLong())
            if (this.unitResponse == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, this.unitResponse!!)
            }
            statement.bindString(14, UploadFileDao.uploadStateToString(state))
            // error is stored by enum name with no null branch.
            statement.bindString(15, error.name)
            // uploadPart becomes one JSON text through the shared converters.
            statement.bindString(16, uploadConverters.uploadPartToJson(uploadPart))
            statement.bindLong(17, (if (complete) 1L else 0L))
            if (this.preview == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, this.preview!!)
            }
            statement.bindLong(19, gen)
        }
    }

    /**
     * Binds 19 slots. _id is first for the nullif, and the access status name comes from
     * VideoFileDao's __converters.
     */
    private fun bindVideoFile(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as VideoFileEntity).apply {
            val videoConverters = (owner as VideoFileDao).`__converters`
            statement.bindLong(1, _id)
            if (this.serverId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, this.serverId!!)
            }
            if (this.blogId == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, this.blogId!!)
            }
            if (this.postId == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, this.postId!!)
            }
            if (this.messageId == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, this.messageId!!)
            }
            if (this.videoId == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, this.videoId!!)
            }
            statement.bindLong(7, duration)
            if (this.preview == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, this.preview!!)
            }
            // urls is serialized with the shared Gson instance. Gson writes the text null for a
            // null value, so this slot never gets SQL NULL from here.
            statement.bindString(9, app.ui.helpers.AppHelpers.gson.toJson(urls))
            statement.bindString(10, title)
            statement.bindLong(11, ownerId)
            if (this.recentlyWatchedNum == null) {
                statement.bindNull(12)
            } else {
                statement.bindLong(12, this.recentlyWatchedNum!!.toLong())
            }
            statement.bindLong(13, (if (hasAccess) 1L else 0L))
            // width and height are optional Ints. They are widened when present and written as
            // NULL when absent.
            if (this.width == null) {
                statement.bindNull(14)
            } else {
                statement.bindLong(14, this.width!!.toLong())
            }
            if (this.height == null) {
                statement.bindNull(15)
            } else {
                statement.bindLong(15, this.height!!.toLong())
            }
            if (this.accessLastUpdateTime == null) {
                statement.bindNull(16)
            } else {
                statement.bindLong(16, this.accessLastUpdateTime!!)
            }
            if (this.accessAllowedEndTime == null) {
                statement.bindNull(17)
            } else {
                statement.bindLong(17, this.accessAllowedEndTime!!)
            }
            // A null result from the access status converter is stored as NULL.
            val accessStatusName = videoConverters.mediaAccessStatusName(this.accessStatus)
            if (accessStatusName == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, accessStatusName)
            }
            statement.bindLong(19, gen)
        }
    }

    /**
     * Binds the 24 VideoStreams slots without reading owner. This binder serves id 23 and every
     * other id outside 0 to 22.
     */
    private fun bindVideoStream(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as VideoStreamEntity).apply {
            statement.bindLong(1, _id)
            if (this.serverId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, this.serverId!!)
            }
            statement.bindLong(3, blogId)
            if (this.subscriptionLevelId == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, this.subscriptionLevelId!!)
            }
            statement.bindString(5, title)
            if (this.daNick == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, this.daNick!!)
            }
            val videoStreamFlags = flags
            // A null flags or null bits is stored as 0.
            statement.bindLong(7, (videoStreamFlags?.bits?.toLong() ?: 0L))
            if (this.teaser == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, this.teaser!!)
            }
            if (this.data == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, this.data!!)
            }
            if (this.vid == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, this.vid!!)
            }
            if (this.description == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, this.description!!)
            }
            statement.bindLong(12, publishTime)
            if (this.startTime == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, this.startTime!!)
            }
            statement.bindString(14, wsStreamChannel)
            statement.bindString(15, wsChatChannel)
            if (this.wsChatChannelPrivate == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, this.wsChatChannelPrivate!!)
            }
            if (this.wsStreamViewersChannel == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, this.wsStreamViewersChannel!!)
            }
            statement.bindLong(18, createdAt)
            statement.bindLong(19, viewersCount.toLong())
            statement.bindLong(20, likesCount.toLong())
            statement.bindLong(21, chatSameMessageTimeout.toLong())
            statement.bindLong(22, chatAnyMessageTimeout.toLong())
            // serverIntId and gen fill the last two slots, 23 and 24.
            statement.bindLong(23, serverIntId)
            statement.bindLong(24, gen)
        }
    }

    /**
     * Room calls this for each entity once the statement from createQuery is ready. The when
     * mirrors createQuery branch for branch, so the chosen binder fills the slot layout of the
     * query that was compiled. obj must be the entity class that binder casts to; otherwise
     * ClassCastException is thrown before any slot is bound.
     */
    override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        when (tableId) {
            0 -> bindAudiofiles(statement, obj)
            1 -> bindBlogDonates(statement, obj)
            2 -> bindBlogEvents(statement, obj)
            3 -> bindBlogs(statement, obj)
            4 -> bindChats(statement, obj)
            5 -> bindDownloadFiles(statement, obj)
            6 -> bindLevels(statement, obj)
            7 -> bindMessages(statement, obj)
            8 -> bindNotifications(statement, obj)
            9 -> bindNotificationsUpdateRemoteStateTask(statement, obj)
            10 -> bindPoll(statement, obj)
            11 -> bindPostDeferredAccess(statement, obj)
            12 -> bindPostDraftEntity(statement, obj)
            13 -> bindPostUnitPosition(statement, obj)
            14 -> bindPostUnitPositionSend(statement, obj)
            15 -> bindPostsComments(statement, obj)
            16 -> bindPosts(statement, obj)
            17 -> bindPostsSales(statement, obj)
            18 -> bindSubscribers(statement, obj)
            19 -> bindSubscriptions(statement, obj)
            20 -> bindTargets(statement, obj)
            21 -> bindUploadFile(statement, obj)
            22 -> bindVideoFile(statement, obj)
            else -> bindVideoStream(statement, obj)
        }
    }

    /**
     * Binds 20 slots. The first eleven come from the chat itself, and the nine relation_ slots
     * come from its settings.
     */
    private fun bindChats(statement: androidx.sqlite.db.SupportSQLiteStatement, obj: Any) {
        (obj as Chat).apply {
            val chatDao = owner as ChatDao
            statement.bindLong(1, localId)
            if (this.userId == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, this.userId!!)
            }
            if (this.ownerId == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, this.ownerId!!)
            }
            statement.bindLong(4, createdTime)
            statement.bindLong(5, unreadCount.toLong())
            statement.bindString(6, signedQuery)
            statement.bindString(7, wsChannel)
            statement.bindLong(8, (if (isMuted) 1L else 0L))
            statement.bindLong(9, _id)
            if (this.serverId == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, this.serverId!!)
            }
            statement.bindLong(11, gen)
            val chatSettings = settings
            // When settings is present each relation field is bound, with nullable ids and role
            // checked one by one. When it is absent, slots 12 to 20 are all NULL.
            if (chatSettings != null) {
                if (chatSettings.userId == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, chatSettings.userId!!)
                }
                val role = chatSettings.role
                if (role == null) {
                    statement.bindNull(13)
                } else {
                    // The role is stored as a string from a static ChatDao helper, which takes the
                    // DAO instance as its first argument.
                    statement.bindString(13, ChatDao.relationKindToString(chatDao, role))
                }
                statement.bindLong(14, (if (chatSettings.isBlocked) 1L else 0L))
                statement.bindLong(15, (if (chatSettings.isNotify) 1L else 0L))
                if (chatSettings.lastReadId == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindLong(16, chatSettings.lastReadId!!)
                }
                statement.bindLong(17, (if (chatSettings.isPinned) 1L else 0L))
                statement.bindLong(18, (if (chatSettings.isMutedNotification) 1L else 0L))
                // lastMessageText is bound without a null check, so it must be non-null whenever
                // settings exists.
                statement.bindString(19, chatSettings.lastMessageText)
                statement.bindLong(20, (if (chatSettings.isDeleted) 1L else 0L))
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
        }
    }
}
