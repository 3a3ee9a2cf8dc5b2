/*
 * Serves pages of locally cached rows to a paged list window, with one class covering the chat
 * list, the contact list and four blog statistics tables. Each constructor stores a data source
 * and a converter as untyped fields and fixes [kind], and countLocal and prefetch switch on [kind]
 * and cast both fields back to the types that constructor took. Most page reads run a LIMIT/OFFSET
 * query inside one transaction. A first pass over the cursor collects the distinct relation keys,
 * one bulk load per relation fills them, the cursor is rewound, and a second pass pairs each row
 * with its relations. The rows are converted to view states only after the transaction has ended.
 */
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
import app.cache.entities.Level
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.PostSale
import app.cache.entities.Subscriber
import app.cache.entities.Target
import app.cache.entities.User
import dao.UserDao
import app.chat.ChatListRemoteDataSource
import app.chat.ChatListPageRepository
import app.chat.list.ChatListItemViewState
import contacts.ui.Mapper
import app.video.BlogDonateRelation as BlogDonateWithRelations
import app.video.BlogEventRelation as BlogEventWithRelations
import app.video.PostSaleCompositeEntity as PostSaleWithRelations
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
     * Typed as Any so that one field can hold every constructor's source. countLocal, prefetch and
     * the fetch helpers recover the real type with a cast chosen by [kind], so the field and
     * [kind] must always be set together, as each constructor does.
     */
    val interactor: Any
    /**
     * Holds a MessageItemMapper for kind 0 and a Mapper for every other kind. The cast applied at
     * each use site follows the same pairing.
     */
    val converter: Any
    /**
     * Set once by the constructor: 0 list page, 1 contact list, 4
     * donates, 5 events, 6 sales, 7 subscribers. countLocal and prefetch send any value they do
     * not match to the subscribers branch.
     */
    val kind: Int

    /**
     * Donates source, kind 4. It passes 20 and 6 to the base class and names the BlogDonates table
     * in the slot that the chat-list constructor fills from its observeTables argument.
     */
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
     * Events source, kind 5. Only the type of the Byte fourth argument matters: overload
     * resolution on that type picks this constructor over the other BlogStatsInteractor ones.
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

    /**
     * Sales source, kind 6. The Char fourth argument is what selects this overload.
     */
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

    /**
     * Subscribers source, kind 7. It is selected by an Int fourth argument and named after the
     * Subscribers table.
     */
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
     * Chat-list source, kind 0. It is the only constructor that takes the table names from the
     * caller, and it passes 60 and 20 to the base class rather than 20 and 6.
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

    /**
     * Contact-list source, kind 1. It passes the same 60 and 20 as the chat list and names the
     * link table that the contact page query joins from.
     */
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
     * Counts every cached row for the current kind, not just one page. For kinds 1 and 4 to 7 it
     * counts the same table that prefetch pages through; for kind 0 it counts the chat link table
     * while the rows themselves come from queryChatListPage.
     */
    override fun countLocal(): Int = when (kind) {
        0 -> (interactor as ChatListPageRepository).database.chatListPageChatLinkDao().count()
        1 -> (interactor as ChatListRemoteDataSource).database.contactListPageUserLinkDao().count()
        4 -> (interactor as BlogStatsInteractor).database.blogDonatesDao().count()
        5 -> (interactor as BlogStatsInteractor).database.blogEventDao().count()
        6 -> (interactor as BlogStatsInteractor).database.postsSalesDao().count()
        else -> (interactor as BlogStatsInteractor).database.subscriberDao().count()
    }

    /**
     * Returns at most [limit] items, starting [offset] rows into the stored position order. For
     * example, limit 20 with offset 40 yields the 41st to 60th rows, or fewer near the end, and an
     * empty list past the end.
     */
    override fun prefetch(limit: Int, offset: Int): List<Any> = when (kind) {
        0 -> {
            // Paging and relation loading for the chat list stay inside the repository; this
            // branch only converts what comes back.
            val list = (interactor as ChatListPageRepository).queryChatListPage(limit, offset)
            // Each converted item is cast to ChatListItemViewState, so a converter result of any
            // other type throws ClassCastException here.
            list.map { (converter as MessageItemMapper).handleEvent(it) as ChatListItemViewState }
        }

        1 -> {
            val dao = (interactor as ChatListRemoteDataSource).database.contactListPageUserLinkDao()
            // The join keeps the order of the link table's position column, not the user id order,
            // and it drops link rows that have no matching user.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT Users.* FROM ContactListPageUserLink as mcp JOIN Users ON mcp.child = Users._id ORDER BY mcp.position LIMIT ? OFFSET ? ",
                2
            )
            // SQLite placeholders are 1-based and bound in text order: LIMIT first, then OFFSET.
            statement.bindLong(1, limit.toLong())
            statement.bindLong(2, offset.toLong())
            val dbDirect = dao.database
            // Room throws here if the thread is already inside a suspending transaction, which a
            // blocking beginTransaction would otherwise deadlock against.
            dbDirect.assertNotSuspendingTransaction()
            // Both cursor passes and the photo load run in the same transaction, so they see the
            // same data.
            dbDirect.beginTransaction()
            val items = try {
                val cursor = query(dbDirect, statement, true)
                try {
                    // Each index is resolved once, before any row is read. A missing column throws
                    // IllegalArgumentException before the transaction is marked successful.
                    val colAvatar = getColumnIndexOrThrow(cursor, "avatar")
                    val colName = getColumnIndexOrThrow(cursor, "name")
                    val colEmail = getColumnIndexOrThrow(cursor, "email")
                    val colHasAvatar = getColumnIndexOrThrow(cursor, "hasAvatar")
                    val colBlocked = getColumnIndexOrThrow(cursor, "blocked")
                    val colId = getColumnIndexOrThrow(cursor, "_id")
                    val colServerId = getColumnIndexOrThrow(cursor, "serverId")
                    val colGen = getColumnIndexOrThrow(cursor, "gen")

                    // The first pass records only keys with null values, so duplicate avatar ids
                    // collapse. For example, three users sharing avatar 7 produce one key and one
                    // photo lookup.
                    val photos = LongSparseArray<PhotoEntity?>()
                    while (cursor.moveToNext()) {
                        photos.put(cursor.getLong(colAvatar), null)
                    }
                    // Rewinds to before the first row; without it, the second loop's moveToNext
                    // would find no rows left.
                    cursor.moveToPosition(-1)
                    // The second pass looks up photos in this same map, so it relies on this call
                    // to fill in the values for the collected keys.
                    dao.loadPhotos(photos)

                    // Presized to the page's row count, because exactly one entry is added per row
                    // unless a read throws.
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
                    // Marked successful only after every row has been read. An exception skips
                    // this line, and the outer finally still ends the transaction.
                    dbDirect.setTransactionSuccessful()
                    list
                } finally {
                    // Runs whether or not reading succeeded. The cursor is closed and the
                    // statement is returned to Room's shared pool, so neither may be used after
                    // this point.
                    cursor.close()
                    statement.release()
                }
            } finally {
                // Ends the transaction on every path; without the successful mark, the transaction
                // ends as a rollback.
                dbDirect.endTransaction()
            }
            // Converted to UserItemViewState only after the transaction has ended.
            items.map { (converter as Mapper).handleEvent(it) as UserItemViewState }
        }

        // Each stats kind has its own helper that follows the contact branch's pattern with its
        // own table and relations.
        4 -> fetchDonates(limit, offset)
        5 -> fetchEvents(limit, offset)
        6 -> fetchSales(limit, offset)
        else -> fetchSubs(limit, offset)
    }

    /**
     * Builds one page of donates using the same two-pass, one-transaction pattern as the feed
     * window (FeedPageWindow). Relations are keyed by user id and by target server id.
     */
    private fun fetchDonates(limit: Int, offset: Int): List<DonateItem> {
        // The cast holds because only the constructors for kinds 4 to 7 store a
        // BlogStatsInteractor.
        val pager = interactor as BlogStatsInteractor
        val dao = pager.database.blogDonatesDao()
        // Pages follow ascending position, so the same offset returns the same rows while the
        // table is unchanged.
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

                // User ids are long keys, so a LongSparseArray serves as the lookup map; the DAO
                // fills its values.
                val userIds = LongSparseArray<User?>()
                // Targets are keyed by server id string, hence the HashMap. A row with no target
                // adds no key and gets a null target.
                val targetServerIds = HashMap<String, Target?>()

                // The first pass collects every user id, and only non-null target ids, as keys
                // with null values.
                while (cursor.moveToNext()) {
                    userIds.put(cursor.getLong(colUserId), null)
                    if (!cursor.isNull(colTs)) {
                        targetServerIds.put(cursor.getString(colTs), null)
                    }
                }
                cursor.moveToPosition(-1)
                // Both relation maps are filled before the cursor is rewound for the second pass;
                // the order of the two loads does not matter.
                dao.loadUsersById(userIds)
                dao.loadTargetsByServerId(targetServerIds)

                val list = ArrayList<BlogDonateWithRelations>(cursor.count)
                while (cursor.moveToNext()) {
                    // Reads the donate fields from the row the cursor currently points at, so this
                    // must run inside the second loop.
                    val donate = dao.readBlogDonate(cursor)
                    val user = userIds[cursor.getLong(colUserId)]
                    // A NULL target column yields a null target without a lookup. A key whose
                    // target was not found also yields null.
                    val target = if (cursor.isNull(colTs)) null else targetServerIds[cursor.getString(colTs)]

                    list.add(BlogDonateWithRelations(donate, user!!, target))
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
        // Conversion runs outside the transaction, on rows already fully read, and each result is
        // cast to DonateItem.
        return items.map { (converter as Mapper).handleEvent(it) as DonateItem }
    }

    /**
     * Builds one page of events using the same two-pass pattern. Levels, posts and targets are
     * optional per event; the user is required.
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

                // One map per relation: users and posts by long id, levels and targets by string
                // server id.
                val userIds = LongSparseArray<User?>()
                val levels = ArrayMap<String, Level?>()
                val postIds = LongSparseArray<Post?>()
                val targets = HashMap<String, Target?>()

                while (cursor.moveToNext()) {
                    // Each relation key is optional here, so NULL columns add no key rather than a
                    // zero or an empty string.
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
                // Users and targets are loaded through the donates DAO, and posts through the
                // sales DAO, reusing their loaders instead of defining new ones on the events DAO.
                pager.database.blogDonatesDao().loadUsersById(userIds)
                // Levels have no bulk loader here, so each distinct level id costs one
                // findByServerId query. Five events that share two level ids make two queries, and
                // setValueAt stores each result under its key.
                for (i in 0 until levels.size) levels.setValueAt(i, pager.database.levelDao().findByServerId(levels.keyAt(i)))
                pager.database.postsSalesDao().loadPostsById(postIds)
                pager.database.blogDonatesDao().loadTargetsByServerId(targets)

                val list = ArrayList<BlogEventWithRelations>(cursor.count)
                while (cursor.moveToNext()) {
                    val event = dao.readBlogEvent(cursor)
                    // A NULL column gives a null relation directly; otherwise the value comes from
                    // the map filled above.
                    val user = if (cursor.isNull(colUserId)) null else userIds[cursor.getLong(colUserId)]
                    val level = if (cursor.isNull(colLevelServerId)) null else levels[cursor.getString(colLevelServerId)]
                    val post = if (cursor.isNull(colPostId)) null else postIds[cursor.getLong(colPostId)]
                    val target = if (cursor.isNull(colTargetServerId)) null else targets[cursor.getString(colTargetServerId)]

                    list.add(BlogEventWithRelations(event, user!!, level, post, target))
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
        // Each converted item is cast to EventItem after the transaction has ended.
        return items.map { (converter as Mapper).handleEvent(it) as EventItem }
    }

    /**
     * Builds one page of post sales. Each row needs both its buyer and its post, both loaded by
     * long id in one pass each.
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

                // Both keys are read without a NULL check, so every sales row contributes one
                // buyer key and one post key, and duplicates collapse.
                while (cursor.moveToNext()) {
                    buyerIds.put(cursor.getLong(colBuyerId), null)
                    postIds.put(cursor.getLong(colPostId), null)
                }
                cursor.moveToPosition(-1)
                // Buyers are filled through loadUsersForPosts and posts through loadPostsById
                // before the rewind.
                dao.loadUsersForPosts(buyerIds)
                dao.loadPostsById(postIds)

                val list = ArrayList<PostSaleWithRelations>(cursor.count)
                while (cursor.moveToNext()) {
                    val sale = dao.readPostSale(cursor)
                    // Lookups use the same column reads as the first pass, so each key found here
                    // was collected there.
                    val buyer = buyerIds[cursor.getLong(colBuyerId)]
                    val post = postIds[cursor.getLong(colPostId)]

                    list.add(PostSaleWithRelations(sale, buyer!!, post!!))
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
        // Each converted item is cast to PostSaleItem after the transaction has ended.
        return items.map { (converter as Mapper).handleEvent(it) as PostSaleItem }
    }

    /**
     * Builds one page of subscribers. Each row is joined to its user by the user's server id
     * string rather than by a local id.
     */
    private fun fetchSubs(limit: Int, offset: Int): List<SubscriberItem> {
        val pager = interactor as BlogStatsInteractor
        val dao = pager.database.subscriberDao()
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

                // The keys are string server ids, so an ArrayMap is used in place of a
                // LongSparseArray.
                val userIds = ArrayMap<String, User?>()
                // Repeat subscriptions by the same user add one key, so each user is loaded once
                // per page.
                while (cursor.moveToNext()) {
                    userIds.put(cursor.getString(colUserServerId), null)
                }
                cursor.moveToPosition(-1)
                // Fills the map in place; the second pass reads users from it by the same server
                // id.
                dao.loadUsersByServerIds(userIds)

                val list = ArrayList<SubscriberWithUser>(cursor.count)
                while (cursor.moveToNext()) {
                    // Reads the subscriber fields from the current row before its user is looked
                    // up.
                    val subscriber = dao.cursorToSubscriber(cursor)
                    val user = userIds[cursor.getString(colUserServerId)]
                    list.add(SubscriberWithUser(subscriber, user!!))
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
        // Each converted item is cast to SubscriberItem after the transaction has ended.
        return items.map { (converter as Mapper).handleEvent(it) as SubscriberItem }
    }
}
