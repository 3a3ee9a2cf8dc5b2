/*
 * Defines the app's Room database as an abstract class, through which callers reach every DAO by
 * an accessor and two raw SQL helpers. AppDatabase_Impl fills in the accessors and the schema
 * wiring. queryLongs runs a query on the writable connection and collects the first column of each
 * row. executeSql compiles and runs one statement on that same Room-managed connection. Both
 * helpers therefore work under the foreign-key setting that AppDatabase_Impl switches on at each
 * open.
 */
package to.telnetor.android.data.db

import cast.CastNameChangeEvent
import app.db.dao.AudioFileDaoImpl
import app.db.dao.AuthorDao
import app.db.dao.BlogDao
import app.db.dao.BlogDonatesDao
import app.db.dao.BlogEventDao
import app.db.dao.BlogPagePostLinkDao
import app.db.dao.BlogSearchHistoryDao
import app.db.dao.BlogTagLinkDao
import app.db.dao.BlogsSearchResultDao
import app.db.dao.ChatDao
import app.db.dao.ChatListPageChatLinkDao
import app.db.dao.ContactListPageUserLinkDao
import app.db.dao.DownloadFileDao
import app.db.dao.FeedPagePostLinkDao
import app.db.dao.FeedPageTagLinkDao
import app.db.dao.FeedPageVideoStreamLinkDao
import app.db.dao.LevelDao
import app.db.dao.MediaDao
import app.db.dao.MessageDaoImpl
import app.db.dao.NotificationDao
import app.db.dao.NotificationPageLinkDao
import app.db.dao.NotificationTaskDao
import app.db.dao.PhotoDao
import app.db.dao.PollDao
import app.db.dao.PollOptionDao
import app.db.dao.PostCommentDao
import app.db.dao.PostDao_Impl
import app.db.dao.PostDeferredAccessDao
import app.db.dao.PostDraftDao
import app.db.dao.PostTagLinkDao
import app.db.dao.PostUnitPositionDao
import app.db.dao.PostUnitPositionSendDao
import app.db.dao.PostsCommentsDraftsDao
import app.db.dao.PostsSalesDao
import app.db.dao.PostsViewingStatDao
import app.db.dao.RemoteFileDao
import app.db.dao.SubscriberDao
import app.db.dao.SubscriptionDao
import app.db.dao.SubscriptionPageLinkDao
import app.db.dao.TagDao
import app.db.dao.TargetDao
import app.db.dao.UploadFileDao
import dao.UserDao
import app.db.dao.VideoFileDao
import app.db.dao.VideoFileRecentlyWatchedPendingUpdateDao
import app.db.dao.VideoStreamDao
import to.telnetor.android.data.db.dao.SmileDao
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Declares one abstract accessor per DAO, 48 in all including castNameChangeEvent.
 * AppDatabase_Impl overrides each with a lazily built instance, so a new accessor here needs a
 * matching override there.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun blogDao(): BlogDao

    abstract fun authorDao(): AuthorDao

    abstract fun blogPagePostLinkDao(): BlogPagePostLinkDao

    /**
     * The declared return type is PostDao_Impl itself rather than an interface, so the override
     * and the type-converter key in AppDatabase_Impl both name that class.
     */
    abstract fun postDao(): PostDao_Impl

    abstract fun tagDao(): TagDao

    abstract fun postTagLinkDao(): PostTagLinkDao

    abstract fun blogTagLinkDao(): BlogTagLinkDao

    abstract fun levelDao(): LevelDao

    abstract fun feedPagePostLinkDao(): FeedPagePostLinkDao

    abstract fun feedPageVideoStreamLinkDao(): FeedPageVideoStreamLinkDao

    abstract fun mediaDao(): MediaDao

    abstract fun subscriptionPageLinkDao(): SubscriptionPageLinkDao

    abstract fun notificationDao(): NotificationDao

    abstract fun notificationPageLinkDao(): NotificationPageLinkDao

    abstract fun notificationTaskDao(): NotificationTaskDao

    abstract fun targetDao(): TargetDao

    abstract fun blogsSearchResultDao(): BlogsSearchResultDao

    abstract fun blogSearchHistoryDao(): BlogSearchHistoryDao

    /**
     * This accessor is declared with AudioFileDaoImpl, as messageDao is with MessageDaoImpl, and
     * AppDatabase_Impl constructs those exact classes.
     */
    abstract fun audioFileDao(): AudioFileDaoImpl

    abstract fun remoteFileDao(): RemoteFileDao

    abstract fun downloadFileDao(): DownloadFileDao

    abstract fun photoDao(): PhotoDao

    abstract fun subscriptionDao(): SubscriptionDao

    abstract fun postCommentDao(): PostCommentDao

    abstract fun postsCommentsDraftsDao(): PostsCommentsDraftsDao

    abstract fun pollDao(): PollDao

    abstract fun pollOptionDao(): PollOptionDao

    abstract fun postsViewingStatDao(): PostsViewingStatDao

    abstract fun postUnitPositionDao(): PostUnitPositionDao

    abstract fun postUnitPositionSendDao(): PostUnitPositionSendDao

    abstract fun contactListPageUserLinkDao(): ContactListPageUserLinkDao

    abstract fun chatDao(): ChatDao

    abstract fun chatListPageChatLinkDao(): ChatListPageChatLinkDao

    abstract fun messageDao(): MessageDaoImpl

    abstract fun uploadFileDao(): UploadFileDao

    abstract fun videoFileDao(): VideoFileDao

    abstract fun videoFileRecentlyWatchedPendingUpdateDao(): VideoFileRecentlyWatchedPendingUpdateDao

    abstract fun feedPageTagLinkDao(): FeedPageTagLinkDao

    abstract fun videoStreamDao(): VideoStreamDao

    abstract fun blogEventDao(): BlogEventDao

    abstract fun subscriberDao(): SubscriberDao

    abstract fun blogDonatesDao(): BlogDonatesDao

    abstract fun postsSalesDao(): PostsSalesDao

    abstract fun postDeferredAccessDao(): PostDeferredAccessDao

    abstract fun postDraftDao(): PostDraftDao

    /**
     * Although named rawQueryDao, it returns a CastNameChangeEvent, which the subclass serves from
     * a field called castNameChangeEventInstance.
     */
    abstract fun rawQueryDao(): CastNameChangeEvent

    abstract fun smileDao(): SmileDao

    // Reads the first column of every result row as a long.
    fun queryLongs(sql: String, vararg args: String): LongArray =
        openHelper.writableDatabase.query(SimpleSQLiteQuery(sql, args)).use { c ->
            LongArray(c.count).also { cur ->
                if (c.moveToFirst())
                    // The array is sized from c.count before the loop. On an empty result, count
                    // is 0 and moveToFirst returns false, so an empty LongArray comes back without
                    // entering the loop.
                    do {
                        // c.position is zero-based and moves by one per row, so it matches the
                        // array index; three rows 7, 9, 4 give [7, 9, 4].
                        cur[c.position] = c.getLong(0)
                    } while (c.moveToNext())
            }
        }

    /**
     * Takes no bind arguments, so any value must already be written into the SQL text;
     * RoomDatabase.compileStatement also applies Room's main-thread check.
     */
    fun executeSql(sql: String) {
        // use closes the compiled statement even when execute throws.
        compileStatement(sql).use { it.execute() }
    }
}
