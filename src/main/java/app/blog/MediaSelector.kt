package app.blog

import app.blog.viewstate.MediaFilter
import app.video.AuthorSnapshot
import functions.SuspendFunction3
import to.telnetor.android.data.db.AppDatabase

/** Loads a page of the blog's media, all of it or only one type. */
class MediaSelector(
    private val filter: MediaFilter,
    private val syncContext: BlogRepository,
    private val blogHolder: AuthorSnapshot
) : SuspendFunction3 {

    /**
     * p1 must be the database and p2, p3 Ints passed to the DAO as page bounds; any other type
     * throws ClassCastException.
     */
    override fun apply(p1: Any?, p2: Any?, p3: Any?): Any? {
        val mediaDao = syncContext.mediaDao
        val blog = blogHolder.getBlogEntity()
        // The database argument is not needed, the DAO runs the query
        p1 as AppDatabase
        // MediaFilter.all reads every type; any other filter passes its enum name as the type.
        return if (filter == MediaFilter.all) {
            mediaDao.all(blog.get_id(), p2 as Int, p3 as Int)
        } else {
            mediaDao.byFilter(blog.get_id(), filter.name, p2 as Int, p3 as Int)
        }
    }
}
