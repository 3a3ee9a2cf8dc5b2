/*
 * Reads and writes rows of the Posts table for a Room database and builds FeedPostCompositeEntity
 * values, each pairing one post with its related rows from other tables. getById and getByServerId
 * run the post query inside a transaction. A first pass over the cursor gathers related keys into
 * LongSparseArray maps, each load* helper fills one map with a batched IN query, and a second look
 * at the first row builds the composite. readPost is a lenient mapper behind queryRow and
 * queryRows, while findByServerId maps strictly. Inserts and updates go through the adapters held
 * in fields, and every path shares the same database and converters.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Level
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.PriceType
import app.cache.entities.SubscriptionFlag
import app.cache.entities.Tag
import app.cache.entities.User
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.collection.LongSparseArray
import app.core.StringUtils
import app.download.AppHelpers
import app.storage2.Flags32
import app.video.FeedPostCompositeEntity
import app.video.UserCompositeEntity
import app.database.Converters
import androidx.room.RoomSQLiteQuery
import entity.Entity
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PollOptionEntity
import java.util.ArrayList

/**
 * DAO for the Posts table that extends BaseEntityDao with the table name "Posts" and overrides its
 * insertRow, updateRow, executeUpdate, queryRows, createEntity and queryRow hooks. Besides those
 * overrides it exposes the relation loaders and the composite lookups. All state is set once in
 * init and is read-only afterwards, so an instance holds no per-query data; each query creates and
 * closes its own cursor and maps.
 */
class PostDao_Impl(database: AppDatabase_Impl) : BaseEntityDao<Post>("Posts") {
    /**
     * Database handle used for every query, transaction and adapter in this class. It is assigned
     * in init from the constructor parameter, and the adapters and statements are built from that
     * same parameter, so they all talk to one database.
     */
    val database: AppDatabase_Impl

    /**
     * Holds the Converters object that turns stored text columns into richer values. Methods copy
     * it into a local before their row loops, while toReactionType and doubleToBigDecimal are
     * called on Converters directly; both routes reach the same object.
     */
    val converters: Converters = Converters

    /**
     * Performs the insert for insertRow and returns the new row id. It is built with this DAO and
     * the database, and it is called only while insertRow holds a transaction.
     */
    val insertAdapter: MultiTableInsertAdapter

    /**
     * Performs the update for updateRow and returns a count. It is used only while updateRow holds
     * a transaction.
     */
    val updateAdapter: EntityUpdateAdapters

    /**
     * This field and the two after it are statements created in init from the same database, each
     * with its own integer argument, and they are kept for the DAO's lifetime.
     */
    val deleteStatement: PostsSqlStatement

    val clearStatement: PostsSqlStatement

    val resetStatement: PostsSqlStatement

    /**
     * Assigns every val that has no initializer. Kotlin requires each one to be set exactly once
     * here, so adding a field without an initializer means adding its assignment to this block.
     */
    init {
        this.database = database
        insertAdapter = MultiTableInsertAdapter(this, database)
        EntityDeleteOrUpdateAdapter(database, false, 19)
        this.updateAdapter = EntityUpdateAdapters(this, database)
        deleteStatement = PostsSqlStatement(database, 25)
        clearStatement = PostsSqlStatement(database, 26)
        resetStatement = PostsSqlStatement(database, 27)
    }

    /**
     * Maps the current cursor row to a new Post without advancing the cursor. Every column is
     * looked up by name, and a column the query did not select gives -1 and is skipped, so that
     * property keeps the default from Post(). This lets queryRow and queryRows accept any SELECT
     * over Posts, including partial projections. For example, a query selecting only `_id` and
     * `title` yields a Post with those two fields set and all others at their defaults. The caller
     * positions the cursor and closes it.
     */
    fun readPost(cursor: Cursor): Post {
        val blogServerIdIndex: Int = getColumnIndex(cursor, "blogServerId")
        val blogIndex: Int = getColumnIndex(cursor, "blog")
        val userIndex: Int = getColumnIndex(cursor, "user")
        val hasAccessIndex: Int = getColumnIndex(cursor, "hasAccess")
        val isPublishedIndex: Int = getColumnIndex(cursor, "isPublished")
        val isPinnedIndex: Int = getColumnIndex(cursor, "isPinned")
        val publishTimeIndex: Int = getColumnIndex(cursor, "publishTime")
        val currencyPricesIndex: Int = getColumnIndex(cursor, "currencyPrices")
        val reactedIndex: Int = getColumnIndex(cursor, "reacted")
        val reactionsIndex: Int = getColumnIndex(cursor, "reactions")
        val reactionsDisabledIndex: Int = getColumnIndex(cursor, "reactionsDisabled")
        val signedQueryIndex: Int = getColumnIndex(cursor, "signedQuery")
        val numIdIndex: Int = getColumnIndex(cursor, "numId")
        val titleIndex: Int = getColumnIndex(cursor, "title")
        val subscriptionLevelIndex: Int = getColumnIndex(cursor, "subscriptionLevel")
        val isCommentsDeniedIndex: Int = getColumnIndex(cursor, "isCommentsDenied")
        val createdAtIndex: Int = getColumnIndex(cursor, "createdAt")
        val postTeaserDataIndex: Int = getColumnIndex(cursor, "postTeaserData")
        val postDataIndex: Int = getColumnIndex(cursor, "postData")
        val commentsIndex: Int = getColumnIndex(cursor, "comments")
        val advertiserInfoIndex: Int = getColumnIndex(cursor, "advertiserInfo")
        val headlinesIndex: Int = getColumnIndex(cursor, "headlines")
        val _idIndex: Int = getColumnIndex(cursor, "_id")
        val serverIdIndex: Int = getColumnIndex(cursor, "serverId")
        val genIndex: Int = getColumnIndex(cursor, "gen")
        // Post() supplies the defaults for every column absent from the cursor, so each property
        // below is set only when its index is not -1.
        val _item: Post = Post()
        // blogServerId is nullable text, so SQL NULL is kept as Kotlin null instead of being read
        // with getString.
        if (blogServerIdIndex != -1) {
            val _tmp: String?
            if (cursor.isNull(blogServerIdIndex)) {
                _tmp = null
            } else {
                _tmp = cursor.getString(blogServerIdIndex)
            }
            _item.blogServerId = _tmp
        }
        // The blog and user columns are read as plain longs with no null check; they hold the
        // numeric ids that the relation loaders use as keys.
        if (blogIndex != -1) {
            val _tmpBlog: Long
            _tmpBlog = cursor.getLong(blogIndex)
            _item.blog = _tmpBlog
        }
        if (userIndex != -1) {
            val _tmpUser: Long
            _tmpUser = cursor.getLong(userIndex)
            _item.user = _tmpUser
        }
        // Booleans are stored as integers, and any nonzero value means true. A stored 1 or 2 gives
        // true and 0 gives false. The same rule is used for isPublished, isPinned,
        // reactionsDisabled and isCommentsDenied below.
        if (hasAccessIndex != -1) {
            val _tmpHasAccess: Boolean
            val _tmp_1: Int
            _tmp_1 = cursor.getInt(hasAccessIndex)
            _tmpHasAccess = _tmp_1 != 0
            _item.hasAccess = _tmpHasAccess
        }
        if (isPublishedIndex != -1) {
            val _tmpIsPublished: Boolean
            val _tmp_2: Int
            _tmp_2 = cursor.getInt(isPublishedIndex)
            _tmpIsPublished = _tmp_2 != 0
            _item.isPublished = _tmpIsPublished
        }
        if (isPinnedIndex != -1) {
            val _tmpIsPinned: Boolean
            val _tmp_3: Int
            _tmp_3 = cursor.getInt(isPinnedIndex)
            _tmpIsPinned = _tmp_3 != 0
            _item.isPinned = _tmpIsPinned
        }
        if (publishTimeIndex != -1) {
            val _tmpPublishTime: Long
            _tmpPublishTime = cursor.getLong(publishTimeIndex)
            _item.publishTime = _tmpPublishTime
        }
        // The currencyPrices text is passed through converters.parseCurrencyPrices, and the result
        // is stored in the Post's mediaMap property.
        if (currencyPricesIndex != -1) {
            val _tmp_4: String?
            _tmp_4 = cursor.getString(currencyPricesIndex)
            val _tmpCurrencyPrices = converters.parseCurrencyPrices(_tmp_4)
            _item.mediaMap = _tmpCurrencyPrices
        }
        // The reacted column may be NULL. In that case null is handed to
        // Converters.toReactionType, and whatever it returns becomes the Post's reaction.
        if (reactedIndex != -1) {
            val _tmp_5: String?
            if (cursor.isNull(reactedIndex)) {
                _tmp_5 = null
            } else {
                _tmp_5 = cursor.getString(reactedIndex)
            }
            val _tmpReacted = Converters.toReactionType(_tmp_5)
            _item.reaction = _tmpReacted
        }
        // The reactions text is parsed by converters.parseReactions and stored in reactions. It is
        // read without an isNull check.
        if (reactionsIndex != -1) {
            val _tmp_6: String?
            _tmp_6 = cursor.getString(reactionsIndex)
            val _tmpReactions = converters.parseReactions(_tmp_6)
            _item.reactions = _tmpReactions
        }
        if (reactionsDisabledIndex != -1) {
            val _tmpReactionsDisabled: Boolean
            val _tmp_7: Int
            _tmp_7 = cursor.getInt(reactionsDisabledIndex)
            _tmpReactionsDisabled = _tmp_7 != 0
            _item.reactionsDisabled = _tmpReactionsDisabled
        }
        if (signedQueryIndex != -1) {
            val _tmpSignedQuery: String?
            _tmpSignedQuery = cursor.getString(signedQueryIndex)
            _item.signedQuery = _tmpSignedQuery
        }
        // numId is a separate long column from `_id`, and each is copied into its own property.
        if (numIdIndex != -1) {
            val _tmpNumId: Long
            _tmpNumId = cursor.getLong(numIdIndex)
            _item.numId = _tmpNumId
        }
        if (titleIndex != -1) {
            val _tmpTitle: String?
            if (cursor.isNull(titleIndex)) {
                _tmpTitle = null
            } else {
                _tmpTitle = cursor.getString(titleIndex)
            }
            _item.title = _tmpTitle
        }
        // subscriptionLevel is nullable, so a NULL column gives a null subscriptionLevelId instead
        // of 0. The composite loaders rely on this and look up a Level only when it is non-null.
        if (subscriptionLevelIndex != -1) {
            val _tmpSubscriptionLevelId: Long?
            if (cursor.isNull(subscriptionLevelIndex)) {
                _tmpSubscriptionLevelId = null
            } else {
                _tmpSubscriptionLevelId = cursor.getLong(subscriptionLevelIndex)
            }
            _item.subscriptionLevelId = _tmpSubscriptionLevelId
        }
        if (isCommentsDeniedIndex != -1) {
            val _tmpIsCommentsDenied: Boolean
            val _tmp_8: Int
            _tmp_8 = cursor.getInt(isCommentsDeniedIndex)
            _tmpIsCommentsDenied = _tmp_8 != 0
            _item.isCommentsDenied = _tmpIsCommentsDenied
        }
        if (createdAtIndex != -1) {
            val _tmpCreatedAt: Long
            _tmpCreatedAt = cursor.getLong(createdAtIndex)
            _item.createdAt = _tmpCreatedAt
        }
        if (postTeaserDataIndex != -1) {
            val _tmpPostTeaserData: String?
            _tmpPostTeaserData = cursor.getString(postTeaserDataIndex)
            _item.postTeaserData = _tmpPostTeaserData
        }
        if (postDataIndex != -1) {
            val _tmpPostData: String?
            _tmpPostData = cursor.getString(postDataIndex)
            _item.postData = _tmpPostData
        }
        // The column named "comments" holds a count and is stored in commentsCnt.
        if (commentsIndex != -1) {
            val _tmpCommentsCnt: Long
            _tmpCommentsCnt = cursor.getLong(commentsIndex)
            _item.commentsCnt = _tmpCommentsCnt
        }
        if (advertiserInfoIndex != -1) {
            val _tmpAdvertiserInfo: String?
            if (cursor.isNull(advertiserInfoIndex)) {
                _tmpAdvertiserInfo = null
            } else {
                _tmpAdvertiserInfo = cursor.getString(advertiserInfoIndex)
            }
            _item.advertiserInfo = _tmpAdvertiserInfo
        }
        // The headlines text is parsed by converters.parseHeadlines and stored in the Post's
        // attachments property.
        if (headlinesIndex != -1) {
            val _tmp_9: String?
            _tmp_9 = cursor.getString(headlinesIndex)
            val _tmpAttachments = converters.parseHeadlines(_tmp_9)
            _item.attachments = _tmpAttachments
        }
        // `_id` is the local row id. The relation maps in getById and getByServerId are keyed by
        // this value.
        if (_idIndex != -1) {
            val __id: Long
            __id = cursor.getLong(_idIndex)
            _item._id = __id
        }
        if (serverIdIndex != -1) {
            val _tmpServerId: String?
            if (cursor.isNull(serverIdIndex)) {
                _tmpServerId = null
            } else {
                _tmpServerId = cursor.getString(serverIdIndex)
            }
            _item.serverId = _tmpServerId
        }
        // gen is copied as a plain long, like the gen column of every other entity read in this
        // class.
        if (genIndex != -1) {
            val _tmpGen: Long
            _tmpGen = cursor.getLong(genIndex)
            _item.gen = _tmpGen
        }
        return _item
    }

    /**
     * Fills mapBlogs in place. Its keys are Blogs `_id` values and its values are null
     * placeholders set by the caller, and after the call each key with a matching row holds a new
     * Blog. Keys with no row stay null. It issues one SELECT … WHERE `_id` IN (…) per batch of at
     * most 999 keys and reads columns by position, so the SELECT list and the indices below must
     * stay in the same order.
     */
    fun loadBlogs(mapBlogs: LongSparseArray<Blog?>) {
        val converters: Converters = this.converters
        // An empty map returns before any SQL is built, so an empty IN list is never sent to
        // SQLite.
        if (mapBlogs.isEmpty()) {
            return
        }
        // Room's recursiveFetchLongSparseArray splits an oversized map into chunks of at most 999
        // keys, SQLite's classic host-parameter limit, and calls loadBlogs on each chunk. For
        // example, 2500 keys run as chunks of 999, 999 and 502. Passing false means values are
        // single entities that the helper copies back into mapBlogs after each chunk.
        if (mapBlogs.size() > 999) {
            recursiveFetchLongSparseArray(mapBlogs, false) { loadBlogs(it) }
            return
        }
        // The IN clause is left open here and completed by the helper on the next line. Because
        // rows are read by column position, reordering this column list shifts every getX index
        // below.
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `owner`,`cover`,`priceLimitsPost`,`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`,`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`,`reactionsDisabled`,`_id`,`serverId`,`gen` FROM `Blogs` WHERE `_id` IN (")
        // The returned count sets how many bind arguments the statement is acquired with. It must
        // match the parameters written by the loop below.
        val _argCount: Int = AppHelpers.appendKeyedValue(mapBlogs, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        // Bind positions start at 1 because SQLite bind indices are 1-based. Each writeFieldAndSum
        // call handles the map entry at _mapIndex and returns the next bind position, so keys are
        // bound in the map's index order.
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapBlogs.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapBlogs, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            // The key column is found by name even though its position is fixed. If it is absent
            // the method returns early, leaves every value null, and the finally block still
            // closes the cursor.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                // Rows whose `_id` was not requested are ignored, so a larger result set cannot
                // add entries to the map.
                if (mapBlogs.containsKey(_tmpKey)) {
                    val _item_1: Blog = Blog()
                    val _tmpLocalId: Long
                    // Values are copied by position. Position 0 (`owner`) goes to localId, 1
                    // (`cover`) to ownerId, 2 to postsCount and so on through 19 (`gen`). A change
                    // to the SELECT list above must be mirrored here.
                    _tmpLocalId = _cursor.getLong(0)
                    _item_1.localId = _tmpLocalId
                    val _tmpOwnerId: Long
                    _tmpOwnerId = _cursor.getLong(1)
                    _item_1.ownerId = _tmpOwnerId
                    val _tmpPostsCount: Int
                    _tmpPostsCount = _cursor.getInt(2)
                    _item_1.postsCount = _tmpPostsCount
                    val _tmpSubscribersCount: Int
                    _tmpSubscribersCount = _cursor.getInt(3)
                    _item_1.subscribersCount = _tmpSubscribersCount
                    val _tmpFollowersCount: Int
                    _tmpFollowersCount = _cursor.getInt(4)
                    _item_1.followersCount = _tmpFollowersCount
                    val _tmpDonatesCount: Int
                    _tmpDonatesCount = _cursor.getInt(5)
                    _item_1.donatesCount = _tmpDonatesCount
                    val _tmpFlags: Flags32<BlogFeatureFlag>
                    val _tmp: Int
                    _tmp = _cursor.getInt(6)
                    // The flags column is read as an int and wrapped in Flags32 together with its
                    // enum class.
                    _tmpFlags = Flags32(_tmp, BlogFeatureFlag::class.java)
                    _item_1.attributes = _tmpFlags
                    val _tmp_1: String
                    _tmp_1 = _cursor.getString(7)
                    _item_1.title = _tmp_1
                    val _tmp_2: String
                    _tmp_2 = _cursor.getString(8)
                    _item_1.url = _tmp_2
                    val _tmpLevelsCount: Int
                    _tmpLevelsCount = _cursor.getInt(9)
                    _item_1.levelsCount = _tmpLevelsCount
                    val _tmpMediaCount: Int
                    _tmpMediaCount = _cursor.getInt(10)
                    _item_1.mediaCount = _tmpMediaCount
                    val _tmpSubscriptionKind: PriceType
                    val _tmp_3: String
                    _tmp_3 = _cursor.getString(11)
                    // Maps the stored subscriptionKind text onto PriceType. Only "free", "none"
                    // and "paid" are accepted. Any other value, for example "trial", throws
                    // IllegalArgumentException, which aborts the whole load, leaves the remaining
                    // keys unfilled and propagates to the caller after the cursor is closed.
                    _tmpSubscriptionKind = when (_tmp_3) {
                        "free" -> PriceType.free
                        "none" -> PriceType.none
                        "paid" -> PriceType.paid
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_3)
                    }
                    _item_1.subscriptionKind = _tmpSubscriptionKind
                    val _tmpDescription: String?
                    _tmpDescription = _cursor.getString(12)
                    _item_1.description = _tmpDescription
                    val _tmpSignedQuery: String?
                    _tmpSignedQuery = _cursor.getString(13)
                    _item_1.signedQuery = _tmpSignedQuery
                    val _tmp_4: String
                    _tmp_4 = _cursor.getString(14)
                    _item_1.teaser = _tmp_4
                    val _tmp_5: String?
                    _tmp_5 = _cursor.getString(15)
                    // Position 15 (`allowedReactionList`) is parsed with
                    // converters.parseListString and stored in the Blog's tags property.
                    val _tmpAllowedReactions = converters.parseListString(_tmp_5)
                    _item_1.tags = _tmpAllowedReactions
                    val _tmpReactionsDisabled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(16)
                    _tmpReactionsDisabled = _tmp_6 != 0
                    // Position 16 (`reactionsDisabled`) is decoded with the nonzero-means-true
                    // rule and stored in isVerified.
                    _item_1.isVerified = _tmpReactionsDisabled
                    val __id: Long
                    __id = _cursor.getLong(17)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(18)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(18)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(19)
                    _item_1.gen = _tmpGen
                    // put replaces the null placeholder. If two rows share one `_id`, the later
                    // row's Blog is the one kept.
                    mapBlogs.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills mapLevels, keyed by Levels `_id`, in the same way as loadBlogs: it returns early when
     * empty, splits into chunks above 999 keys, binds the keys in an IN list, reads columns by
     * position, and replaces each matched null placeholder with a new Level.
     */
    fun loadLevels(mapLevels: LongSparseArray<Level?>) {
        if (mapLevels.isEmpty()) {
            return
        }
        if (mapLevels.size() > 999) {
            recursiveFetchLongSparseArray(mapLevels, false) { loadLevels(it) }
            return
        }
        // There are 21 columns, read by positions 0 to 20 below. The key `_id` is at position 18,
        // and gen at 20 is the last.
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `archivedAt`,`promoId`,`createAt`,`owner`,`blog`,`data`,`name`,`price`,`currencyPrice`,`offTime`,`promoDescription`,`promoActivationsLeft`,`discountPercent`,`discountPrice`,`discountEndTime`,`trialDays`,`flags`,`position`,`_id`,`serverId`,`gen` FROM `Levels` WHERE `_id` IN (")
        val _argCount: Int = AppHelpers.appendKeyedValue(mapLevels, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapLevels.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapLevels, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                if (mapLevels.containsKey(_tmpKey)) {
                    val _item_1: Level = Level()
                    // Nullable integer columns are read as Long? or Int?, so NULL stays null.
                    // Position 0 (`archivedAt`) is stored in blogId this way, and positions 3, 4,
                    // 9, 11, 12, 14 and 15 follow the same pattern.
                    val _tmpArchivedAt: Long?
                    if (_cursor.isNull(0)) {
                        _tmpArchivedAt = null
                    } else {
                        _tmpArchivedAt = _cursor.getLong(0)
                    }
                    _item_1.blogId = _tmpArchivedAt
                    val _tmpPromoId: String?
                    if (_cursor.isNull(1)) {
                        _tmpPromoId = null
                    } else {
                        _tmpPromoId = _cursor.getString(1)
                    }
                    _item_1.title = _tmpPromoId
                    val _tmpCreateAt: Long
                    _tmpCreateAt = _cursor.getLong(2)
                    _item_1.order = _tmpCreateAt
                    val _tmpOwnerId: Long?
                    if (_cursor.isNull(3)) {
                        _tmpOwnerId = null
                    } else {
                        _tmpOwnerId = _cursor.getLong(3)
                    }
                    _item_1.createdTime = _tmpOwnerId
                    val _tmpBlog: Long?
                    if (_cursor.isNull(4)) {
                        _tmpBlog = null
                    } else {
                        _tmpBlog = _cursor.getLong(4)
                    }
                    _item_1.updatedTime = _tmpBlog
                    val _tmp: String
                    _tmp = _cursor.getString(5)
                    _item_1.data = _tmp
                    val _tmp_1: String
                    _tmp_1 = _cursor.getString(6)
                    _item_1.name = _tmp_1
                    // The stored price is read as a double and turned into a BigDecimal by
                    // Converters.doubleToBigDecimal before it is assigned to price.
                    val _tmp_2: Double
                    _tmp_2 = _cursor.getDouble(7)
                    val _tmpPrice = Converters.doubleToBigDecimal(_tmp_2)
                    _item_1.price = _tmpPrice
                    val _tmp_3: String
                    _tmp_3 = _cursor.getString(8)
                    _item_1.currency = _tmp_3
                    val _tmpOffTime: Long?
                    if (_cursor.isNull(9)) {
                        _tmpOffTime = null
                    } else {
                        _tmpOffTime = _cursor.getLong(9)
                    }
                    _item_1.minAmount = _tmpOffTime
                    val _tmpPromoDescription: String?
                    if (_cursor.isNull(10)) {
                        _tmpPromoDescription = null
                    } else {
                        _tmpPromoDescription = _cursor.getString(10)
                    }
                    _item_1.slug = _tmpPromoDescription
                    val _tmpPromoActivationsLeft: Int?
                    if (_cursor.isNull(11)) {
                        _tmpPromoActivationsLeft = null
                    } else {
                        _tmpPromoActivationsLeft = _cursor.getInt(11)
                    }
                    _item_1.rank = _tmpPromoActivationsLeft
                    val _tmpDiscountPercent: Int?
                    if (_cursor.isNull(12)) {
                        _tmpDiscountPercent = null
                    } else {
                        _tmpDiscountPercent = _cursor.getInt(12)
                    }
                    _item_1.position = _tmpDiscountPercent
                    // discountPrice may be NULL. In that case null is passed to
                    // doubleToBigDecimal, and its result goes to totalAmount.
                    val _tmp_4: Double?
                    if (_cursor.isNull(13)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _cursor.getDouble(13)
                    }
                    val _tmpDiscountPrice = Converters.doubleToBigDecimal(_tmp_4)
                    _item_1.totalAmount = _tmpDiscountPrice
                    val _tmpDiscountEndTime: Long?
                    if (_cursor.isNull(14)) {
                        _tmpDiscountEndTime = null
                    } else {
                        _tmpDiscountEndTime = _cursor.getLong(14)
                    }
                    _item_1.postsCount = _tmpDiscountEndTime
                    val _tmpTrialDays: Int?
                    if (_cursor.isNull(15)) {
                        _tmpTrialDays = null
                    } else {
                        _tmpTrialDays = _cursor.getInt(15)
                    }
                    _item_1.donatesCount = _tmpTrialDays
                    val _tmpFlags: Flags32<SubscriptionFlag>
                    val _tmp_5: Int
                    _tmp_5 = _cursor.getInt(16)
                    // The Level flags are an int bitmask typed with SubscriptionFlag, which
                    // differs from the enum used for blog flags.
                    _tmpFlags = Flags32(_tmp_5, SubscriptionFlag::class.java)
                    _item_1.attributes = _tmpFlags
                    // Position 17 (`position`) is a non-null int stored in count. Position 12
                    // (`discountPercent`) is the value that went into position.
                    val _tmpPosition: Int
                    _tmpPosition = _cursor.getInt(17)
                    _item_1.count = _tmpPosition
                    val __id: Long
                    __id = _cursor.getLong(18)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(19)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(19)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(20)
                    _item_1.gen = _tmpGen
                    // Each matched key gets a fresh Level. Duplicate `_id` rows would overwrite,
                    // and the last row read wins.
                    mapLevels.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills mapAvatars, whose keys are Users `_id` values, with the Photos row each user's
     * `avatar` column points at. Because the map is keyed by user and not by photo, getById can
     * look up an author's avatar with the same user id it uses for the author. Users with no
     * avatar match are dropped by the INNER JOIN and keep a null value.
     */
    fun loadAvatars(mapAvatars: LongSparseArray<PhotoEntity?>) {
        if (mapAvatars.isEmpty()) {
            return
        }
        if (mapAvatars.size() > 999) {
            recursiveFetchLongSparseArray(mapAvatars, false) { loadAvatars(it) }
            return
        }
        // Joins Users (as _junction) to Photos on `avatar` = Photos `_id` and filters on the
        // user's `_id`. The user `_id` is appended as the eleventh column, position 10, and serves
        // as the map key.
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight` AS `cachedHeight`,`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS `accentColor`,`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`,`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`,`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN (")
        val _argCount: Int = AppHelpers.appendKeyedValue(mapAvatars, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapAvatars.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapAvatars, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            // No key-column lookup is done here. The key is always taken from position 10, the
            // last column of the SELECT above.
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(10)
                if (mapAvatars.containsKey(_tmpKey)) {
                    val _tmpUrl: String?
                    if (_cursor.isNull(0)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _cursor.getString(0)
                    }
                    // PhotoEntity is built with its url, which may be null. The remaining columns
                    // are then assigned to properties: cachedWidth to width, cachedHeight to
                    // height, maxDimensionReached to isDownloaded, accentColor to sizeBytes,
                    // accentColorReady to isBlurred and errorTime to updatedAt.
                    val _item_1: PhotoEntity = PhotoEntity(_tmpUrl)
                    val _tmpCachedWidth: Int
                    _tmpCachedWidth = _cursor.getInt(1)
                    _item_1.width = _tmpCachedWidth
                    val _tmpCachedHeight: Int
                    _tmpCachedHeight = _cursor.getInt(2)
                    _item_1.height = _tmpCachedHeight
                    val _tmpMaxDimensionReached: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(3)
                    _tmpMaxDimensionReached = _tmp != 0
                    _item_1.isDownloaded = _tmpMaxDimensionReached
                    val _tmpAccentColor: Int
                    _tmpAccentColor = _cursor.getInt(4)
                    _item_1.sizeBytes = _tmpAccentColor
                    val _tmpAccentColorReady: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(5)
                    _tmpAccentColorReady = _tmp_1 != 0
                    _item_1.isBlurred = _tmpAccentColorReady
                    val _tmpErrorTime: Long
                    _tmpErrorTime = _cursor.getLong(6)
                    _item_1.updatedAt = _tmpErrorTime
                    val __id: Long
                    __id = _cursor.getLong(7)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(8)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(8)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(9)
                    _item_1.gen = _tmpGen
                    // The PhotoEntity is stored under the user id, not under the photo's own
                    // `_id`.
                    mapAvatars.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills mapPhotos, keyed by Photos `_id`, with one PhotoEntity per matching row. It uses the
     * same chunked IN query and positional mapping as loadAvatars, but with no join, and it finds
     * the key column by name. loadAuthors calls it to resolve avatar ids.
     */
    fun loadPhotos(mapPhotos: LongSparseArray<PhotoEntity?>) {
        if (mapPhotos.isEmpty()) {
            return
        }
        if (mapPhotos.size() > 999) {
            recursiveFetchLongSparseArray(mapPhotos, false) { loadPhotos(it) }
            return
        }
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `url`,`cachedWidth`,`cachedHeight`,`maxDimensionReached`,`accentColor`,`accentColorReady`,`errorTime`,`_id`,`serverId`,`gen` FROM `Photos` WHERE `_id` IN (")
        val _argCount: Int = AppHelpers.appendKeyedValue(mapPhotos, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapPhotos.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapPhotos, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            // If `_id` is not in the result, the method returns early and every placeholder stays
            // null.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                if (mapPhotos.containsKey(_tmpKey)) {
                    val _tmpUrl: String?
                    if (_cursor.isNull(0)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _cursor.getString(0)
                    }
                    val _item_1: PhotoEntity = PhotoEntity(_tmpUrl)
                    val _tmpCachedWidth: Int
                    _tmpCachedWidth = _cursor.getInt(1)
                    _item_1.width = _tmpCachedWidth
                    val _tmpCachedHeight: Int
                    _tmpCachedHeight = _cursor.getInt(2)
                    _item_1.height = _tmpCachedHeight
                    val _tmpMaxDimensionReached: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(3)
                    _tmpMaxDimensionReached = _tmp != 0
                    _item_1.isDownloaded = _tmpMaxDimensionReached
                    val _tmpAccentColor: Int
                    _tmpAccentColor = _cursor.getInt(4)
                    _item_1.sizeBytes = _tmpAccentColor
                    val _tmpAccentColorReady: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(5)
                    _tmpAccentColorReady = _tmp_1 != 0
                    _item_1.isBlurred = _tmpAccentColorReady
                    val _tmpErrorTime: Long
                    _tmpErrorTime = _cursor.getLong(6)
                    _item_1.updatedAt = _tmpErrorTime
                    val __id: Long
                    __id = _cursor.getLong(7)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(8)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(8)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(9)
                    _item_1.gen = _tmpGen
                    // The PhotoEntity is stored under its own Photos `_id`.
                    mapPhotos.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends PollOption rows to lists that are already in mapOptions, keyed by Posts `_id`. The
     * caller must create an empty ArrayList for each key first; keys with no list are skipped.
     * Options are reached through the Polls table, so every option of every poll attached to a
     * post ends up in that post's list, in the order the cursor returns them.
     */
    fun loadPollOptions(mapOptions: LongSparseArray<ArrayList<PollOptionEntity>>) {
        if (mapOptions.isEmpty()) {
            return
        }
        // true tells Room's chunking helper that the values are collections. The lists are shared
        // with each chunk and filled in place, not copied back.
        if (mapOptions.size() > 999) {
            recursiveFetchLongSparseArray(mapOptions, true) { loadPollOptions(it) }
            return
        }
        // Joins Polls (as _junction) to PollOptions on the poll id and filters on Polls `post`.
        // The post id is appended as position 7 and used as the map key.
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `PollOptions`.`poll` AS `poll`,`PollOptions`.`text` AS `text`,`PollOptions`.`counter` AS `counter`,`PollOptions`.`fraction` AS `fraction`,`PollOptions`.`_id` AS `_id`,`PollOptions`.`serverId` AS `serverId`,`PollOptions`.`gen` AS `gen`,_junction.`post` FROM `Polls` AS _junction INNER JOIN `PollOptions` ON (_junction.`_id` = `PollOptions`.`poll`) WHERE _junction.`post` IN (")
        val _argCount: Int = AppHelpers.appendKeyedValue(mapOptions, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapOptions.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapOptions, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(7)
                // get returns null for a post id that was not requested, and such rows are
                // skipped. A present list receives the option.
                val _tmpRelation: ArrayList<PollOptionEntity>? = mapOptions.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: PollOptionEntity = PollOptionEntity()
                    val _tmpPollId: Long
                    _tmpPollId = _cursor.getLong(0)
                    _item_1.pollId = _tmpPollId
                    val _tmp: String
                    _tmp = _cursor.getString(1)
                    _item_1.text = _tmp
                    val _tmpCounter: Int
                    _tmpCounter = _cursor.getInt(2)
                    _item_1.counter = _tmpCounter
                    val _tmpFraction: Int
                    _tmpFraction = _cursor.getInt(3)
                    _item_1.fraction = _tmpFraction
                    val __id: Long
                    __id = _cursor.getLong(4)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(5)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(5)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(6)
                    _item_1.gen = _tmpGen
                    // Appending instead of replacing means two polls on one post would merge their
                    // options into one list, and the same happens with rows repeated across
                    // chunks.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills mapPolls, which is keyed by Posts `_id` and not by poll id, with the Polls row whose
     * `post` column matches. It follows the usual pattern: early return when empty, chunks of at
     * most 999 keys, and an IN query over `post`.
     */
    fun loadPolls(mapPolls: LongSparseArray<PollEntity?>) {
        if (mapPolls.isEmpty()) {
            return
        }
        if (mapPolls.size() > 999) {
            recursiveFetchLongSparseArray(mapPolls, false) { loadPolls(it) }
            return
        }
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `post`,`title`,`finishTime`,`isFinished`,`isMultiple`,`isOwner`,`counter`,`answer`,`_id`,`serverId`,`gen` FROM `Polls` WHERE `post` IN (")
        val _argCount: Int = AppHelpers.appendKeyedValue(mapPolls, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapPolls.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapPolls, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            // The key is the `post` column, found by name, which is also position 0. A missing
            // column ends the method with all placeholders still null.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "post")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                // `post` is nullable. A row with NULL there cannot match any requested post id and
                // is skipped by the check below.
                val _tmpKey: Long?
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _cursor.getLong(_itemKeyIndex)
                }
                if (_tmpKey != null && mapPolls.containsKey(_tmpKey)) {
                    val _item_1: PollEntity = PollEntity()
                    val _tmpPostId_1: Long?
                    if (_cursor.isNull(0)) {
                        _tmpPostId_1 = null
                    } else {
                        _tmpPostId_1 = _cursor.getLong(0)
                    }
                    _item_1.postId = _tmpPostId_1
                    val _tmp: String
                    _tmp = _cursor.getString(1)
                    _item_1.title = _tmp
                    val _tmpFinishTime: Long?
                    if (_cursor.isNull(2)) {
                        _tmpFinishTime = null
                    } else {
                        _tmpFinishTime = _cursor.getLong(2)
                    }
                    _item_1.finishTime = _tmpFinishTime
                    val _tmpFinished: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(3)
                    _tmpFinished = _tmp_1 != 0
                    _item_1.isFinished = _tmpFinished
                    val _tmpMultiple: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _cursor.getInt(4)
                    _tmpMultiple = _tmp_2 != 0
                    _item_1.isMultiple = _tmpMultiple
                    val _tmpOwner: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _cursor.getInt(5)
                    _tmpOwner = _tmp_3 != 0
                    _item_1.isOwner = _tmpOwner
                    val _tmpCounter: Int
                    _tmpCounter = _cursor.getInt(6)
                    _item_1.counter = _tmpCounter
                    val _tmp_4: String?
                    _tmp_4 = _cursor.getString(7)
                    // The answer text is asserted non-null with !!, so a Polls row with NULL in
                    // `answer` throws NullPointerException and aborts the load. Otherwise
                    // converters.parseListLong turns it into the answer list.
                    val _tmpAnswer = converters.parseListLong(_tmp_4!!)
                    _item_1.answer = _tmpAnswer
                    val __id: Long
                    __id = _cursor.getLong(8)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(9)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(9)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(10)
                    _item_1.gen = _tmpGen
                    // Keyed by post id, so if several polls reference the same post, the last row
                    // read replaces the earlier ones.
                    mapPolls.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends Tag rows to lists already present in mapTags, keyed by Posts `_id`, by following the
     * PostTagLink table from parent (post) to child (tag). As in loadPollOptions, the lists must
     * exist before the call, and true is passed to the chunking helper because the values are
     * collections.
     */
    fun loadTags(mapTags: LongSparseArray<ArrayList<Tag>>) {
        if (mapTags.isEmpty()) {
            return
        }
        if (mapTags.size() > 999) {
            recursiveFetchLongSparseArray(mapTags, true) { loadTags(it) }
            return
        }
        // The link's `parent` (the post id) is appended as position 4 and is the key. Tags without
        // a link row for a requested post never appear.
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `Tags`.`title` AS `title`,`Tags`.`_id` AS `_id`,`Tags`.`serverId` AS `serverId`,`Tags`.`gen` AS `gen`,_junction.`parent` FROM `PostTagLink` AS _junction INNER JOIN `Tags` ON (_junction.`child` = `Tags`.`_id`) WHERE _junction.`parent` IN (")
        val _argCount: Int = AppHelpers.appendKeyedValue(mapTags, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapTags.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapTags, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(4)
                val _tmpRelation: ArrayList<Tag>? = mapTags.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: Tag = Tag()
                    val _tmp: String
                    _tmp = _cursor.getString(0)
                    _item_1.title = _tmp
                    val __id: Long
                    __id = _cursor.getLong(1)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(2)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(2)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(3)
                    _item_1.gen = _tmpGen
                    // A tag linked twice to the same post appears twice in its list, because
                    // nothing checks for duplicates.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills mapUsers, keyed by Users `_id`, with UserCompositeEntity values, each pairing a User
     * with its avatar photo. It makes two passes over one cursor: the first collects avatar ids,
     * loadPhotos resolves them in a nested query, and the second builds the users. Every matched
     * user must have a Photos row for its avatar id, or the !! below throws.
     */
    fun loadAuthors(mapUsers: LongSparseArray<UserCompositeEntity?>) {
        if (mapUsers.isEmpty()) {
            return
        }
        if (mapUsers.size() > 999) {
            recursiveFetchLongSparseArray(mapUsers, false) { loadAuthors(it) }
            return
        }
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
        val _argCount: Int = AppHelpers.appendKeyedValue(mapUsers, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapUsers.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapUsers, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        // This call passes true to query, while loadUsers passes false. Otherwise the SELECT is
        // identical to loadUsers.
        val _cursor: Cursor = query(database, _stmt, true)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
            if (_itemKeyIndex == -1) {
                return
            }
            // Collects avatar photo ids, not user ids. Column 0 is `avatar`, and duplicate ids
            // collapse into one key.
            val _collectionItem: LongSparseArray<PhotoEntity?> = LongSparseArray<PhotoEntity?>()
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(0)
                _collectionItem.put(_tmpKey, null)
            }
            // Moving to position -1 puts the cursor before the first row, so the next moveToNext
            // starts the second pass at row 0.
            _cursor.moveToPosition(-1)
            // Runs while this cursor is still open, so the photo query and the user query share
            // the database at the same time.
            loadPhotos(_collectionItem)
            // Second pass: builds a User for every row whose `_id` was requested. Position 0
            // (`avatar`) goes to localId, 2 (`email`) to avatarUrl, 3 (`hasAvatar`) to isBlocked
            // and 4 (`blocked`) to isVerified.
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                if (mapUsers.containsKey(_tmpKey)) {
                    val _item_1: User = User()
                    val _tmpLocalId: Long
                    _tmpLocalId = _cursor.getLong(0)
                    _item_1.localId = _tmpLocalId
                    val _tmp: String
                    _tmp = _cursor.getString(1)
                    _item_1.name = _tmp
                    val _tmp_1: String
                    _tmp_1 = _cursor.getString(2)
                    _item_1.avatarUrl = _tmp_1
                    val _tmpHasAvatar: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _cursor.getInt(3)
                    _tmpHasAvatar = _tmp_2 != 0
                    _item_1.isBlocked = _tmpHasAvatar
                    val _tmpBlocked: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _cursor.getInt(4)
                    _tmpBlocked = _tmp_3 != 0
                    _item_1.isVerified = _tmpBlocked
                    val __id: Long
                    __id = _cursor.getLong(5)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(6)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(6)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(7)
                    _item_1.gen = _tmpGen
                    // The avatar is looked up by the same column-0 value collected in the first
                    // pass. If loadPhotos found no row for it, the lookup yields null and the !!
                    // throws NullPointerException, which ends the whole call.
                    val _tmpRelation: PhotoEntity? = _collectionItem.get(_cursor.getLong(0))
                    mapUsers.put(_tmpKey, UserCompositeEntity(_item_1, _tmpRelation!!))
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills mapUsers, keyed by Users `_id`, with plain User objects and no avatar. It uses the
     * same SELECT and positional mapping as loadAuthors, without the photo pass. getById and
     * getByServerId use it for post authors and load avatars separately through loadAvatars.
     */
    fun loadUsers(mapUsers: LongSparseArray<User?>) {
        if (mapUsers.isEmpty()) {
            return
        }
        if (mapUsers.size() > 999) {
            recursiveFetchLongSparseArray(mapUsers, false) { loadUsers(it) }
            return
        }
        val _stringBuilder: StringBuilder = StringUtils.newStringBuilder("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
        val _argCount: Int = AppHelpers.appendKeyedValue(mapUsers, _stringBuilder, ")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        var _mapIndex: Int = 0
        while (_mapIndex < mapUsers.size()) {
            _argIndex = AppHelpers.writeFieldAndSum(mapUsers, _mapIndex, _stmt, _argIndex, _argIndex, 1)
            _mapIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false)
        try {
            // If `_id` is missing from the result, the method returns early and every requested
            // user stays null.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                if (mapUsers.containsKey(_tmpKey)) {
                    val _item_1: User = User()
                    val _tmpLocalId: Long
                    _tmpLocalId = _cursor.getLong(0)
                    _item_1.localId = _tmpLocalId
                    val _tmp: String
                    _tmp = _cursor.getString(1)
                    _item_1.name = _tmp
                    val _tmp_1: String
                    _tmp_1 = _cursor.getString(2)
                    _item_1.avatarUrl = _tmp_1
                    val _tmpHasAvatar: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _cursor.getInt(3)
                    _tmpHasAvatar = _tmp_2 != 0
                    _item_1.isBlocked = _tmpHasAvatar
                    val _tmpBlocked: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _cursor.getInt(4)
                    _tmpBlocked = _tmp_3 != 0
                    _item_1.isVerified = _tmpBlocked
                    val __id: Long
                    __id = _cursor.getLong(5)
                    _item_1._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(6)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(6)
                    }
                    _item_1.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(7)
                    _item_1.gen = _tmpGen
                    // The same user id requested twice is stored once, and the last row read wins.
                    mapUsers.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns the post with local `_id` equal to id together with its tags, author, author avatar,
     * subscription level, blog, poll and poll options, or null when no row matches. All queries
     * run inside one transaction, so the related rows are read from the same database state.
     * Relation maps are filled for every returned row, but the result is built only from the first
     * row. Nested inside a caller's transaction, the commit is left to the outer transaction.
     */
    fun getById(id: Long): FeedPostCompositeEntity? {
        val converters: Converters = this.converters
        val _sql: String = "SELECT p.* FROM Posts as p WHERE p._id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, id)
        // Room's guard against calling this blocking method from within a suspending (coroutine)
        // transaction. It must run before beginTransaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The cursor lives inside the transaction and is closed in the inner finally before
            // endTransaction runs in the outer one.
            val _cursor: Cursor = query(database, _statement, true)
            try {
                // Unlike readPost, every column is required here. A missing column throws
                // IllegalArgumentException, which rolls back the transaction because
                // setTransactionSuccessful is never reached.
                val _columnIndexOfBlogServerId: Int = getColumnIndexOrThrow(_cursor, "blogServerId")
                val _columnIndexOfBlog: Int = getColumnIndexOrThrow(_cursor, "blog")
                val _columnIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
                val _columnIndexOfHasAccess: Int = getColumnIndexOrThrow(_cursor, "hasAccess")
                val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_cursor, "isPublished")
                val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_cursor, "isPinned")
                val _columnIndexOfPublishTime: Int = getColumnIndexOrThrow(_cursor, "publishTime")
                val _columnIndexOfMediaMap: Int = getColumnIndexOrThrow(_cursor, "currencyPrices")
                val _columnIndexOfReaction: Int = getColumnIndexOrThrow(_cursor, "reacted")
                val _columnIndexOfReactions: Int = getColumnIndexOrThrow(_cursor, "reactions")
                val _columnIndexOfReactionsDisabled: Int = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
                val _columnIndexOfSignedQuery: Int = getColumnIndexOrThrow(_cursor, "signedQuery")
                val _columnIndexOfNumId: Int = getColumnIndexOrThrow(_cursor, "numId")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                val _columnIndexOfSubscriptionLevelId: Int = getColumnIndexOrThrow(_cursor, "subscriptionLevel")
                val _columnIndexOfCommentsDenied: Int = getColumnIndexOrThrow(_cursor, "isCommentsDenied")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                val _columnIndexOfPostTeaserData: Int = getColumnIndexOrThrow(_cursor, "postTeaserData")
                val _columnIndexOfPostData: Int = getColumnIndexOrThrow(_cursor, "postData")
                val _columnIndexOfCommentsCnt: Int = getColumnIndexOrThrow(_cursor, "comments")
                val _columnIndexOfAdvertiserInfo: Int = getColumnIndexOrThrow(_cursor, "advertiserInfo")
                val _columnIndexOfAttachments: Int = getColumnIndexOrThrow(_cursor, "headlines")
                val _columnIndexOf_id: Int = getColumnIndexOrThrow(_cursor, "_id")
                val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
                val _columnIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
                // One map per relation. _collectionTags, _collectionPoll and _collectionOptions
                // are keyed by the post `_id`. Both author maps are keyed by the post's user id.
                // _collectionSubscriptionLevel is keyed by level id and _collectionBlog by blog
                // id. Single-valued maps start with null placeholders, and list maps start with
                // empty lists.
                val _collectionTags: LongSparseArray<ArrayList<Tag>> = LongSparseArray<ArrayList<Tag>>()
                val _collectionAuthor: LongSparseArray<User?> = LongSparseArray<User?>()
                val _collectionAuthor_1: LongSparseArray<PhotoEntity?> = LongSparseArray<PhotoEntity?>()
                val _collectionSubscriptionLevel: LongSparseArray<Level?> = LongSparseArray<Level?>()
                val _collectionBlog: LongSparseArray<Blog?> = LongSparseArray<Blog?>()
                val _collectionPoll: LongSparseArray<PollEntity?> = LongSparseArray<PollEntity?>()
                val _collectionOptions: LongSparseArray<ArrayList<PollOptionEntity>> = LongSparseArray<ArrayList<PollOptionEntity>>()
                // First pass: registers every key the loaders must fetch. This pass only records
                // keys; no Post is built yet.
                while (_cursor.moveToNext()) {
                    val _tmpKey: Long = _cursor.getLong(_columnIndexOf_id)
                    // containsKey keeps an existing list from being replaced if the same post id
                    // appears twice. This guarantees a non-null list exists for every row's `_id`.
                    if (!_collectionTags.containsKey(_tmpKey)) {
                        _collectionTags.put(_tmpKey, ArrayList<Tag>())
                    }
                    // The user id goes into two maps. loadUsers resolves it to a User, and
                    // loadAvatars resolves the same id to that user's avatar photo.
                    _collectionAuthor.put(_cursor.getLong(_columnIndexOfUser), null)
                    _collectionAuthor_1.put(_cursor.getLong(_columnIndexOfUser), null)
                    var _tmpKey_1: Long? = null
                    // A NULL subscriptionLevel adds no key, so loadLevels never queries for posts
                    // without a level.
                    if (!_cursor.isNull(_columnIndexOfSubscriptionLevelId)) {
                        _tmpKey_1 = _cursor.getLong(_columnIndexOfSubscriptionLevelId)
                    }
                    if (_tmpKey_1 != null) {
                        _collectionSubscriptionLevel.put(_tmpKey_1, null)
                    }
                    _collectionBlog.put(_cursor.getLong(_columnIndexOfBlog), null)
                    // The poll map is keyed by post id because loadPolls matches on the Polls
                    // `post` column.
                    _collectionPoll.put(_cursor.getLong(_columnIndexOf_id), null)
                    val _tmpKey_2: Long = _cursor.getLong(_columnIndexOf_id)
                    if (!_collectionOptions.containsKey(_tmpKey_2)) {
                        _collectionOptions.put(_tmpKey_2, ArrayList<PollOptionEntity>())
                    }
                }
                // Rewinds before the loaders run. The cursor is read again only through
                // moveToFirst below.
                _cursor.moveToPosition(-1)
                // Each loader fills only its own map with its own query, so their order does not
                // change the result, but all of them must finish before the composite is built.
                loadTags(_collectionTags)
                loadUsers(_collectionAuthor)
                loadAvatars(_collectionAuthor_1)
                loadLevels(_collectionSubscriptionLevel)
                loadBlogs(_collectionBlog)
                loadPolls(_collectionPoll)
                loadPollOptions(_collectionOptions)
                val _result: FeedPostCompositeEntity?
                if (_cursor.moveToFirst()) {
                    val _tmpPost: Post
                    _tmpPost = Post()
                    val _tmpBlogServerId: String?
                    if (_cursor.isNull(_columnIndexOfBlogServerId)) {
                        _tmpBlogServerId = null
                    } else {
                        _tmpBlogServerId = _cursor.getString(_columnIndexOfBlogServerId)
                    }
                    _tmpPost.blogServerId = _tmpBlogServerId
                    val _tmpBlog: Long
                    _tmpBlog = _cursor.getLong(_columnIndexOfBlog)
                    _tmpPost.blog = _tmpBlog
                    val _tmpUser: Long
                    _tmpUser = _cursor.getLong(_columnIndexOfUser)
                    _tmpPost.user = _tmpUser
                    val _tmpHasAccess: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_columnIndexOfHasAccess)
                    _tmpHasAccess = _tmp != 0
                    _tmpPost.hasAccess = _tmpHasAccess
                    val _tmpPublished: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(_columnIndexOfPublished)
                    _tmpPublished = _tmp_1 != 0
                    _tmpPost.isPublished = _tmpPublished
                    val _tmpPinned: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _cursor.getInt(_columnIndexOfPinned)
                    _tmpPinned = _tmp_2 != 0
                    _tmpPost.isPinned = _tmpPinned
                    val _tmpPublishTime: Long
                    _tmpPublishTime = _cursor.getLong(_columnIndexOfPublishTime)
                    _tmpPost.publishTime = _tmpPublishTime
                    val _tmp_3: String?
                    _tmp_3 = _cursor.getString(_columnIndexOfMediaMap)
                    val _tmpMediaMap = converters.parseCurrencyPrices(_tmp_3)
                    _tmpPost.mediaMap = _tmpMediaMap
                    val _tmp_4: String?
                    if (_cursor.isNull(_columnIndexOfReaction)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _cursor.getString(_columnIndexOfReaction)
                    }
                    val _tmpReaction = Converters.toReactionType(_tmp_4)
                    _tmpPost.reaction = _tmpReaction
                    val _tmp_5: String?
                    _tmp_5 = _cursor.getString(_columnIndexOfReactions)
                    val _tmpReactions = converters.parseReactions(_tmp_5)
                    _tmpPost.reactions = _tmpReactions
                    val _tmpReactionsDisabled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_columnIndexOfReactionsDisabled)
                    _tmpReactionsDisabled = _tmp_6 != 0
                    _tmpPost.reactionsDisabled = _tmpReactionsDisabled
                    val _tmpSignedQuery: String?
                    _tmpSignedQuery = _cursor.getString(_columnIndexOfSignedQuery)
                    _tmpPost.signedQuery = _tmpSignedQuery
                    val _tmpNumId: Long
                    _tmpNumId = _cursor.getLong(_columnIndexOfNumId)
                    _tmpPost.numId = _tmpNumId
                    val _tmpTitle: String?
                    if (_cursor.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                    }
                    _tmpPost.title = _tmpTitle
                    val _tmpSubscriptionLevelId: Long?
                    if (_cursor.isNull(_columnIndexOfSubscriptionLevelId)) {
                        _tmpSubscriptionLevelId = null
                    } else {
                        _tmpSubscriptionLevelId = _cursor.getLong(_columnIndexOfSubscriptionLevelId)
                    }
                    _tmpPost.subscriptionLevelId = _tmpSubscriptionLevelId
                    val _tmpCommentsDenied: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _cursor.getInt(_columnIndexOfCommentsDenied)
                    _tmpCommentsDenied = _tmp_7 != 0
                    _tmpPost.isCommentsDenied = _tmpCommentsDenied
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
                    _tmpPost.createdAt = _tmpCreatedAt
                    val _tmpPostTeaserData: String?
                    _tmpPostTeaserData = _cursor.getString(_columnIndexOfPostTeaserData)
                    _tmpPost.postTeaserData = _tmpPostTeaserData
                    val _tmpPostData: String?
                    _tmpPostData = _cursor.getString(_columnIndexOfPostData)
                    _tmpPost.postData = _tmpPostData
                    val _tmpCommentsCnt: Long
                    _tmpCommentsCnt = _cursor.getLong(_columnIndexOfCommentsCnt)
                    _tmpPost.commentsCnt = _tmpCommentsCnt
                    val _tmpAdvertiserInfo: String?
                    if (_cursor.isNull(_columnIndexOfAdvertiserInfo)) {
                        _tmpAdvertiserInfo = null
                    } else {
                        _tmpAdvertiserInfo = _cursor.getString(_columnIndexOfAdvertiserInfo)
                    }
                    _tmpPost.advertiserInfo = _tmpAdvertiserInfo
                    val _tmp_8: String?
                    _tmp_8 = _cursor.getString(_columnIndexOfAttachments)
                    val _tmpAttachments = converters.parseHeadlines(_tmp_8)
                    _tmpPost.attachments = _tmpAttachments
                    val __id: Long
                    __id = _cursor.getLong(_columnIndexOf_id)
                    _tmpPost._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(_columnIndexOfServerId)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(_columnIndexOfServerId)
                    }
                    _tmpPost.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(_columnIndexOfGen)
                    _tmpPost.gen = _tmpGen
                    // Non-null for this row, because the first pass put a list under every row's
                    // `_id`. This is what makes the !! on the tags list below hold.
                    val _tmpRelation: ArrayList<Tag>? = _collectionTags.get(_cursor.getLong(_columnIndexOf_id))
                    // User, avatar, level, blog and poll may still be null when no matching row
                    // exists. The composite receives them as nullable.
                    val _tmpRelation_1: User? = _collectionAuthor.get(_cursor.getLong(_columnIndexOfUser))
                    val _tmpRelation_2: PhotoEntity? = _collectionAuthor_1.get(_cursor.getLong(_columnIndexOfUser))
                    // The level key is read again from the row, and a NULL column skips the lookup
                    // so the level stays null.
                    var _tmpKey_1: Long? = null
                    if (!_cursor.isNull(_columnIndexOfSubscriptionLevelId)) {
                        _tmpKey_1 = _cursor.getLong(_columnIndexOfSubscriptionLevelId)
                    }
                    val _tmpRelation_3: Level?
                    _tmpRelation_3 = if (_tmpKey_1 != null) {
                        _collectionSubscriptionLevel.get(_tmpKey_1.toLong())
                    } else {
                        null
                    }
                    val _tmpRelation_4: Blog? = _collectionBlog.get(_cursor.getLong(_columnIndexOfBlog))
                    val _tmpRelation_5: PollEntity? = _collectionPoll.get(_cursor.getLong(_columnIndexOf_id))
                    val _tmpRelation_6: ArrayList<PollOptionEntity>? = _collectionOptions.get(_cursor.getLong(_columnIndexOf_id))
                    // Only the tags list is asserted non-null. The poll options list is also
                    // always created in the first pass, but it is passed through as nullable.
                    _result = FeedPostCompositeEntity(_tmpPost, _tmpRelation!!, _tmpRelation_1, _tmpRelation_2, _tmpRelation_3, _tmpRelation_4, _tmpRelation_5, _tmpRelation_6)
                } else {
                    _result = null
                }
                // Marking success before return lets endTransaction commit. An exception thrown
                // earlier skips this, so the transaction rolls back.
                database.setTransactionSuccessful()
                return _result
            } finally {
                // Closes the cursor and returns the statement to Room's pool. This happens before
                // the outer finally ends the transaction.
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same procedure as getById, but it finds the post by its serverId string. If several posts
     * share a serverId, relations are loaded for all of them, but only the first row returned
     * becomes the result. It returns null when nothing matches.
     */
    fun getByServerId(serverId: String): FeedPostCompositeEntity? {
        val converters: Converters = this.converters
        val _sql: String = "SELECT p.* FROM Posts as p WHERE p.serverId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // bindString binds the server id as the single parameter; it has no null variant here
        // because serverId is a non-null String.
        _statement.bindString(1, serverId)
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _cursor: Cursor = query(database, _statement, true)
            try {
                val _columnIndexOfBlogServerId: Int = getColumnIndexOrThrow(_cursor, "blogServerId")
                val _columnIndexOfBlog: Int = getColumnIndexOrThrow(_cursor, "blog")
                val _columnIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
                val _columnIndexOfHasAccess: Int = getColumnIndexOrThrow(_cursor, "hasAccess")
                val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_cursor, "isPublished")
                val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_cursor, "isPinned")
                val _columnIndexOfPublishTime: Int = getColumnIndexOrThrow(_cursor, "publishTime")
                val _columnIndexOfMediaMap: Int = getColumnIndexOrThrow(_cursor, "currencyPrices")
                val _columnIndexOfReaction: Int = getColumnIndexOrThrow(_cursor, "reacted")
                val _columnIndexOfReactions: Int = getColumnIndexOrThrow(_cursor, "reactions")
                val _columnIndexOfReactionsDisabled: Int = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
                val _columnIndexOfSignedQuery: Int = getColumnIndexOrThrow(_cursor, "signedQuery")
                val _columnIndexOfNumId: Int = getColumnIndexOrThrow(_cursor, "numId")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                val _columnIndexOfSubscriptionLevelId: Int = getColumnIndexOrThrow(_cursor, "subscriptionLevel")
                val _columnIndexOfCommentsDenied: Int = getColumnIndexOrThrow(_cursor, "isCommentsDenied")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                val _columnIndexOfPostTeaserData: Int = getColumnIndexOrThrow(_cursor, "postTeaserData")
                val _columnIndexOfPostData: Int = getColumnIndexOrThrow(_cursor, "postData")
                val _columnIndexOfCommentsCnt: Int = getColumnIndexOrThrow(_cursor, "comments")
                val _columnIndexOfAdvertiserInfo: Int = getColumnIndexOrThrow(_cursor, "advertiserInfo")
                val _columnIndexOfAttachments: Int = getColumnIndexOrThrow(_cursor, "headlines")
                val _columnIndexOf_id: Int = getColumnIndexOrThrow(_cursor, "_id")
                val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
                val _columnIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
                val _collectionTags: LongSparseArray<ArrayList<Tag>> = LongSparseArray<ArrayList<Tag>>()
                val _collectionAuthor: LongSparseArray<User?> = LongSparseArray<User?>()
                val _collectionAuthor_1: LongSparseArray<PhotoEntity?> = LongSparseArray<PhotoEntity?>()
                val _collectionSubscriptionLevel: LongSparseArray<Level?> = LongSparseArray<Level?>()
                val _collectionBlog: LongSparseArray<Blog?> = LongSparseArray<Blog?>()
                val _collectionPoll: LongSparseArray<PollEntity?> = LongSparseArray<PollEntity?>()
                val _collectionOptions: LongSparseArray<ArrayList<PollOptionEntity>> = LongSparseArray<ArrayList<PollOptionEntity>>()
                // First pass, identical to getById: it collects tag and option lists, user, level,
                // blog and poll keys for every matching row.
                while (_cursor.moveToNext()) {
                    val _tmpKey: Long = _cursor.getLong(_columnIndexOf_id)
                    if (!_collectionTags.containsKey(_tmpKey)) {
                        _collectionTags.put(_tmpKey, ArrayList<Tag>())
                    }
                    _collectionAuthor.put(_cursor.getLong(_columnIndexOfUser), null)
                    _collectionAuthor_1.put(_cursor.getLong(_columnIndexOfUser), null)
                    var _tmpKey_1: Long? = null
                    if (!_cursor.isNull(_columnIndexOfSubscriptionLevelId)) {
                        _tmpKey_1 = _cursor.getLong(_columnIndexOfSubscriptionLevelId)
                    }
                    if (_tmpKey_1 != null) {
                        _collectionSubscriptionLevel.put(_tmpKey_1, null)
                    }
                    _collectionBlog.put(_cursor.getLong(_columnIndexOfBlog), null)
                    _collectionPoll.put(_cursor.getLong(_columnIndexOf_id), null)
                    val _tmpKey_2: Long = _cursor.getLong(_columnIndexOf_id)
                    if (!_collectionOptions.containsKey(_tmpKey_2)) {
                        _collectionOptions.put(_tmpKey_2, ArrayList<PollOptionEntity>())
                    }
                }
                _cursor.moveToPosition(-1)
                loadTags(_collectionTags)
                loadUsers(_collectionAuthor)
                loadAvatars(_collectionAuthor_1)
                loadLevels(_collectionSubscriptionLevel)
                loadBlogs(_collectionBlog)
                loadPolls(_collectionPoll)
                loadPollOptions(_collectionOptions)
                val _result: FeedPostCompositeEntity?
                if (_cursor.moveToFirst()) {
                    val _tmpPost: Post
                    _tmpPost = Post()
                    val _tmpBlogServerId: String?
                    if (_cursor.isNull(_columnIndexOfBlogServerId)) {
                        _tmpBlogServerId = null
                    } else {
                        _tmpBlogServerId = _cursor.getString(_columnIndexOfBlogServerId)
                    }
                    _tmpPost.blogServerId = _tmpBlogServerId
                    val _tmpBlog: Long
                    _tmpBlog = _cursor.getLong(_columnIndexOfBlog)
                    _tmpPost.blog = _tmpBlog
                    val _tmpUser: Long
                    _tmpUser = _cursor.getLong(_columnIndexOfUser)
                    _tmpPost.user = _tmpUser
                    val _tmpHasAccess: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_columnIndexOfHasAccess)
                    _tmpHasAccess = _tmp != 0
                    _tmpPost.hasAccess = _tmpHasAccess
                    val _tmpPublished: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(_columnIndexOfPublished)
                    _tmpPublished = _tmp_1 != 0
                    _tmpPost.isPublished = _tmpPublished
                    val _tmpPinned: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _cursor.getInt(_columnIndexOfPinned)
                    _tmpPinned = _tmp_2 != 0
                    _tmpPost.isPinned = _tmpPinned
                    val _tmpPublishTime: Long
                    _tmpPublishTime = _cursor.getLong(_columnIndexOfPublishTime)
                    _tmpPost.publishTime = _tmpPublishTime
                    val _tmp_3: String?
                    _tmp_3 = _cursor.getString(_columnIndexOfMediaMap)
                    val _tmpMediaMap = converters.parseCurrencyPrices(_tmp_3)
                    _tmpPost.mediaMap = _tmpMediaMap
                    val _tmp_4: String?
                    if (_cursor.isNull(_columnIndexOfReaction)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _cursor.getString(_columnIndexOfReaction)
                    }
                    val _tmpReaction = Converters.toReactionType(_tmp_4)
                    _tmpPost.reaction = _tmpReaction
                    val _tmp_5: String?
                    _tmp_5 = _cursor.getString(_columnIndexOfReactions)
                    val _tmpReactions = converters.parseReactions(_tmp_5)
                    _tmpPost.reactions = _tmpReactions
                    val _tmpReactionsDisabled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _cursor.getInt(_columnIndexOfReactionsDisabled)
                    _tmpReactionsDisabled = _tmp_6 != 0
                    _tmpPost.reactionsDisabled = _tmpReactionsDisabled
                    val _tmpSignedQuery: String?
                    _tmpSignedQuery = _cursor.getString(_columnIndexOfSignedQuery)
                    _tmpPost.signedQuery = _tmpSignedQuery
                    val _tmpNumId: Long
                    _tmpNumId = _cursor.getLong(_columnIndexOfNumId)
                    _tmpPost.numId = _tmpNumId
                    val _tmpTitle: String?
                    if (_cursor.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                    }
                    _tmpPost.title = _tmpTitle
                    val _tmpSubscriptionLevelId: Long?
                    if (_cursor.isNull(_columnIndexOfSubscriptionLevelId)) {
                        _tmpSubscriptionLevelId = null
                    } else {
                        _tmpSubscriptionLevelId = _cursor.getLong(_columnIndexOfSubscriptionLevelId)
                    }
                    _tmpPost.subscriptionLevelId = _tmpSubscriptionLevelId
                    val _tmpCommentsDenied: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _cursor.getInt(_columnIndexOfCommentsDenied)
                    _tmpCommentsDenied = _tmp_7 != 0
                    _tmpPost.isCommentsDenied = _tmpCommentsDenied
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
                    _tmpPost.createdAt = _tmpCreatedAt
                    val _tmpPostTeaserData: String?
                    _tmpPostTeaserData = _cursor.getString(_columnIndexOfPostTeaserData)
                    _tmpPost.postTeaserData = _tmpPostTeaserData
                    val _tmpPostData: String?
                    _tmpPostData = _cursor.getString(_columnIndexOfPostData)
                    _tmpPost.postData = _tmpPostData
                    val _tmpCommentsCnt: Long
                    _tmpCommentsCnt = _cursor.getLong(_columnIndexOfCommentsCnt)
                    _tmpPost.commentsCnt = _tmpCommentsCnt
                    val _tmpAdvertiserInfo: String?
                    if (_cursor.isNull(_columnIndexOfAdvertiserInfo)) {
                        _tmpAdvertiserInfo = null
                    } else {
                        _tmpAdvertiserInfo = _cursor.getString(_columnIndexOfAdvertiserInfo)
                    }
                    _tmpPost.advertiserInfo = _tmpAdvertiserInfo
                    val _tmp_8: String?
                    _tmp_8 = _cursor.getString(_columnIndexOfAttachments)
                    val _tmpAttachments = converters.parseHeadlines(_tmp_8)
                    _tmpPost.attachments = _tmpAttachments
                    val __id: Long
                    __id = _cursor.getLong(_columnIndexOf_id)
                    _tmpPost._id = __id
                    val _tmpServerId: String?
                    if (_cursor.isNull(_columnIndexOfServerId)) {
                        _tmpServerId = null
                    } else {
                        _tmpServerId = _cursor.getString(_columnIndexOfServerId)
                    }
                    _tmpPost.serverId = _tmpServerId
                    val _tmpGen: Long
                    _tmpGen = _cursor.getLong(_columnIndexOfGen)
                    _tmpPost.gen = _tmpGen
                    val _tmpRelation: ArrayList<Tag>? = _collectionTags.get(_cursor.getLong(_columnIndexOf_id))
                    val _tmpRelation_1: User? = _collectionAuthor.get(_cursor.getLong(_columnIndexOfUser))
                    val _tmpRelation_2: PhotoEntity? = _collectionAuthor_1.get(_cursor.getLong(_columnIndexOfUser))
                    var _tmpKey_1: Long? = null
                    if (!_cursor.isNull(_columnIndexOfSubscriptionLevelId)) {
                        _tmpKey_1 = _cursor.getLong(_columnIndexOfSubscriptionLevelId)
                    }
                    val _tmpRelation_3: Level?
                    _tmpRelation_3 = if (_tmpKey_1 != null) {
                        _collectionSubscriptionLevel.get(_tmpKey_1.toLong())
                    } else {
                        null
                    }
                    val _tmpRelation_4: Blog? = _collectionBlog.get(_cursor.getLong(_columnIndexOfBlog))
                    val _tmpRelation_5: PollEntity? = _collectionPoll.get(_cursor.getLong(_columnIndexOf_id))
                    val _tmpRelation_6: ArrayList<PollOptionEntity>? = _collectionOptions.get(_cursor.getLong(_columnIndexOf_id))
                    // Tags are asserted non-null as in getById. The first pass guarantees a list
                    // for this row's `_id`.
                    _result = FeedPostCompositeEntity(_tmpPost, _tmpRelation!!, _tmpRelation_1, _tmpRelation_2, _tmpRelation_3, _tmpRelation_4, _tmpRelation_5, _tmpRelation_6)
                } else {
                    _result = null
                }
                // setTransactionSuccessful is reached only when mapping succeeded. Any exception
                // above leads to a rollback in the outer finally.
                database.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Casts entity to Post, so passing any other Entity type throws ClassCastException before any
     * database work. It inserts through insertAdapter inside its own transaction and returns the
     * id the adapter reports.
     */
    override fun insertRow(entity: Entity): Long {
        val post: Post = entity as Post
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The adapter's insert runs inside the transaction, so a failure there rolls back
            // everything it wrote.
            val _result: Long = insertAdapter.insertAndReturnId(post)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Casts entity to Post and updates it through updateAdapter inside a transaction. It returns
     * the adapter's count, and any exception rolls the change back.
     */
    override fun updateRow(entity: Entity): Int {
        val post: Post = entity as Post
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _total: Int = updateAdapter.handle(post)
            database.setTransactionSuccessful()
            return _total
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the plain Post whose serverId equals id, with no relations loaded, or null when none
     * matches. No transaction is opened. Unlike readPost, every column is required through
     * getColumnIndexOrThrow, so a schema missing a column throws instead of leaving defaults.
     */
    fun findByServerId(id: String): Post? {
        val converters: Converters = this.converters
        val _sql: String = "SELECT * FROM Posts WHERE serverId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, id)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false)
        try {
            // The column indices are resolved once before the row is read, and any missing column
            // throws IllegalArgumentException here.
            val _columnIndexOfBlogServerId: Int = getColumnIndexOrThrow(_cursor, "blogServerId")
            val _columnIndexOfBlog: Int = getColumnIndexOrThrow(_cursor, "blog")
            val _columnIndexOfUser: Int = getColumnIndexOrThrow(_cursor, "user")
            val _columnIndexOfHasAccess: Int = getColumnIndexOrThrow(_cursor, "hasAccess")
            val _columnIndexOfPublished: Int = getColumnIndexOrThrow(_cursor, "isPublished")
            val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_cursor, "isPinned")
            val _columnIndexOfPublishTime: Int = getColumnIndexOrThrow(_cursor, "publishTime")
            val _columnIndexOfMediaMap: Int = getColumnIndexOrThrow(_cursor, "currencyPrices")
            val _columnIndexOfReaction: Int = getColumnIndexOrThrow(_cursor, "reacted")
            val _columnIndexOfReactions: Int = getColumnIndexOrThrow(_cursor, "reactions")
            val _columnIndexOfReactionsDisabled: Int = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
            val _columnIndexOfSignedQuery: Int = getColumnIndexOrThrow(_cursor, "signedQuery")
            val _columnIndexOfNumId: Int = getColumnIndexOrThrow(_cursor, "numId")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _columnIndexOfSubscriptionLevelId: Int = getColumnIndexOrThrow(_cursor, "subscriptionLevel")
            val _columnIndexOfCommentsDenied: Int = getColumnIndexOrThrow(_cursor, "isCommentsDenied")
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _columnIndexOfPostTeaserData: Int = getColumnIndexOrThrow(_cursor, "postTeaserData")
            val _columnIndexOfPostData: Int = getColumnIndexOrThrow(_cursor, "postData")
            val _columnIndexOfCommentsCnt: Int = getColumnIndexOrThrow(_cursor, "comments")
            val _columnIndexOfAdvertiserInfo: Int = getColumnIndexOrThrow(_cursor, "advertiserInfo")
            val _columnIndexOfAttachments: Int = getColumnIndexOrThrow(_cursor, "headlines")
            val _columnIndexOf_id: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
            val _columnIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
            val _result: Post?
            if (_cursor.moveToFirst()) {
                val _tmpBlogServerId: String?
                _result = Post()
                if (_cursor.isNull(_columnIndexOfBlogServerId)) {
                    _tmpBlogServerId = null
                } else {
                    _tmpBlogServerId = _cursor.getString(_columnIndexOfBlogServerId)
                }
                _result.blogServerId = _tmpBlogServerId
                val _tmpBlog: Long
                _tmpBlog = _cursor.getLong(_columnIndexOfBlog)
                _result.blog = _tmpBlog
                val _tmpUser: Long
                _tmpUser = _cursor.getLong(_columnIndexOfUser)
                _result.user = _tmpUser
                val _tmpHasAccess: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_columnIndexOfHasAccess)
                _tmpHasAccess = _tmp != 0
                _result.hasAccess = _tmpHasAccess
                val _tmpPublished: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_columnIndexOfPublished)
                _tmpPublished = _tmp_1 != 0
                _result.isPublished = _tmpPublished
                val _tmpPinned: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_columnIndexOfPinned)
                _tmpPinned = _tmp_2 != 0
                _result.isPinned = _tmpPinned
                val _tmpPublishTime: Long
                _tmpPublishTime = _cursor.getLong(_columnIndexOfPublishTime)
                _result.publishTime = _tmpPublishTime
                val _tmp_3: String?
                _tmp_3 = _cursor.getString(_columnIndexOfMediaMap)
                val _tmpMediaMap = converters.parseCurrencyPrices(_tmp_3)
                _result.mediaMap = _tmpMediaMap
                val _tmp_4: String?
                if (_cursor.isNull(_columnIndexOfReaction)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_columnIndexOfReaction)
                }
                val _tmpReaction = Converters.toReactionType(_tmp_4)
                _result.reaction = _tmpReaction
                val _tmp_5: String?
                _tmp_5 = _cursor.getString(_columnIndexOfReactions)
                val _tmpReactions = converters.parseReactions(_tmp_5)
                _result.reactions = _tmpReactions
                val _tmpReactionsDisabled: Boolean
                val _tmp_6: Int
                _tmp_6 = _cursor.getInt(_columnIndexOfReactionsDisabled)
                _tmpReactionsDisabled = _tmp_6 != 0
                _result.reactionsDisabled = _tmpReactionsDisabled
                val _tmpSignedQuery: String?
                _tmpSignedQuery = _cursor.getString(_columnIndexOfSignedQuery)
                _result.signedQuery = _tmpSignedQuery
                val _tmpNumId: Long
                _tmpNumId = _cursor.getLong(_columnIndexOfNumId)
                _result.numId = _tmpNumId
                val _tmpTitle: String?
                if (_cursor.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                }
                _result.title = _tmpTitle
                val _tmpSubscriptionLevelId: Long?
                if (_cursor.isNull(_columnIndexOfSubscriptionLevelId)) {
                    _tmpSubscriptionLevelId = null
                } else {
                    _tmpSubscriptionLevelId = _cursor.getLong(_columnIndexOfSubscriptionLevelId)
                }
                _result.subscriptionLevelId = _tmpSubscriptionLevelId
                val _tmpCommentsDenied: Boolean
                val _tmp_7: Int
                _tmp_7 = _cursor.getInt(_columnIndexOfCommentsDenied)
                _tmpCommentsDenied = _tmp_7 != 0
                _result.isCommentsDenied = _tmpCommentsDenied
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
                _result.createdAt = _tmpCreatedAt
                val _tmpPostTeaserData: String?
                _tmpPostTeaserData = _cursor.getString(_columnIndexOfPostTeaserData)
                _result.postTeaserData = _tmpPostTeaserData
                val _tmpPostData: String?
                _tmpPostData = _cursor.getString(_columnIndexOfPostData)
                _result.postData = _tmpPostData
                val _tmpCommentsCnt: Long
                _tmpCommentsCnt = _cursor.getLong(_columnIndexOfCommentsCnt)
                _result.commentsCnt = _tmpCommentsCnt
                val _tmpAdvertiserInfo: String?
                if (_cursor.isNull(_columnIndexOfAdvertiserInfo)) {
                    _tmpAdvertiserInfo = null
                } else {
                    _tmpAdvertiserInfo = _cursor.getString(_columnIndexOfAdvertiserInfo)
                }
                _result.advertiserInfo = _tmpAdvertiserInfo
                val _tmp_8: String?
                _tmp_8 = _cursor.getString(_columnIndexOfAttachments)
                val _tmpAttachments = converters.parseHeadlines(_tmp_8)
                _result.attachments = _tmpAttachments
                val __id: Long
                __id = _cursor.getLong(_columnIndexOf_id)
                _result._id = __id
                val _tmpServerId: String?
                if (_cursor.isNull(_columnIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = _cursor.getString(_columnIndexOfServerId)
                }
                _result.serverId = _tmpServerId
                val _tmpGen: Long
                _tmpGen = _cursor.getLong(_columnIndexOfGen)
                _result.gen = _tmpGen
            } else {
                _result = null
            }
            // The finally block below closes the cursor and releases the statement on both the
            // found and the not-found path.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Runs the given statement as a query and returns the integer in the first column of the first
     * row, or 0 when the cursor is empty. For example, a statement whose result is a single row
     * holding 3 returns 3. No transaction is opened.
     */
    override fun executeUpdate(statement: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, statement, false)
        try {
            val _result: Int
            // An empty cursor gives 0, so a caller cannot tell "no row" apart from a row
            // containing 0.
            _result = if (_cursor.moveToFirst()) {
                _cursor.getInt(0)
            } else {
                0
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Runs an arbitrary statement and maps every row through readPost. Because readPost skips
     * absent columns, partial projections are accepted. It returns an empty list when nothing
     * matches.
     */
    override fun queryRows(statement: SimpleSQLiteQuery): ArrayList<Post> {
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, statement, false)
        try {
            // The list is pre-sized to the cursor's row count, so it grows no further while rows
            // are added.
            val _result: ArrayList<Post> = ArrayList<Post>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Post
                // readPost reads the row the cursor is on. The loop's moveToNext supplies each
                // successive row.
                _item = readPost(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Supplies a blank Post whose property values come from Post's own defaults.
     */
    override fun createEntity(): Post {
        return Post()
    }

    /**
     * Runs an arbitrary statement and maps only its first row through readPost. It returns null
     * when the cursor is empty, and any further rows are ignored.
     */
    override fun queryRow(statement: SimpleSQLiteQuery): Post? {
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, statement, false)
        try {
            val _result: Post?
            _result = if (_cursor.moveToFirst()) {
                readPost(_cursor)
            } else {
                null
            }
            return _result
        } finally {
            _cursor.close()
        }
    }
}
