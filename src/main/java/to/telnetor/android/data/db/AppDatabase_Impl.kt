/*
 * Supplies the concrete Room database. Each DAO is built lazily on first request and then reused,
 * and AppDatabaseOpenDelegate is wired into the open helper. That delegate reaches back through
 * the internal onOpenDelegate* methods when SQLite creates, opens or destructively migrates the
 * file. On each open the connection turns foreign keys on and starts the invalidation tracker over
 * the table names in createInvalidationTracker. clearAllTables deletes from that same set of 47
 * tables, kept as a separate list, so a new entity table has to be added to both.
 * getRequiredTypeConverters keys one empty converter list per DAO type.
 */
package to.telnetor.android.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import cast.CastNameChangeEvent
import app.db.dao.AudioFileDaoImpl
import app.db.dao.AuthorDao
import app.db.dao.BlogDao
import app.db.dao.BlogDao_Impl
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
import app.db.dao.VideoStreamDao_Impl
import to.telnetor.android.data.db.dao.SmileDao
import to.telnetor.android.data.db.dao.SmileDao_Impl
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import opendelegate.AppDatabaseOpenDelegate

class AppDatabase_Impl : AppDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so each DAO below is built at most once per
     * database object, even when two threads ask for it first at the same moment. Every one
     * receives this database as an argument.
     */
    private val subscriptionPageLinkDaoInstance by lazy {
        SubscriptionPageLinkDao(this)
    }

    private val notificationDaoInstance by lazy {
        NotificationDao(this)
    }

    private val notificationPageLinkDaoInstance by lazy {
        NotificationPageLinkDao(this)
    }

    private val notificationTaskDaoInstance by lazy {
        NotificationTaskDao(this)
    }

    private val targetDaoInstance by lazy {
        TargetDao(this)
    }

    private val blogsSearchResultDaoInstance by lazy {
        BlogsSearchResultDao(this)
    }

    private val blogSearchHistoryDaoInstance by lazy {
        BlogSearchHistoryDao(this)
    }

    private val audioFileDaoInstance by lazy {
        AudioFileDaoImpl(this)
    }

    private val remoteFileDaoInstance by lazy {
        RemoteFileDao(this)
    }

    private val downloadFileDaoInstance by lazy {
        DownloadFileDao(this)
    }

    private val postCommentDaoInstance by lazy {
        PostCommentDao(this)
    }

    private val postsCommentsDraftsDaoInstance by lazy {
        PostsCommentsDraftsDao(this)
    }

    private val pollDaoInstance by lazy {
        PollDao(this)
    }

    private val pollOptionDaoInstance by lazy {
        PollOptionDao(this)
    }

    private val postsViewingStatDaoInstance by lazy {
        PostsViewingStatDao(this)
    }

    private val postUnitPositionDaoInstance by lazy {
        PostUnitPositionDao(this)
    }

    private val postUnitPositionSendDaoInstance by lazy {
        PostUnitPositionSendDao(this)
    }

    private val contactListPageUserLinkDaoInstance by lazy {
        ContactListPageUserLinkDao(this)
    }

    private val chatDaoInstance by lazy {
        ChatDao(this)
    }

    private val chatListPageChatLinkDaoInstance by lazy {
        ChatListPageChatLinkDao(this)
    }

    private val messageDaoInstance by lazy {
        MessageDaoImpl(this)
    }

    private val uploadFileDaoInstance by lazy {
        UploadFileDao(this)
    }

    private val videoFileDaoInstance by lazy {
        VideoFileDao(this)
    }

    private val videoFileRecentlyWatchedPendingUpdateDaoInstance by lazy {
        VideoFileRecentlyWatchedPendingUpdateDao(this)
    }

    private val feedPageTagLinkDaoInstance by lazy {
        FeedPageTagLinkDao(this)
    }

    /**
     * The _Impl class is built here, but videoStreamDao() exposes it only as VideoStreamDao.
     */
    private val videoStreamDaoInstance by lazy {
        VideoStreamDao_Impl(this)
    }

    private val blogEventDaoInstance by lazy {
        BlogEventDao(this)
    }

    private val subscriberDaoInstance by lazy {
        SubscriberDao(this)
    }

    private val blogDonatesDaoInstance by lazy {
        BlogDonatesDao(this)
    }

    private val postsSalesDaoInstance by lazy {
        PostsSalesDao(this)
    }

    private val postDeferredAccessDaoInstance by lazy {
        PostDeferredAccessDao(this)
    }

    private val postDraftDaoInstance by lazy {
        PostDraftDao(this)
    }

    /**
     * This is the only construction with an extra argument, the literal 0, ahead of the database.
     */
    private val castNameChangeEventInstance by lazy {
        CastNameChangeEvent(0, this)
    }

    private val authorDaoInstance by lazy {
        AuthorDao(this)
    }

    private val photoDaoInstance by lazy {
        PhotoDao(this)
    }

    private val subscriptionDaoInstance by lazy {
        SubscriptionDao(this)
    }

    private val userDaoInstance by lazy {
        UserDao(this)
    }

    /**
     * BlogDao_Impl is built here and handed out as BlogDao by blogDao().
     */
    private val blogDaoInstance by lazy {
        BlogDao_Impl(this)
    }

    private val blogPagePostLinkDaoInstance by lazy {
        BlogPagePostLinkDao(this)
    }

    private val postDaoInstance by lazy {
        PostDao_Impl(this)
    }

    private val postTagLinkDaoInstance by lazy {
        PostTagLinkDao(this)
    }

    private val blogTagLinkDaoInstance by lazy {
        BlogTagLinkDao(this)
    }

    private val levelDaoInstance by lazy {
        LevelDao(this)
    }

    private val tagDaoInstance by lazy {
        TagDao(this)
    }

    private val feedPagePostLinkDaoInstance by lazy {
        FeedPagePostLinkDao(this)
    }

    private val feedPageVideoStreamLinkDaoInstance by lazy {
        FeedPageVideoStreamLinkDao(this)
    }

    private val mediaDaoInstance by lazy {
        MediaDao(this)
    }

    /**
     * SmileDao_Impl is built here and handed out as SmileDao by smileDao().
     */
    private val smileDaoInstance by lazy {
        SmileDao_Impl(this)
    }

    /**
     * Each override only reads its lazy field, so repeated calls return the same object and the
     * first call pays the construction cost.
     */
    override fun blogDao(): BlogDao = blogDaoInstance

    override fun blogSearchHistoryDao(): BlogSearchHistoryDao = blogSearchHistoryDaoInstance

    override fun blogsSearchResultDao(): BlogsSearchResultDao = blogsSearchResultDaoInstance

    override fun chatListPageChatLinkDao(): ChatListPageChatLinkDao = chatListPageChatLinkDaoInstance

    override fun chatDao(): ChatDao = chatDaoInstance

    override fun contactListPageUserLinkDao(): ContactListPageUserLinkDao =
        contactListPageUserLinkDaoInstance

    override fun downloadFileDao(): DownloadFileDao = downloadFileDaoInstance

    /**
     * The accessor and field names differ (rawQueryDao against castNameChangeEventInstance), so a
     * rename has to touch both.
     */
    override fun rawQueryDao(): CastNameChangeEvent = castNameChangeEventInstance

    override fun feedPagePostLinkDao(): FeedPagePostLinkDao = feedPagePostLinkDaoInstance

    override fun feedPageTagLinkDao(): FeedPageTagLinkDao = feedPageTagLinkDaoInstance

    override fun feedPageVideoStreamLinkDao(): FeedPageVideoStreamLinkDao =
        feedPageVideoStreamLinkDaoInstance

    override fun levelDao(): LevelDao = levelDaoInstance

    override fun mediaDao(): MediaDao = mediaDaoInstance

    override fun messageDao(): MessageDaoImpl = messageDaoInstance

    override fun notificationDao(): NotificationDao = notificationDaoInstance

    override fun notificationPageLinkDao(): NotificationPageLinkDao = notificationPageLinkDaoInstance

    override fun notificationTaskDao(): NotificationTaskDao = notificationTaskDaoInstance

    override fun photoDao(): PhotoDao = photoDaoInstance

    override fun pollDao(): PollDao = pollDaoInstance

    override fun pollOptionDao(): PollOptionDao = pollOptionDaoInstance

    override fun postDeferredAccessDao(): PostDeferredAccessDao = postDeferredAccessDaoInstance

    override fun postDraftDao(): PostDraftDao = postDraftDaoInstance

    override fun postTagLinkDao(): PostTagLinkDao = postTagLinkDaoInstance

    override fun postUnitPositionDao(): PostUnitPositionDao = postUnitPositionDaoInstance

    override fun postUnitPositionSendDao(): PostUnitPositionSendDao = postUnitPositionSendDaoInstance

    override fun postDao(): PostDao_Impl = postDaoInstance

    override fun postCommentDao(): PostCommentDao = postCommentDaoInstance

    override fun postsCommentsDraftsDao(): PostsCommentsDraftsDao = postsCommentsDraftsDaoInstance

    override fun postsSalesDao(): PostsSalesDao = postsSalesDaoInstance

    override fun postsViewingStatDao(): PostsViewingStatDao = postsViewingStatDaoInstance

    override fun remoteFileDao(): RemoteFileDao = remoteFileDaoInstance

    override fun subscriberDao(): SubscriberDao = subscriberDaoInstance

    override fun subscriptionDao(): SubscriptionDao = subscriptionDaoInstance

    override fun subscriptionPageLinkDao(): SubscriptionPageLinkDao = subscriptionPageLinkDaoInstance

    override fun tagDao(): TagDao = tagDaoInstance

    override fun targetDao(): TargetDao = targetDaoInstance

    override fun uploadFileDao(): UploadFileDao = uploadFileDaoInstance

    override fun userDao(): UserDao = userDaoInstance

    override fun videoFileDao(): VideoFileDao = videoFileDaoInstance

    override fun videoFileRecentlyWatchedPendingUpdateDao(): VideoFileRecentlyWatchedPendingUpdateDao = videoFileRecentlyWatchedPendingUpdateDaoInstance

    /**
     * Narrows the VideoStreamDao_Impl instance to the declared VideoStreamDao.
     */
    override fun videoStreamDao(): VideoStreamDao = videoStreamDaoInstance

    override fun authorDao(): AuthorDao = authorDaoInstance

    override fun audioFileDao(): AudioFileDaoImpl = audioFileDaoInstance

    override fun blogDonatesDao(): BlogDonatesDao = blogDonatesDaoInstance

    override fun blogEventDao(): BlogEventDao = blogEventDaoInstance

    override fun blogPagePostLinkDao(): BlogPagePostLinkDao = blogPagePostLinkDaoInstance

    override fun blogTagLinkDao(): BlogTagLinkDao = blogTagLinkDaoInstance

    /**
     * Narrows the SmileDao_Impl instance to the declared SmileDao.
     */
    override fun smileDao(): SmileDao = smileDaoInstance

    /**
     * Empties every table of createInvalidationTracker in one transaction, then checkpoints the
     * WAL and vacuums.
     */
    override fun clearAllTables() {
        // Room's assertNotMainThread throws IllegalStateException on the main thread unless
        // main-thread queries were allowed when the database was built.
        super.assertNotMainThread()
        // The database handle is taken before the transaction starts because the finally block
        // still needs it for the checkpoint and VACUUM after the transaction has ended.
        val _db = super.openHelper.writableDatabase
        try {
            // Wrapping every DELETE in one transaction means that readers see either all the
            // tables emptied or none of them.
            super.beginTransaction()
            // Foreign keys are switched on in onOpenDelegateOpen, and immediate constraints are
            // checked as each DELETE finishes. A newly added table with a foreign key therefore
            // has to sit where its DELETE cannot break a constraint at that moment.
            _db.execSQL("DELETE FROM `Authors`")
            _db.execSQL("DELETE FROM `Photos`")
            _db.execSQL("DELETE FROM `Users`")
            _db.execSQL("DELETE FROM `Blogs`")
            _db.execSQL("DELETE FROM `BlogPagePostLink`")
            _db.execSQL("DELETE FROM `Posts`")
            _db.execSQL("DELETE FROM `Tags`")
            _db.execSQL("DELETE FROM `PostTagLink`")
            _db.execSQL("DELETE FROM `BlogTagLink`")
            _db.execSQL("DELETE FROM `FeedPagePostLink`")
            _db.execSQL("DELETE FROM `FeedPageVideoStreamLink`")
            _db.execSQL("DELETE FROM `Media`")
            _db.execSQL("DELETE FROM `Subscriptions`")
            _db.execSQL("DELETE FROM `SubscriptionsPageLink`")
            _db.execSQL("DELETE FROM `Levels`")
            _db.execSQL("DELETE FROM `Targets`")
            _db.execSQL("DELETE FROM `Notifications`")
            _db.execSQL("DELETE FROM `NotificationsPageLink`")
            _db.execSQL("DELETE FROM `NotificationsUpdateRemoteStateTask`")
            _db.execSQL("DELETE FROM `BlogsSearchResult`")
            _db.execSQL("DELETE FROM `BlogsSearchHistory`")
            _db.execSQL("DELETE FROM `AudioFiles`")
            _db.execSQL("DELETE FROM `RemoteFiles`")
            _db.execSQL("DELETE FROM `PostsComments`")
            _db.execSQL("DELETE FROM `PostsCommentsDrafts`")
            _db.execSQL("DELETE FROM `DownloadFiles`")
            _db.execSQL("DELETE FROM `Polls`")
            _db.execSQL("DELETE FROM `PollOptions`")
            _db.execSQL("DELETE FROM `PostsViewingStat`")
            _db.execSQL("DELETE FROM `PostUnitPosition`")
            _db.execSQL("DELETE FROM `PostUnitPositionSend`")
            _db.execSQL("DELETE FROM `ContactListPageUserLink`")
            _db.execSQL("DELETE FROM `Chats`")
            _db.execSQL("DELETE FROM `ChatListPageChatLink`")
            _db.execSQL("DELETE FROM `Messages`")
            _db.execSQL("DELETE FROM `UploadFiles`")
            _db.execSQL("DELETE FROM `VideoFiles`")
            _db.execSQL("DELETE FROM `VideoFilesRecentlyWatchedPendingUpdate`")
            _db.execSQL("DELETE FROM `FeedPageTagLink`")
            _db.execSQL("DELETE FROM `VideoStreams`")
            _db.execSQL("DELETE FROM `BlogEvents`")
            _db.execSQL("DELETE FROM `Subscribers`")
            _db.execSQL("DELETE FROM `BlogDonates`")
            _db.execSQL("DELETE FROM `PostsSales`")
            _db.execSQL("DELETE FROM `PostGarraLix`")
            _db.execSQL("DELETE FROM `PostDraftEntity`")
            // The last two entries run in the opposite order from the tracker list; only the set
            // of names has to match there.
            _db.execSQL("DELETE FROM `Smiles`")
            // This is reached only if every DELETE succeeded. Otherwise endTransaction rolls back
            // and every table keeps its rows.
            super.setTransactionSuccessful()
        } finally {
            // Runs on both paths, committing or rolling back. The checkpoint and VACUUM below run
            // even after a failed DELETE, and an exception from them would replace the original
            // one.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM fails inside a transaction. If the caller already held an outer transaction,
            // endTransaction closed only the nested level, inTransaction stays true, and the
            // vacuum is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file so that the pages freed by the deletes are returned and the
                // file shrinks.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * The 47 names are passed as literal strings and are not derived from the DAO names. Several
     * differ in spelling from their accessors: SubscriptionsPageLink,
     * NotificationsUpdateRemoteStateTask, BlogsSearchHistory and PostDraftEntity. Renaming one
     * side does not change the other. The two maps are passed empty, with initial capacity 0.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(
            this,
            HashMap<String, String>(0),
            HashMap<String, Set<String>>(0),
            "Authors",
            "Photos",
            "Users",
            "Blogs",
            "BlogPagePostLink",
            "Posts",
            "Tags",
            "PostTagLink",
            "BlogTagLink",
            "FeedPagePostLink",
            "FeedPageVideoStreamLink",
            "Media",
            "Subscriptions",
            "SubscriptionsPageLink",
            "Levels",
            "Targets",
            "Notifications",
            "NotificationsPageLink",
            "NotificationsUpdateRemoteStateTask",
            "BlogsSearchResult",
            "BlogsSearchHistory",
            "AudioFiles",
            "RemoteFiles",
            "PostsComments",
            "PostsCommentsDrafts",
            "DownloadFiles",
            "Polls",
            "PollOptions",
            "PostsViewingStat",
            "PostUnitPosition",
            "PostUnitPositionSend",
            "ContactListPageUserLink",
            "Chats",
            "ChatListPageChatLink",
            "Messages",
            "UploadFiles",
            "VideoFiles",
            "VideoFilesRecentlyWatchedPendingUpdate",
            "FeedPageTagLink",
            "VideoStreams",
            "BlogEvents",
            "Subscribers",
            "BlogDonates",
            "PostsSales",
            "PostGarraLix",
            "Smiles",
            "PostDraftEntity"
        )

    /**
     * Room calls this while it builds the database, and the returned helper is what openHelper and
     * writableDatabase give back from then on.
     */
    override fun createOpenHelper(
        config: DatabaseConfiguration
    ): SupportSQLiteOpenHelper {
        // The two string arguments are the identity and legacy hashes that RoomOpenHelper compares
        // with the hash stored in the file on open. They change whenever the schema that the
        // delegate creates changes.
        val callback = RoomOpenHelper(config, AppDatabaseOpenDelegate(this), "a024e05166ffa3e524c3083c58778516", "a27dcf5e1aeea9aebae11e3a2131f582")
        val context = config.context
        val name = config.name
        // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery. The file stays
        // in the default database directory, and a corrupt file is not silently recreated.
        val configuration = SupportSQLiteOpenHelper.Configuration(context, name, callback, false, false)
        // The factory comes from the builder's configuration, so a custom openHelperFactory set
        // there decides which SQLite implementation actually opens the file.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * No auto-migrations are supplied, so version upgrades rely only on migrations or fallback
     * rules passed through the builder.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    /**
     * An empty set means the builder needs no AutoMigrationSpec instances.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Holds one key per accessor declared in AppDatabase, 48 in all including CastNameChangeEvent,
     * each mapped to an empty list. Keys use the declared types, such as BlogDao and
     * VideoStreamDao, never the _Impl classes. Because this is a HashMap, iteration order does not
     * follow the put order below.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        HashMap<Class<*>, List<Class<*>>>().apply {
            // An empty list for a key means that DAO needs no provided type-converter instance
            // from the builder.
            put(AuthorDao::class.java, Collections.emptyList())
            put(PhotoDao::class.java, Collections.emptyList())
            put(SubscriptionDao::class.java, Collections.emptyList())
            put(UserDao::class.java, Collections.emptyList())
            put(BlogDao::class.java, Collections.emptyList())
            put(BlogPagePostLinkDao::class.java, Collections.emptyList())
            // postDao() itself declares PostDao_Impl, so that declared type is the key, just as
            // AudioFileDaoImpl and MessageDaoImpl are below.
            put(PostDao_Impl::class.java, Collections.emptyList())
            put(PostTagLinkDao::class.java, Collections.emptyList())
            put(BlogTagLinkDao::class.java, Collections.emptyList())
            put(LevelDao::class.java, Collections.emptyList())
            put(TagDao::class.java, Collections.emptyList())
            put(FeedPagePostLinkDao::class.java, Collections.emptyList())
            put(FeedPageVideoStreamLinkDao::class.java, Collections.emptyList())
            put(MediaDao::class.java, Collections.emptyList())
            put(SubscriptionPageLinkDao::class.java, Collections.emptyList())
            put(NotificationDao::class.java, Collections.emptyList())
            put(NotificationPageLinkDao::class.java, Collections.emptyList())
            put(NotificationTaskDao::class.java, Collections.emptyList())
            put(TargetDao::class.java, Collections.emptyList())
            put(BlogsSearchResultDao::class.java, Collections.emptyList())
            put(BlogSearchHistoryDao::class.java, Collections.emptyList())
            put(AudioFileDaoImpl::class.java, Collections.emptyList())
            put(RemoteFileDao::class.java, Collections.emptyList())
            put(DownloadFileDao::class.java, Collections.emptyList())
            put(PostCommentDao::class.java, Collections.emptyList())
            put(PostsCommentsDraftsDao::class.java, Collections.emptyList())
            put(PollDao::class.java, Collections.emptyList())
            put(PollOptionDao::class.java, Collections.emptyList())
            put(PostsViewingStatDao::class.java, Collections.emptyList())
            put(PostUnitPositionDao::class.java, Collections.emptyList())
            put(PostUnitPositionSendDao::class.java, Collections.emptyList())
            put(ContactListPageUserLinkDao::class.java, Collections.emptyList())
            put(ChatDao::class.java, Collections.emptyList())
            put(ChatListPageChatLinkDao::class.java, Collections.emptyList())
            put(MessageDaoImpl::class.java, Collections.emptyList())
            put(UploadFileDao::class.java, Collections.emptyList())
            put(VideoFileDao::class.java, Collections.emptyList())
            put(VideoFileRecentlyWatchedPendingUpdateDao::class.java, Collections.emptyList())
            put(FeedPageTagLinkDao::class.java, Collections.emptyList())
            put(VideoStreamDao::class.java, Collections.emptyList())
            put(BlogEventDao::class.java, Collections.emptyList())
            put(SubscriberDao::class.java, Collections.emptyList())
            put(BlogDonatesDao::class.java, Collections.emptyList())
            put(PostsSalesDao::class.java, Collections.emptyList())
            put(PostDeferredAccessDao::class.java, Collections.emptyList())
            put(PostDraftDao::class.java, Collections.emptyList())
            put(SmileDao::class.java, Collections.emptyList())
            // The key matches the rawQueryDao() return type, CastNameChangeEvent.
            put(CastNameChangeEvent::class.java, Collections.emptyList())
        }

    // The open delegate is a separate class, so it reaches the protected RoomDatabase members
    // (mDatabase, mCallbacks, internalInitInvalidationTracker) through these.
    internal fun onOpenDelegateCreate(db: SupportSQLiteDatabase) {
        // mCallbacks is null when the builder registered no callbacks, and the safe call then
        // makes this a no-op.
        mCallbacks?.forEach { it.onCreate(db) }
    }

    internal fun onOpenDelegateOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set first, so RoomDatabase members that read it already work when the
        // tracker and callbacks below run.
        mDatabase = db
        // SQLite keeps the foreign_keys setting per connection and does not store it in the file,
        // so it is set again on every open. It also governs the deletes in clearAllTables.
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        // Callbacks run last and therefore see foreign keys enabled and the tracker ready.
        mCallbacks?.forEach { it.onOpen(db) }
    }

    internal fun onOpenDelegateDestructiveMigration(db: SupportSQLiteDatabase) {
        // Notifies every registered callback that the delegate dropped and recreated the schema
        // instead of migrating it.
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }
}
