package paging.cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.cache.entities.Tag
import app.coroutines3.FeedTagsInteractor
import app.db.dao.TagDao
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * Paged window over the feed filter's stored tag list: the FeedPageTagLink rows that
 * [FeedTagsInteractor.loadPage] writes, joined with their Tags, in position order.
 */
class PagedCursorWindow(
    private val interactor: FeedTagsInteractor,
    dataBase: AppDatabase,
) : BaseCursorWindow<Tag>(60, 20, dataBase, arrayOf("FeedPageTagLink", "Tags")) {

    override fun countLocal(): Int {
        val db = interactor.database
        val statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM FeedPageTagLink", 0)
        db.assertNotSuspendingTransaction()
        val cursor = query(db, statement, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /** At most [limit] tags from [offset] on, in the order the pages stored them. */
    override fun prefetch(limit: Int, offset: Int): List<Tag> {
        val db = interactor.database
        val statement = RoomSQLiteQuery.acquire(
            "SELECT Tags.* FROM FeedPageTagLink as fp JOIN Tags ON fp.child = Tags._id ORDER BY fp.position LIMIT ? OFFSET ?",
            2
        )
        statement.bindLong(1, limit.toLong())
        statement.bindLong(2, offset.toLong())
        db.assertNotSuspendingTransaction()
        val cursor = query(db, statement, false)
        try {
            val tags = ArrayList<Tag>(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(TagDao.readTag(cursor))
            }
            return tags
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
