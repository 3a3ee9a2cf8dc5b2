/*
 * Pages the locally stored subscriptions for the chat list through the base cursor window. The
 * constructor passes 50, the caller's page size and the two tables it names to the base class, and
 * keeps the database for the two queries. countLocal and prefetch use the same inner joins, from
 * page link to subscription, blog, owner and avatar photo. A subscription missing any of these
 * rows is therefore neither counted nor returned. prefetch reads one LIMIT/OFFSET slice into
 * composite entities, closes the cursor, then maps each entity to an AuthorItemViewState.
 */
package app.chatlist

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.dao.PhotoDao
import app.ui6.AuthorItemViewState
import app.video.SubscriptionItemCompositeEntity
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * Paged window over the locally cached subscriptions pages (kind 2 of CursorPageWindow, moved here
 * unchanged; it reads the page tables PostsRepository fills).
 */
class SubscriptionsPageWindow : BaseCursorWindow<Any> {
    val database: AppDatabase

    /**
     * pageSize is forwarded to the base class instead of a fixed size.
     */
    constructor(
        pageSize: Int,
        appDatabase: AppDatabase
    ) : super(50, pageSize, appDatabase, arrayOf("SubscriptionsPageLink", "Subscriptions")) {
        // Both queries go through this database, taking their Room database from its
        // subscriptionPageLinkDao.
        this.database = appDatabase
    }

    /** Counts the linked subscriptions. */
    override fun countLocal(): Int = run {
            val dao = database.subscriptionPageLinkDao()
            // Counts distinct blogs of linked subscriptions whose owner has a Photos row, so it
            // matches the rows prefetch returns.
            val statement = RoomSQLiteQuery.acquire("SELECT count(DISTINCT Subscriptions.blog) FROM SubscriptionsPageLink as spl JOIN Subscriptions on spl.child == subscriptions._id JOIN Blogs ON subscriptions.blog = blogs._id JOIN Users ON blogs.owner = users._id JOIN Photos ON users.avatar = photos._id", 0)
            val dbDirect = dao.database
            // Room rejects this blocking read if it runs inside a suspending transaction.
            dbDirect.assertNotSuspendingTransaction()
            val cursor = query(dbDirect, statement, false)
            try {
                // The fallback of 0 covers a cursor with no first row.
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                // Closing and releasing in finally frees the cursor and the pooled statement even
                // when reading throws; the statement must not be used after release.
                cursor.close()
                statement.release()
            }
    }

    /** Returns at most [limit] subscription items, starting at [offset] in stored position order. */
    override fun prefetch(limit: Int, offset: Int): List<Any> = run {
            val dao = database.subscriptionPageLinkDao()
            val statement = RoomSQLiteQuery.acquire(
                "SELECT spl._id as positionId, spl.position, Subscriptions._id as subscriptionId, Users.name, Blogs.title, Blogs.blogUrl, Photos.* FROM SubscriptionsPageLink as spl JOIN Subscriptions on spl.child == subscriptions._id JOIN Blogs ON subscriptions.blog = blogs._id JOIN Users ON blogs.owner = users._id JOIN Photos ON users.avatar = photos._id GROUP BY Subscriptions.blog ORDER BY spl.position LIMIT ? OFFSET ?",
                2
            )
            // Bind indices are 1-based and follow the placeholder order, so limit comes first.
            // With limit 20 and offset 40, rows 41 to 60 of the grouped, position-ordered result
            // are returned.
            statement.bindLong(1, limit.toLong())
            statement.bindLong(2, offset.toLong())
            val dbDirect = dao.database
            dbDirect.assertNotSuspendingTransaction()
            val cursor = query(dbDirect, statement, false)
            val items = try {
                // The columns are looked up once, before the loop, so a query missing any named
                // column fails here rather than partway through the rows. The aliases positionId
                // and subscriptionId keep those ids apart from the _id column that Photos.*
                // brings.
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

                // The list is sized from the cursor's row count, which is at most limit.
                val list = ArrayList<SubscriptionItemCompositeEntity>(cursor.count)
                // A fresh cursor starts before its first row, so moveToNext also reads the first
                // row.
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
            // Mapping happens after the cursor is closed and only uses the entities already built.
            items.map { it.toProfileViewState() }
    }
}

/**
 * Reads the entity's _id, photo, name, title and blogUrl. take leaves a name of 64 or fewer
 * characters unchanged, and a 70-character name keeps its first 64.
 */
fun SubscriptionItemCompositeEntity.toProfileViewState(): AuthorItemViewState {
    // Names are capped at 64 characters, as in contacts.ui.Mapper mode 0.
    return AuthorItemViewState(_id, photo, name.take(64), title, blogUrl)
}
