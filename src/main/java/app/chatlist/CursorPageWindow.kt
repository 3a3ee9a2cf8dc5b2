package app.chatlist

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.ui6.AuthorItemViewState
import app.ui6.UserItemViewState
import app.cache.entities.Blog
import app.cache.entities.BlogDonate
import app.cache.entities.BlogEvent
import to.telnetor.android.data.db.entities.Level
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.PostSale
import app.cache.entities.Subscriber
import app.cache.entities.Target
import app.cache.entities.User
import dao.UserDao
import to.telnetor.android.domain.interactors.feed.FeedInteractor
import feeditems.FeedPostItem
import app.chat.ChatListRemoteDataSource
import app.chat.ChatListPageRepository
import app.chat.list.ChatListItemViewState
import contacts.ui.Mapper
import app.video.BlogDonateRelation as BlogDonateWithRelations
import app.video.BlogEventRelation as BlogEventWithRelations
import app.video.PostSaleCompositeEntity as PostSaleWithRelations
import relations.PostWithRelations
import app.video.SubscriberCompositeEntity as SubscriberWithUser
import app.video.SubscriptionItemCompositeEntity
import app.db.dao.PhotoDao
import app.video.UserCompositeEntity
import app.blog.stats.BlogStatsRepository as BlogStatsInteractor
import app.events4.BlogDonate as DonateItem
import app.events4.BlogEventModel as EventItem
import app.events4.PostSale as PostSaleItem
import app.events4.Subscriber as SubscriberItem
import to.telnetor.android.domain.interactors.subscriptions.SubscriptionsInteractor
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * Paged window over locally cached list pages; [kind] selects the page source set up by the constructor.
 */
class CursorPageWindow : BaseCursorWindow<Any> {
    /**
     * Holds the interactor type that matches [kind]. The branches in countLocal and prefetch cast
     * it back without a check, so the type must stay paired with [kind].
     */
    val interactor: Any
    val converter: Any
    /**
     * Set once by the constructor: 0 list page, 1 contact list, 2 subscriptions, 3 feed, 4
     * donates, 5 events, 6 sales, 7 subscribers. countLocal and prefetch send any value they do
     * not match to the subscribers branch.
     */
    val kind: Int

    /**
     * The table names given to the base class are the tables this kind's page query reads; the
     * feed query joins both.
     */
    constructor(
        interactor: FeedInteractor,
        converter: Mapper,
        dataBase: AppDatabase
    ) : super(60, 20, dataBase, arrayOf("FeedPagePostLink", "Posts")) {
        kind = 3
        this.interactor = interactor
        this.converter = converter
    }

    constructor(
        interactor: BlogStatsInteractor,
        converter: Mapper,
        dataBase: AppDatabase
    ) : super(20, 6, dataBase, arrayOf("BlogDonates")) {
        kind = 4
        this.interactor = interactor
        this.converter = converter
    }

    /**
     * The four BlogStatsInteractor constructors differ only in the last parameter. Its type alone
     * (none, Byte, Char or Int) selects the source table and [kind].
     */
    constructor(
        interactor: BlogStatsInteractor,
        converter: Mapper,
        dataBase: AppDatabase,
        byteMarker: Byte
    ) : super(20, 6, dataBase, arrayOf("BlogEvents")) {
        kind = 5
        this.interactor = interactor
        this.converter = converter
    }

    constructor(
        interactor: BlogStatsInteractor,
        converter: Mapper,
        dataBase: AppDatabase,
        charMarker: Char
    ) : super(20, 6, dataBase, arrayOf("PostsSales")) {
        kind = 6
        this.interactor = interactor
        this.converter = converter
    }

    constructor(
        interactor: BlogStatsInteractor,
        converter: Mapper,
        dataBase: AppDatabase,
        intMarker: Int
    ) : super(20, 6, dataBase, arrayOf("Subscribers")) {
        kind = 7
        this.interactor = interactor
        this.converter = converter
    }

    /**
     * The caller supplies the table names here, since loadPage hides which tables the list page
     * reads.
     */
    constructor(
        interactor: ChatListPageRepository,
        converter: MessageItemMapper,
        appDatabase: AppDatabase,
        observeTables: Array<String>
    ) : super(60, 20, appDatabase, observeTables) {
        kind = 0
        this.interactor = interactor
        this.converter = converter
    }

    constructor(
        interactor: ChatListRemoteDataSource,
        converter: Mapper,
        appDatabase: AppDatabase
    ) : super(60, 20, appDatabase, arrayOf("ContactListPageUserLink")) {
        kind = 1
        this.interactor = interactor
        this.converter = converter
    }

    /**
     * pageSize is forwarded to the base class instead of a fixed size. The converter is created
     * here rather than passed in.
     */
    constructor(
        interactor: SubscriptionsInteractor,
        pageSize: Int,
        appDatabase: AppDatabase
    ) : super(50, pageSize, appDatabase, arrayOf("SubscriptionsPageLink", "Subscriptions")) {
        kind = 2
        this.interactor = interactor
        this.converter = Mapper(8)
    }

    /**
     * Each kind counts rows in the table that its page query reads. Kinds 4 to 7 count the stats
     * tables directly.
     */
    override fun countLocal(): Int = when (kind) {
        0 -> (interactor as ChatListPageRepository).database.chatListPageChatLinkDao().count()
        1 -> (interactor as ChatListRemoteDataSource).database.contactListPageUserLinkDao().count()
        2 -> {
            val dao = (interactor as SubscriptionsInteractor).database.subscriptionPageLinkDao()
            // Counts distinct linked subscriptions, so a subscription linked at several positions
            // counts once.
            val statement = RoomSQLiteQuery.acquire("SELECT count(DISTINCT child) FROM SubscriptionsPageLink", 0)
            val dbDirect = dao.database
            // Room throws here when the calling thread is inside a suspending transaction. These
            // blocking reads must be made outside one.
            dbDirect.assertNotSuspendingTransaction()
            val cursor = query(dbDirect, statement, false)
            try {
                // count() always returns one row, with 0 for an empty table; the else value only
                // covers a cursor with no row at all.
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                statement.release()
            }
        }
        3 -> (interactor as FeedInteractor).feedPageLinkDao.count()
        4 -> (interactor as BlogStatsInteractor).database.blogDonatesDao().count()
        5 -> (interactor as BlogStatsInteractor).database.blogEventDao().count()
        6 -> (interactor as BlogStatsInteractor).database.postsSalesDao().count()
        else -> (interactor as BlogStatsInteractor).database.subscriberDao().count()
    }

    /**
     * Returns at most [limit] items, starting at [offset] in stored position order. Every cast
     * relies on the constructor having paired [interactor] and [converter] with [kind]; any other
     * pairing throws ClassCastException.
     */
    override fun prefetch(limit: Int, offset: Int): List<Any> = when (kind) {
        0 -> {
            val list = (interactor as ChatListPageRepository).queryChatListPage(limit, offset)
            // Kind 0 loads through the interactor instead of a query written here.
            list.map { (converter as MessageItemMapper).handleEvent(it) as ChatListItemViewState }
        }

        1 -> {
            val dao = (interactor as ChatListRemoteDataSource).database.contactListPageUserLinkDao()
            val statement = RoomSQLiteQuery.acquire(
                "SELECT Users.* FROM ContactListPageUserLink as mcp JOIN Users ON mcp.child = Users._id ORDER BY mcp.position LIMIT ? OFFSET ? ",
                2
            )
            // Parameters are 1-based: the first ? is LIMIT and the second OFFSET. With limit 20
            // and offset 40 the page holds rows 41 to 60 in position order.
            statement.bindLong(1, limit.toLong())
            statement.bindLong(2, offset.toLong())
            val dbDirect = dao.database
            dbDirect.assertNotSuspendingTransaction()
            dbDirect.beginTransaction()
            val items = try {
                val cursor = query(dbDirect, statement, true)
                try {
                    val colAvatar = getColumnIndexOrThrow(cursor, "avatar")
                    val colName = getColumnIndexOrThrow(cursor, "name")
                    val colEmail = getColumnIndexOrThrow(cursor, "email")
                    val colHasAvatar = getColumnIndexOrThrow(cursor, "hasAvatar")
                    val colBlocked = getColumnIndexOrThrow(cursor, "blocked")
                    val colId = getColumnIndexOrThrow(cursor, "_id")
                    val colServerId = getColumnIndexOrThrow(cursor, "serverId")
                    val colGen = getColumnIndexOrThrow(cursor, "gen")

                    // Collects the page's distinct avatar ids first, so dao.fetchPhotos resolves
                    // them in one call. The lookup in the second pass returns null for any id the
                    // fetch left unfilled.
                    val photos = LongSparseArray<PhotoEntity?>()
                    while (cursor.moveToNext()) {
                        photos.put(cursor.getLong(colAvatar), null)
                    }
                    cursor.moveToPosition(-1)
                    dao.loadPhotos(photos)

                    val list = ArrayList<UserCompositeEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The Users columns are read as the user DAO reads them.
                        val user = UserDao.readUser(cursor)
                        // As Room does for a non-null relation, a user whose avatar row is missing
                        // fails the read.
                        val photo = photos[cursor.getLong(colAvatar)]
                            ?: throw IllegalStateException("Relationship item 'avatar' was expected to be NON-NULL but is NULL")
                        list.add(UserCompositeEntity(user, photo))
                    }
                    dbDirect.setTransactionSuccessful()
                    list
                } finally {
                    cursor.close()
                    statement.release()
                }
            } finally {
                dbDirect.endTransaction()
            }
            // Converted to UserItemViewState only after the transaction has ended.
            items.map { (converter as Mapper).handleEvent(it) as UserItemViewState }
        }

        2 -> {
            val dao = (interactor as SubscriptionsInteractor).database.subscriptionPageLinkDao()
            // spl._id and Subscriptions._id are aliased so that the plain _id, serverId and gen
            // columns read below can only come from Photos.*. GROUP BY Subscriptions.blog gives
            // one row per blog. The inner joins leave out any subscription whose blog owner has no
            // Photos row.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT spl._id as positionId, spl.position, Subscriptions._id as subscriptionId, Users.name, Blogs.title, Blogs.blogUrl, Photos.* FROM SubscriptionsPageLink as spl JOIN Subscriptions on spl.child == subscriptions._id JOIN Blogs ON subscriptions.blog = blogs._id JOIN Users ON blogs.owner = users._id JOIN Photos ON users.avatar = photos._id GROUP BY Subscriptions.blog ORDER BY spl.position LIMIT ? OFFSET ?",
                2
            )
            statement.bindLong(1, limit.toLong())
            statement.bindLong(2, offset.toLong())
            val dbDirect = dao.database
            dbDirect.assertNotSuspendingTransaction()
            // A single query with no relation fetches, so this branch opens no transaction.
            val cursor = query(dbDirect, statement, false)
            val items = try {
                val colPositionId = getColumnIndexOrThrow(cursor, "positionId")
                val colPosition = getColumnIndexOrThrow(cursor, "position")
                val colSubscriptionId = getColumnIndexOrThrow(cursor, "subscriptionId")
                val colName = getColumnIndexOrThrow(cursor, "name")
                val colTitle = getColumnIndexOrThrow(cursor, "title")
                val colBlogUrl = getColumnIndexOrThrow(cursor, "blogUrl")
                val colUrl = getColumnIndexOrThrow(cursor, "url")
                val colCachedWidth = getColumnIndexOrThrow(cursor, "cachedWidth")
                val colCachedHeight = getColumnIndexOrThrow(cursor, "cachedHeight")
                val colMaxDimension = getColumnIndexOrThrow(cursor, "maxDimensionReached")
                val colAccentColor = getColumnIndexOrThrow(cursor, "accentColor")
                val colAccentColorReady = getColumnIndexOrThrow(cursor, "accentColorReady")
                val colErrorTime = getColumnIndexOrThrow(cursor, "errorTime")
                val colId = getColumnIndexOrThrow(cursor, "_id")
                val colServerId = getColumnIndexOrThrow(cursor, "serverId")
                val colGen = getColumnIndexOrThrow(cursor, "gen")

                val list = ArrayList<SubscriptionItemCompositeEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val positionId = cursor.getLong(colPositionId)
                    val position = cursor.getLong(colPosition)
                    val subscriptionId = cursor.getLong(colSubscriptionId)
                    val name = cursor.getString(colName)
                    val title = cursor.getString(colTitle)
                    val blogUrl = cursor.getString(colBlogUrl)
                    // The Photos columns are read as the photo DAO reads them.
                    val photo = PhotoDao.fromCursor(cursor)
                    list.add(SubscriptionItemCompositeEntity(positionId, position, subscriptionId, name, title, blogUrl, photo))
                }
                list
            } finally {
                cursor.close()
                statement.release()
            }
            // Converted to subscription items only after the cursor is closed and the statement
            // released.
            items.map { (converter as Mapper).handleEvent(it) as AuthorItemViewState }
        }

        3 -> {
            val feed = interactor as FeedInteractor
            val dao = feed.feedPostsDao
            val converters = dao.converters
            val statement = RoomSQLiteQuery.acquire(
                "SELECT Posts.* FROM FeedPagePostLink as fp JOIN Posts ON fp.child = Posts._id ORDER BY fp.position LIMIT ? OFFSET ? ",
                2
            )
            statement.bindLong(1, limit.toLong())
            statement.bindLong(2, offset.toLong())
            val dbDirect = dao.database
            dbDirect.assertNotSuspendingTransaction()
            // The main query and all relation fetches run in one transaction, so they read the
            // same database state. A write between them could otherwise pair a post with relations
            // from a later state.
            dbDirect.beginTransaction()
            val items = try {
                val cursor = query(dbDirect, statement, true)
                try {
                    val colBlogServerId = getColumnIndexOrThrow(cursor, "blogServerId")
                    val colBlog = getColumnIndexOrThrow(cursor, "blog")
                    val colUser = getColumnIndexOrThrow(cursor, "user")
                    val colHasAccess = getColumnIndexOrThrow(cursor, "hasAccess")
                    val colIsPublished = getColumnIndexOrThrow(cursor, "isPublished")
                    val colIsPinned = getColumnIndexOrThrow(cursor, "isPinned")
                    val colPublishTime = getColumnIndexOrThrow(cursor, "publishTime")
                    val colCurrencyPrices = getColumnIndexOrThrow(cursor, "currencyPrices")
                    val colReacted = getColumnIndexOrThrow(cursor, "reacted")
                    val colReactions = getColumnIndexOrThrow(cursor, "reactions")
                    val colReactionsDisabled = getColumnIndexOrThrow(cursor, "reactionsDisabled")
                    val colSignedQuery = getColumnIndexOrThrow(cursor, "signedQuery")
                    val colNumId = getColumnIndexOrThrow(cursor, "numId")
                    val colTitle = getColumnIndexOrThrow(cursor, "title")
                    val colSubscriptionLevel = getColumnIndexOrThrow(cursor, "subscriptionLevel")
                    val colCommentsDenied = getColumnIndexOrThrow(cursor, "isCommentsDenied")
                    val colCreated = getColumnIndexOrThrow(cursor, "createdAt")
                    val colTeaserData = getColumnIndexOrThrow(cursor, "postTeaserData")
                    val colPostData = getColumnIndexOrThrow(cursor, "postData")
                    val colComments = getColumnIndexOrThrow(cursor, "comments")
                    val colAdvertiserInfo = getColumnIndexOrThrow(cursor, "advertiserInfo")
                    val colHeadlines = getColumnIndexOrThrow(cursor, "headlines")
                    val colId = getColumnIndexOrThrow(cursor, "_id")
                    val colServerId = getColumnIndexOrThrow(cursor, "serverId")
                    val colGen = getColumnIndexOrThrow(cursor, "gen")

                    // The feed page is read in two passes over one cursor. The first pass only
                    // gathers relation keys into these maps with null values. The DAO fetch calls
                    // then fill the values, and the second pass builds each post. Repeated keys
                    // collapse, so a user shared by ten posts on the page appears once in the map.
                    val postChildren = LongSparseArray<ArrayList<Any>>()
                    val users = LongSparseArray<User?>()
                    // Photos here are keyed by the post's user id, not by an avatar id. The second
                    // pass looks them up with the same user key.
                    val userPhotos = LongSparseArray<Photo?>()
                    val levels = LongSparseArray<Level?>()
                    val blogs = LongSparseArray<Blog?>()
                    val polls = LongSparseArray<PollEntity?>()
                    val postExtras = LongSparseArray<ArrayList<Any>>()

                    while (cursor.moveToNext()) {
                        val childrenKey = cursor.getLong(colId)
                        // Creates the list only once per post id, so a post id that repeats on the
                        // page still maps to a single list.
                        if (!postChildren.containsKey(childrenKey)) {
                            postChildren.put(childrenKey, ArrayList())
                        }
                        users.put(cursor.getLong(colUser), null)
                        userPhotos.put(cursor.getLong(colUser), null)
                        // A null level adds no key. The second pass also gives such rows a null
                        // level without reading the map.
                        if (!cursor.isNull(colSubscriptionLevel)) {
                            levels.put(cursor.getLong(colSubscriptionLevel), null)
                        }
                        blogs.put(cursor.getLong(colBlog), null)
                        // Polls are keyed by post id, so each post has at most one poll slot.
                        polls.put(cursor.getLong(colId), null)
                        val extrasKey = cursor.getLong(colId)
                        if (!postExtras.containsKey(extrasKey)) {
                            postExtras.put(extrasKey, ArrayList())
                        }
                    }
                    // Rewinds to before the first row so that the second moveToNext loop starts
                    // again at row one. Without it that loop would see no rows.
                    cursor.moveToPosition(-1)
                    dao.fetchPostChildren(postChildren)
                    dao.fetchUsers(users)
                    dao.fetchUserPhotos(userPhotos)
                    dao.fetchLevels(levels)
                    dao.fetchBlogs(blogs)
                    dao.fetchPolls(polls)
                    dao.fetchPostExtras(postExtras)

                    val list = ArrayList<PostWithRelations>(cursor.count)
                    while (cursor.moveToNext()) {
                        val post = Post().apply {
                            this.blogServerId = if (cursor.isNull(colBlogServerId)) null else cursor.getString(colBlogServerId)
                            this.blog = cursor.getLong(colBlog)
                            this.user = cursor.getLong(colUser)
                            this.hasAccess = cursor.getInt(colHasAccess) != 0
                            this.isPublished = cursor.getInt(colIsPublished) != 0
                            this.isPinned = cursor.getInt(colIsPinned) != 0
                            this.publishTime = cursor.getLong(colPublishTime)
                            // Text columns with structured content go through the DAO's
                            // converters. reacted is the only one of these that may be null.
                            this.currencyPrices = converters.toCurrencyPrices(cursor.getString(colCurrencyPrices))
                            this.reacted = converters.toReacted(if (cursor.isNull(colReacted)) null else cursor.getString(colReacted))
                            this.reactions = converters.toReactions(cursor.getString(colReactions))
                            this.reactionsDisabled = cursor.getInt(colReactionsDisabled) != 0
                            this.signedQuery = cursor.getString(colSignedQuery)
                            this.numId = cursor.getLong(colNumId)
                            this.title = if (cursor.isNull(colTitle)) null else cursor.getString(colTitle)
                            this.subscriptionLevel = if (cursor.isNull(colSubscriptionLevel)) null else cursor.getLong(colSubscriptionLevel)
                            this.isCommentsDenied = cursor.getInt(colCommentsDenied) != 0
                            this.createdAt = cursor.getLong(colCreated)
                            this.postTeaserData = cursor.getString(colTeaserData)
                            this.postData = cursor.getString(colPostData)
                            this.comments = cursor.getLong(colComments)
                            this.advertiserInfo = if (cursor.isNull(colAdvertiserInfo)) null else cursor.getString(colAdvertiserInfo)
                            this.headlines = converters.toHeadlines(cursor.getString(colHeadlines))

                            this.`_id` = cursor.getLong(colId)
                            this.serverId = if (cursor.isNull(colServerId)) null else cursor.getString(colServerId)
                            this.gen = cursor.getLong(colGen)
                        }
                        val children = postChildren[cursor.getLong(colId)]
                        val user = users[cursor.getLong(colUser)]
                        val userPhoto = userPhotos[cursor.getLong(colUser)]
                        // Matches the first pass: a row without a level never reads the map.
                        val level = if (cursor.isNull(colSubscriptionLevel)) null else levels[cursor.getLong(colSubscriptionLevel)]
                        val blog = blogs[cursor.getLong(colBlog)]
                        val poll = polls[cursor.getLong(colId)]
                        val extras = postExtras[cursor.getLong(colId)]

                        list.add(PostWithRelations(post, children, user, userPhoto, level, blog, poll, extras))
                    }
                    // Marked successful only after every row is built. If building a row throws,
                    // endTransaction in the outer finally still runs and the transaction ends
                    // without this mark.
                    dbDirect.setTransactionSuccessful()
                    list
                } finally {
                    // The inner finally runs first, so the cursor is closed and the pooled
                    // statement released before the transaction ends.
                    cursor.close()
                    statement.release()
                }
            } finally {
                dbDirect.endTransaction()
            }
            // Mapping to UI items happens after endTransaction, so the mapper never runs while the
            // transaction is open.
            items.map { (converter as Mapper).handleEvent(it) as FeedPostItem }
        }

        4 -> fetchDonates(limit, offset)
        5 -> fetchEvents(limit, offset)
        6 -> fetchSales(limit, offset)
        else -> fetchSubs(limit, offset)
    }

    /**
     * Builds one page of donates using the same two-pass, one-transaction pattern as the feed
     * branch. Relations are keyed by user id and by target server id.
     */
    private fun fetchDonates(limit: Int, offset: Int): List<DonateItem> {
        val pager = interactor as BlogStatsInteractor
        val dao = pager.database.blogDonatesDao()
        val sql = "SELECT * FROM BlogDonates ORDER BY position ASC LIMIT ? OFFSET ?"
        val statement = RoomSQLiteQuery.acquire(sql, 2)
        statement.bindLong(1, limit.toLong())
        statement.bindLong(2, offset.toLong())
        val dbDirect = dao.database
        dbDirect.assertNotSuspendingTransaction()
        dbDirect.beginTransaction()
        val items = try {
            val cursor = query(dbDirect, statement, true)
            try {
                val colUserId = getColumnIndexOrThrow(cursor, "userId")
                val colType = getColumnIndexOrThrow(cursor, "type")
                val colTs = getColumnIndexOrThrow(cursor, "targetServerId")
                val colAmount = getColumnIndexOrThrow(cursor, "amount")
                val colCreated = getColumnIndexOrThrow(cursor, "createdAt")
                val colPosition = getColumnIndexOrThrow(cursor, "position")
                val colId = getColumnIndexOrThrow(cursor, "_id")
                val colServerId = getColumnIndexOrThrow(cursor, "serverId")
                val colGen = getColumnIndexOrThrow(cursor, "gen")

                val userIds = LongSparseArray<User?>()
                // Targets are keyed by server id string, hence the ArrayMap. A row with no target
                // adds no key and gets a null target.
                val targetServerIds = ArrayMap<String, Target?>()

                while (cursor.moveToNext()) {
                    userIds.put(cursor.getLong(colUserId), null)
                    if (!cursor.isNull(colTs)) {
                        targetServerIds.put(cursor.getString(colTs), null)
                    }
                }
                cursor.moveToPosition(-1)
                dao.fetchUsers(userIds)
                dao.fetchTargets(targetServerIds)

                val list = ArrayList<BlogDonateWithRelations>(cursor.count)
                while (cursor.moveToNext()) {
                    val donate = BlogDonate().apply {
                        this.userId = cursor.getLong(colUserId)
                        this.type = cursor.getString(colType)
                        this.targetServerId = if (cursor.isNull(colTs)) null else cursor.getString(colTs)
                        // The amount is read as a double and turned into BigDecimal by the DAO's
                        // converters. Any rounding from reading it as a double is already in the
                        // value.
                        this.amount = dao.converters.toBigDecimal(cursor.getDouble(colAmount))
                        this.createdAt = cursor.getLong(colCreated)
                        this.position = cursor.getInt(colPosition)

                        this.`_id` = cursor.getLong(colId)
                        this.serverId = if (cursor.isNull(colServerId)) null else cursor.getString(colServerId)
                        this.gen = cursor.getLong(colGen)
                    }
                    val user = userIds[cursor.getLong(colUserId)]
                    val target = if (cursor.isNull(colTs)) null else targetServerIds[cursor.getString(colTs)]

                    list.add(BlogDonateWithRelations(donate, user, target))
                }
                dbDirect.setTransactionSuccessful()
                list
            } finally {
                cursor.close()
                statement.release()
            }
        } finally {
            dbDirect.endTransaction()
        }
        return items.map { (converter as Mapper).handleEvent(it) as DonateItem }
    }

    /**
     * Builds one page of events using the same two-pass pattern. Users, levels, posts and targets
     * are all optional per event.
     */
    private fun fetchEvents(limit: Int, offset: Int): List<EventItem> {
        val pager = interactor as BlogStatsInteractor
        val dao = pager.database.blogEventDao()
        val sql = "SELECT * FROM BlogEvents ORDER BY position ASC LIMIT ? OFFSET ?"
        val statement = RoomSQLiteQuery.acquire(sql, 2)
        statement.bindLong(1, limit.toLong())
        statement.bindLong(2, offset.toLong())
        val dbDirect = dao.database
        dbDirect.assertNotSuspendingTransaction()
        dbDirect.beginTransaction()
        val items = try {
            val cursor = query(dbDirect, statement, true)
            try {
                val colCreated = getColumnIndexOrThrow(cursor, "createdAt")
                val colType = getColumnIndexOrThrow(cursor, "eventType")
                val colAmount = getColumnIndexOrThrow(cursor, "amount")
                val colPeriod = getColumnIndexOrThrow(cursor, "period")
                val colUserId = getColumnIndexOrThrow(cursor, "userId")
                val colLevelServerId = getColumnIndexOrThrow(cursor, "levelServerId")
                val colPromoServerId = getColumnIndexOrThrow(cursor, "promoServerId")
                val colPostId = getColumnIndexOrThrow(cursor, "postId")
                val colTargetServerId = getColumnIndexOrThrow(cursor, "targetServerId")
                val colPayoutSystem = getColumnIndexOrThrow(cursor, "payoutSystem")
                val colDestination = getColumnIndexOrThrow(cursor, "destination")
                val colHash = getColumnIndexOrThrow(cursor, "hash")
                val colPosition = getColumnIndexOrThrow(cursor, "position")
                val colId = getColumnIndexOrThrow(cursor, "_id")
                val colGen = getColumnIndexOrThrow(cursor, "gen")

                val userIds = LongSparseArray<User?>()
                val levels = ArrayMap<String, Level?>()
                val postIds = LongSparseArray<Post?>()
                val targets = ArrayMap<String, Target?>()

                // Only non-null keys are collected. The second pass returns null for a null column
                // without touching the maps.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(colUserId)) {
                        userIds.put(cursor.getLong(colUserId), null)
                    }
                    if (!cursor.isNull(colLevelServerId)) {
                        levels.put(cursor.getString(colLevelServerId), null)
                    }
                    if (!cursor.isNull(colPostId)) {
                        postIds.put(cursor.getLong(colPostId), null)
                    }
                    if (!cursor.isNull(colTargetServerId)) {
                        targets.put(cursor.getString(colTargetServerId), null)
                    }
                }
                cursor.moveToPosition(-1)
                dao.fetchUsers(userIds)
                dao.fetchLevels(levels)
                dao.fetchPosts(postIds)
                dao.fetchTargets(targets)

                val list = ArrayList<BlogEventWithRelations>(cursor.count)
                while (cursor.moveToNext()) {
                    val event = BlogEvent().apply {
                        this.createdAt = cursor.getLong(colCreated)
                        this.eventType = cursor.getString(colType)
                        this.amount = dao.converters.toBigDecimal(cursor.getDouble(colAmount))
                        // period is nullable, so it is read with an isNull test instead of getInt,
                        // which would give 0.
                        this.period = if (cursor.isNull(colPeriod)) null else cursor.getInt(colPeriod)
                        this.userId = if (cursor.isNull(colUserId)) null else cursor.getLong(colUserId)
                        this.levelServerId = if (cursor.isNull(colLevelServerId)) null else cursor.getString(colLevelServerId)
                        this.promoServerId = if (cursor.isNull(colPromoServerId)) null else cursor.getString(colPromoServerId)
                        this.postId = if (cursor.isNull(colPostId)) null else cursor.getLong(colPostId)
                        this.targetServerId = if (cursor.isNull(colTargetServerId)) null else cursor.getString(colTargetServerId)
                        this.payoutSystem = if (cursor.isNull(colPayoutSystem)) null else cursor.getString(colPayoutSystem)
                        this.destination = if (cursor.isNull(colDestination)) null else cursor.getString(colDestination)
                        this.hash = cursor.getLong(colHash)
                        this.position = cursor.getInt(colPosition)

                        this.`_id` = cursor.getLong(colId)
                        this.gen = cursor.getLong(colGen)
                    }
                    val user = if (cursor.isNull(colUserId)) null else userIds[cursor.getLong(colUserId)]
                    val level = if (cursor.isNull(colLevelServerId)) null else levels[cursor.getString(colLevelServerId)]
                    val post = if (cursor.isNull(colPostId)) null else postIds[cursor.getLong(colPostId)]
                    val target = if (cursor.isNull(colTargetServerId)) null else targets[cursor.getString(colTargetServerId)]

                    list.add(BlogEventWithRelations(event, user, level, post, target))
                }
                dbDirect.setTransactionSuccessful()
                list
            } finally {
                cursor.close()
                statement.release()
            }
        } finally {
            dbDirect.endTransaction()
        }
        return items.map { (converter as Mapper).handleEvent(it) as EventItem }
    }

    /**
     * Builds one page of post sales using the same two-pass pattern, keyed by buyer user id and
     * post id.
     */
    private fun fetchSales(limit: Int, offset: Int): List<PostSaleItem> {
        val pager = interactor as BlogStatsInteractor
        val dao = pager.database.postsSalesDao()
        val sql = "SELECT * FROM PostsSales ORDER BY position ASC LIMIT ? OFFSET ?"
        val statement = RoomSQLiteQuery.acquire(sql, 2)
        statement.bindLong(1, limit.toLong())
        statement.bindLong(2, offset.toLong())
        val dbDirect = dao.database
        dbDirect.assertNotSuspendingTransaction()
        dbDirect.beginTransaction()
        val items = try {
            val cursor = query(dbDirect, statement, true)
            try {
                val colBuyerId = getColumnIndexOrThrow(cursor, "userId")
                val colPostId = getColumnIndexOrThrow(cursor, "postId")
                val colAmount = getColumnIndexOrThrow(cursor, "amount")
                val colHash = getColumnIndexOrThrow(cursor, "hash")
                val colCreated = getColumnIndexOrThrow(cursor, "createdAt")
                val colPosition = getColumnIndexOrThrow(cursor, "position")
                val colId = getColumnIndexOrThrow(cursor, "_id")
                val colGen = getColumnIndexOrThrow(cursor, "gen")

                val buyerIds = LongSparseArray<User?>()
                val postIds = LongSparseArray<Post?>()

                // Both ids are read as non-null, so every sale adds a key to each map.
                while (cursor.moveToNext()) {
                    buyerIds.put(cursor.getLong(colBuyerId), null)
                    postIds.put(cursor.getLong(colPostId), null)
                }
                cursor.moveToPosition(-1)
                dao.fetchUsers(buyerIds)
                dao.fetchPosts(postIds)

                val list = ArrayList<PostSaleWithRelations>(cursor.count)
                while (cursor.moveToNext()) {
                    val sale = PostSale().apply {
                        this.userId = cursor.getLong(colBuyerId)
                        this.postId = cursor.getLong(colPostId)
                        this.amount = dao.converters.toBigDecimal(cursor.getDouble(colAmount))
                        this.hash = cursor.getLong(colHash)
                        this.createdAt = cursor.getLong(colCreated)
                        this.position = cursor.getInt(colPosition)

                        this.`_id` = cursor.getLong(colId)
                        this.gen = cursor.getLong(colGen)
                    }
                    val buyer = buyerIds[cursor.getLong(colBuyerId)]
                    val post = postIds[cursor.getLong(colPostId)]

                    list.add(PostSaleWithRelations(sale, buyer, post))
                }
                dbDirect.setTransactionSuccessful()
                list
            } finally {
                cursor.close()
                statement.release()
            }
        } finally {
            dbDirect.endTransaction()
        }
        return items.map { (converter as Mapper).handleEvent(it) as PostSaleItem }
    }

    /**
     * Builds one page of subscribers. Users are joined through their server id string rather than
     * a row id.
     */
    private fun fetchSubs(limit: Int, offset: Int): List<SubscriberItem> {
        val pager = interactor as BlogStatsInteractor
        val dao = pager.database.subscriberDao()
        val converters = dao.converters
        val sql = "SELECT * FROM Subscribers ORDER BY position ASC LIMIT ? OFFSET ?"
        val statement = RoomSQLiteQuery.acquire(sql, 2)
        statement.bindLong(1, limit.toLong())
        statement.bindLong(2, offset.toLong())
        val dbDirect = dao.database
        dbDirect.assertNotSuspendingTransaction()
        dbDirect.beginTransaction()
        val items = try {
            val cursor = query(dbDirect, statement, true)
            try {
                val colUserServerId = getColumnIndexOrThrow(cursor, "userServerId")
                val colPrice = getColumnIndexOrThrow(cursor, "price")
                val colSubscribedAt = getColumnIndexOrThrow(cursor, "subscribedAt")
                val colUnsubscribedAt = getColumnIndexOrThrow(cursor, "unsubscribedAt")
                val colIsSubscribed = getColumnIndexOrThrow(cursor, "isSubscribed")
                val colPayments = getColumnIndexOrThrow(cursor, "payments")
                val colPosition = getColumnIndexOrThrow(cursor, "position")
                val colId = getColumnIndexOrThrow(cursor, "_id")
                val colGen = getColumnIndexOrThrow(cursor, "gen")

                // Keyed by userServerId string, so an ArrayMap is used. Each distinct server id is
                // fetched once per page.
                val userIds = ArrayMap<String, User?>()
                while (cursor.moveToNext()) {
                    userIds.put(cursor.getString(colUserServerId), null)
                }
                cursor.moveToPosition(-1)
                dao.fetchUsers(userIds)

                val list = ArrayList<SubscriberWithUser>(cursor.count)
                while (cursor.moveToNext()) {
                    val subscriber = Subscriber().apply {
                        this.userServerId = cursor.getString(colUserServerId)
                        // price and payments are both read as doubles and pass through the same
                        // BigDecimal converter.
                        this.price = converters.toBigDecimal(cursor.getDouble(colPrice))
                        this.subscribedAt = cursor.getLong(colSubscribedAt)
                        // unsubscribedAt stays null while the column is null, instead of reading
                        // as 0.
                        this.unsubscribedAt = if (cursor.isNull(colUnsubscribedAt)) null else cursor.getLong(colUnsubscribedAt)
                        this.isSubscribed = cursor.getInt(colIsSubscribed) != 0
                        this.payments = converters.toBigDecimal(cursor.getDouble(colPayments))
                        this.position = cursor.getInt(colPosition)

                        this.`_id` = cursor.getLong(colId)
                        this.gen = cursor.getLong(colGen)
                    }
                    val user = userIds[cursor.getString(colUserServerId)]
                    list.add(SubscriberWithUser(subscriber, user))
                }
                dbDirect.setTransactionSuccessful()
                list
            } finally {
                cursor.close()
                statement.release()
            }
        } finally {
            dbDirect.endTransaction()
        }
        return items.map { (converter as Mapper).handleEvent(it) as SubscriberItem }
    }
}
