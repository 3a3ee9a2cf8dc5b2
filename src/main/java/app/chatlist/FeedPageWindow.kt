/*
 * Pages through locally stored posts for BaseCursorWindow, either the feed's page or one blog's
 * page, depending on which constructor ran. countLocal counts that page's link rows. prefetch
 * reads one slice of posts in position order inside a transaction. A first cursor pass gathers the
 * ids of each post's related rows, the post DAO loads them, and a second pass builds one
 * FeedPostCompositeEntity per row. Only after the transaction ends is each one mapped through
 * FeedItemMapper to a FeedItem. The mode also decides which tables are observed and what
 * interactor holds.
 */
package app.chatlist

import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.entities.Blog
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.User
import app.coroutines3.FeedPageInteractor
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.feed.viewmodels.FeedItemMapper
import app.cache.entities.Level
import app.cache.entities.Tag
import to.telnetor.android.data.db.entities.PollOptionEntity
import app.video.FeedPostCompositeEntity
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * Paged window over the locally cached feed pages (kind 3 of CursorPageWindow, moved here
 * unchanged), or over one blog's cached page of posts (the second constructor).
 */
class FeedPageWindow : BaseCursorWindow<Any> {
    /**
     * In feed mode this is a FeedPageInteractor; in blog mode it is the AppDatabase itself.
     * blogServerId tells countLocal and prefetch which cast applies.
     */
    val interactor: Any
    /**
     * Always the FeedItemMapper passed in; prefetch casts it back for the final mapping.
     */
    val converter: Any

    constructor(
        interactor: FeedPageInteractor,
        converter: FeedItemMapper,
        dataBase: AppDatabase
    ) : super(60, 20, dataBase, arrayOf("FeedPagePostLink", "Posts")) {
        // Feed mode leaves blogServerId at null, which is how countLocal and prefetch recognise
        // it.
        this.interactor = interactor
        this.converter = converter
    }

    /**
     * The posts page of one blog (the author screen, AuthorCursorFactory): the same rows and mapping,
     * read through BlogPagePostLink for the blog whose server id is [blogServerId].
     */
    constructor(
        converter: FeedItemMapper,
        dataBase: AppDatabase,
        blogServerId: String
    ) : super(60, 20, dataBase, arrayOf("BlogPagePostLink", "Posts")) {
        // The database itself serves as the interactor, since the blog page reads its DAOs
        // directly.
        this.interactor = dataBase
        this.converter = converter
        // The property initializer to null runs before this constructor body, so this assignment
        // is the value that remains.
        this.blogServerId = blogServerId
    }

    /** Set by the blog page constructor only; null = the feed page. */
    var blogServerId: String? = null

    /**
     * Blog mode counts this blog's BlogPagePostLink rows with a count query passed to
     * executeUpdate, using the server id as its only argument; feed mode counts all
     * FeedPagePostLink rows.
     */
    override fun countLocal(): Int = blogServerId?.let { blogUrl ->
        (interactor as AppDatabase).blogPagePostLinkDao().executeUpdate(
            SimpleSQLiteQuery("SELECT count(*) FROM BlogPagePostLink as bp JOIN Blogs ON bp.parent = Blogs._id WHERE Blogs.serverId = ?", arrayOf(blogUrl))
        )
    } ?: (interactor as FeedPageInteractor).database.feedPagePostLinkDao().count()

    /**
     * Returns at most [limit] items, starting at [offset] in stored position order. Every cast
     * relies on the types the constructor stored in [interactor] and [converter].
     */
    override fun prefetch(limit: Int, offset: Int): List<Any> = run {
            // Read once so that the DAO choice, the SQL text and the bindings all follow the same
            // mode.
            val blogUrl = blogServerId
            val dao = if (blogUrl == null) (interactor as FeedPageInteractor).postDao else (interactor as AppDatabase).postDao()
            val converters = dao.converters
            val statement = if (blogUrl == null) RoomSQLiteQuery.acquire(
                "SELECT Posts.* FROM FeedPagePostLink as fp JOIN Posts ON fp.child = Posts._id ORDER BY fp.position LIMIT ? OFFSET ? ",
                2
            ) else RoomSQLiteQuery.acquire(
                "SELECT Posts.* FROM BlogPagePostLink as bp JOIN Posts ON bp.child = Posts._id JOIN Blogs ON bp.parent = Blogs._id WHERE Blogs.serverId = ? ORDER BY bp.position LIMIT ? OFFSET ? ",
                3
            )
            // The blog page binds its blog first, then the same limit and offset.
            val first = if (blogUrl == null) 1 else 2
            if (blogUrl != null) statement.bindString(1, blogUrl)
            // In feed mode with limit 20 and offset 40, arguments 1 and 2 get 20 and 40. On the
            // blog page, argument 1 gets the server id, and arguments 2 and 3 get 20 and 40.
            statement.bindLong(first, limit.toLong())
            statement.bindLong(first + 1, offset.toLong())
            val dbDirect = dao.database
            dbDirect.assertNotSuspendingTransaction()
            // The posts and the related rows loaded below are read in one transaction, so they
            // come from one consistent state of the tables.
            dbDirect.beginTransaction()
            val items = try {
                val cursor = query(dbDirect, statement, true)
                try {
                    // Each index is looked up by name and throws if the selected Posts columns
                    // lack that name.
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

                    // Maps keyed by id that the first pass fills with keys only: tags and poll
                    // options per post id, users and avatars per user id, levels per level id,
                    // blogs per blog id and polls per post id.
                    val postChildren = LongSparseArray<ArrayList<Tag>>()
                    val users = LongSparseArray<User?>()
                    val userPhotos = LongSparseArray<PhotoEntity?>()
                    val levels = LongSparseArray<Level?>()
                    val blogs = LongSparseArray<Blog?>()
                    val polls = LongSparseArray<PollEntity?>()
                    val postExtras = LongSparseArray<ArrayList<PollOptionEntity>>()

                    // A post's lists are created only once, so a key seen again keeps its list.
                    // Avatars are keyed by the user column, not by a photo id.
                    while (cursor.moveToNext()) {
                        val childrenKey = cursor.getLong(colId)
                        if (!postChildren.containsKey(childrenKey)) {
                            postChildren.put(childrenKey, ArrayList())
                        }
                        users.put(cursor.getLong(colUser), null)
                        userPhotos.put(cursor.getLong(colUser), null)
                        // A post with no subscription level adds no level key.
                        if (!cursor.isNull(colSubscriptionLevel)) {
                            levels.put(cursor.getLong(colSubscriptionLevel), null)
                        }
                        blogs.put(cursor.getLong(colBlog), null)
                        polls.put(cursor.getLong(colId), null)
                        val extrasKey = cursor.getLong(colId)
                        if (!postExtras.containsKey(extrasKey)) {
                            postExtras.put(extrasKey, ArrayList())
                        }
                    }
                    // Rewinds for the second pass; the load calls below run before that pass reads
                    // any map.
                    cursor.moveToPosition(-1)
                    dao.loadTags(postChildren)
                    dao.loadUsers(users)
                    dao.loadAvatars(userPhotos)
                    dao.loadLevels(levels)
                    dao.loadBlogs(blogs)
                    dao.loadPolls(polls)
                    dao.loadPollOptions(postExtras)

                    val list = ArrayList<FeedPostCompositeEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Copies each column into its Post field. Nullable columns are checked
                        // with isNull first, and the stored currencyPrices, reacted, reactions and
                        // headlines strings go through the DAO's converters into mediaMap,
                        // reaction, reactions and attachments.
                        val post = Post().apply {
                            this.blogServerId = if (cursor.isNull(colBlogServerId)) null else cursor.getString(colBlogServerId)
                            this.blog = cursor.getLong(colBlog)
                            this.user = cursor.getLong(colUser)
                            this.hasAccess = cursor.getInt(colHasAccess) != 0
                            this.isPublished = cursor.getInt(colIsPublished) != 0
                            this.isPinned = cursor.getInt(colIsPinned) != 0
                            this.publishTime = cursor.getLong(colPublishTime)
                            this.mediaMap = converters.parseCurrencyPrices(cursor.getString(colCurrencyPrices))
                            this.reaction = converters.toReactionType(if (cursor.isNull(colReacted)) null else cursor.getString(colReacted))
                            this.reactions = converters.parseReactions(cursor.getString(colReactions))
                            this.reactionsDisabled = cursor.getInt(colReactionsDisabled) != 0
                            this.signedQuery = cursor.getString(colSignedQuery)
                            this.numId = cursor.getLong(colNumId)
                            this.title = if (cursor.isNull(colTitle)) null else cursor.getString(colTitle)
                            this.subscriptionLevelId = if (cursor.isNull(colSubscriptionLevel)) null else cursor.getLong(colSubscriptionLevel)
                            this.isCommentsDenied = cursor.getInt(colCommentsDenied) != 0
                            this.createdAt = cursor.getLong(colCreated)
                            this.postTeaserData = cursor.getString(colTeaserData)
                            this.postData = cursor.getString(colPostData)
                            // The comments column holds the comment count, which is stored in
                            // commentsCnt.
                            this.commentsCnt = cursor.getLong(colComments)
                            this.advertiserInfo = if (cursor.isNull(colAdvertiserInfo)) null else cursor.getString(colAdvertiserInfo)
                            this.attachments = converters.parseHeadlines(cursor.getString(colHeadlines))

                            this.`_id` = cursor.getLong(colId)
                            this.serverId = if (cursor.isNull(colServerId)) null else cursor.getString(colServerId)
                            this.gen = cursor.getLong(colGen)
                        }
                        // Related rows are read back under the same keys that the first pass
                        // added.
                        val children = postChildren[cursor.getLong(colId)]
                        val user = users[cursor.getLong(colUser)]
                        val userPhoto = userPhotos[cursor.getLong(colUser)]
                        // A post without a subscription level gets a null level without any
                        // lookup.
                        val level = if (cursor.isNull(colSubscriptionLevel)) null else levels[cursor.getLong(colSubscriptionLevel)]
                        val blog = blogs[cursor.getLong(colBlog)]
                        val poll = polls[cursor.getLong(colId)]
                        val extras = postExtras[cursor.getLong(colId)]

                        // children is never null here, because the first pass put a list under
                        // every post id this cursor returns.
                        list.add(FeedPostCompositeEntity(post, children!!, user, userPhoto, level, blog, poll, extras))
                    }
                    // Reached only when every row was built; any throw skips it, and
                    // endTransaction then ends the transaction unmarked.
                    dbDirect.setTransactionSuccessful()
                    list
                } finally {
                    // The cursor is closed and the statement released on every path, including a
                    // failed read.
                    cursor.close()
                    statement.release()
                }
            } finally {
                dbDirect.endTransaction()
            }
            // FeedItemMapper runs after endTransaction, so the mapping happens outside the
            // database transaction.
            items.map { (converter as FeedItemMapper).handleEvent(it) as FeedItem }
    }
}
