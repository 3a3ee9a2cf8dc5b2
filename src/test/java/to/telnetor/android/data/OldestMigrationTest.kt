/*
 * Builds a version-118 SQLite file with raw SQL, then opens it through the androidx open helper so
 * that DatabaseMigration runs from onUpgrade, and checks which rows come through. version118
 * writes the schema and the seed rows, including duplicates, rows with a null serverId and rows
 * that point at a missing post, and stamps user_version 118. rows turns a query into pipe-joined
 * strings so whole tables can be compared as lists. One test runs only step 0, up to 119. The
 * other runs steps 0..29 up to 151 and then lets the app container open a user's file to
 * AppDatabaseOpenDelegate.VERSION, each on its own file name.
 */
package to.telnetor.android.data

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.database.migrations.DatabaseMigration
import opendelegate.AppDatabaseOpenDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.TestHost

/**
 * A user's database of version 118, the oldest the migrations cover. Its schema is test data: the tables and
 * columns that the 118 -> 151 steps' own SQL reads, copies and alters.
 */
@RunWith(RobolectricTestRunner::class)
class OldestMigrationTest {
    /**
     * The BeforeClass hook starts TestHost once for the class. UUID is placed as the last path
     * segment of seeded URLs, and the assertions expect it back as the migrated row's serverId.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val UUID = "0b7e6a52-3f7e-4c0e-9a65-1d2f3c4b5a69"
    }

    /**
     * A getter, so App.instance is read again on each use rather than captured when the test
     * object is built.
     */
    private val app get() = App.instance

    /**
     * mkdirs makes sure the databases directory exists before the file is opened, and use closes
     * the file so the open helper can open it afresh. The local table() always adds _id, serverId
     * and gen, then one typeless DEFAULT 0 column for each space-separated name. For example,
     * table("Users", "avatar name hasAvatar blocked") yields "... gen INTEGER DEFAULT 0, avatar
     * DEFAULT 0, name DEFAULT 0, hasAvatar DEFAULT 0, blocked DEFAULT 0)". The default "" splits
     * to [""], which the filter drops, so no columns are added.
     */
    private fun version118(name: String) =
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name).apply { parentFile!!.mkdirs() }, null).use { db ->
            fun table(name: String, cols: String = "") = db.execSQL(
                "CREATE TABLE $name (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId TEXT, gen INTEGER DEFAULT 0" +
                    cols.split(' ').filter { it.isNotEmpty() }.joinToString("") { ", $it DEFAULT 0" } + ")")
            // These tables get only the three base columns.
            for (t in "Tags Photos Levels Targets BlogsSearchHistory BlogsSearchResult NotificationsUpdateRemoteStateTask".split(' ')) table(t)
            // Link tables all share position, parent and child.
            for (t in "BlogLevelsLink BlogPagePostLink BlogTagLink BlogTargetsLink FeedPagePostLink NotificationsPageLink PostTagLink SubscriptionsPageLink".split(' '))
                table(t, "position parent child")
            table("Users", "avatar name hasAvatar blocked")
            table("Authors", "avatar name subscriptions subject")
            table("Blogs", "owner cover priceLimitsPost priceLimitsDonation priceLimitsLevel maxLevelPrice flags title blogUrl " +
                "subscribersCount postsCount subscriptionKind description signedQuery")
            table("Posts", "blogServerId blog user hasAccess isPublished publishTime currencyPrices isLiked reacted signedQuery title " +
                "subscriptionLevel isCommentsDenied createdAt postTeaserData postData likes comments")
            table("PostsComments", "intServerId parentIntServerId createdAt updatedAt authorRowId postServerId postRowId commentData flags " +
                "replyCount replyId replyToUserRowId reactFire reactHeart reactWonder reactDislike reactAngry reactLaught reactLike reactSad " +
                "authorReaction actorReaction isDeletedRestorable list_position list_replyPosition list_isFirst list_isLast")
            table("Notifications", "type eventTime isRead authorId postServerId postBlogUrl postTitle postTeaserData postData " +
                "commentServerId commentData commentAggregationCount isDeleted")
            table("Subscriptions", "blog name offTime customPrice level price onTime nextPayTime")
            table("AudioFiles", "path size title subtitle titleOnPostScreen subtitleOnPostScreen url signedQuery postServerId blogServerId " +
                "album duration ownerId")
            table("DownloadFiles", "url path title encryptionKeyAlias encryptionIV signedQuery size mediaType state")
            db.execSQL("CREATE INDEX index_NotificationsUpdateRemoteStateTask_serverId ON NotificationsUpdateRemoteStateTask (serverId)")
            db.execSQL("CREATE INDEX index_DownloadFiles_url ON DownloadFiles (url)")
            // Two rows share serverId u1 and one has no serverId. The full chain is expected to
            // leave just "u1|Anna", the later u1 row.
            db.execSQL("INSERT INTO Users (serverId, name) VALUES ('u1', 'Anna (stale)'), ('u1', 'Anna'), (null, 'no id')")
            // The doubled quote is SQL's escape for an apostrophe. owner 1 points at Users _id 1.
            db.execSQL("INSERT INTO Blogs (serverId, owner, title) VALUES ('b1', 1, 'Anna''s blog')")
            // blog 1 and user 1 are the _ids of the rows inserted above. After the chain,
            // reactLike is expected to be 0 even though likes is 5.
            db.execSQL("INSERT INTO Posts (serverId, blogServerId, blog, user, title, likes) VALUES ('p1', 'b1', 1, 1, 'Old post', 5)")
            // Two identical links are expected to collapse into one "1|1" row.
            db.execSQL("INSERT INTO BlogPagePostLink (parent, child, position) VALUES (1, 1, 0), (1, 1, 0)")
            // Only the first row's URL ends in UUID and names post p1. The second has neither, and
            // only the first is expected to survive.
            db.execSQL("INSERT INTO AudioFiles (url, title, postServerId, blogServerId, ownerId) VALUES ('https://cdn/a/$UUID', 'Track', 'p1', 'b1', 1)," +
                " ('https://cdn/b/x', 'Orphan', 'p9', 'b1', 1)")
            // Only the SUCCESS row whose URL ends in UUID is expected to remain after migration.
            // The LOADING row is not.
            db.execSQL("INSERT INTO DownloadFiles (url, title, state) VALUES ('https://cdn/a/$UUID', 'Track', 'SUCCESS'), ('https://cdn/c', 'Part', 'LOADING')")
            db.version = 118
        }

    /**
     * Reads every row until moveToNext is false and joins the columns with "|". SQL NULL becomes
     * the text "null" and integers come back as their text, so a row (u1, 0, NULL) gives
     * "u1|0|null". use closes the cursor.
     */
    private fun SupportSQLiteDatabase.rows(sql: String) = query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "null" } else null }.toList()
    }

    @Test
    fun threeDownloadsOfOneFileKeepOneRow() {
        version118("dups.sqlite")
        // Flag 0 is OPEN_READWRITE. The file must already exist, which version118 ensures.
        SQLiteDatabase.openDatabase(app.getDatabasePath("dups.sqlite").path, null, 0).use {
            // With these two rows, three SUCCESS downloads end in the same UUID.
            it.execSQL("INSERT INTO DownloadFiles (url, title, state) VALUES ('https://cdn/b/$UUID', 'Track', 'SUCCESS'), ('https://cdn/c/$UUID', 'Track', 'SUCCESS')")
        }
        // Target 119 makes the helper call onUpgrade(118, 119), so only step 0 runs. onCreate is
        // empty because the file already exists, and reading writableDatabase is what triggers the
        // upgrade.
        val db = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(app).name("dups.sqlite")
            .callback(object : SupportSQLiteOpenHelper.Callback(119) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = DatabaseMigration(oldVersion, newVersion, 0).migrate(db)
            }).build()).writableDatabase
        // Expects a single row with the UUID as serverId, and no LOADING row.
        assertEquals(listOf("$UUID|Track"), db.rows("SELECT serverId, title FROM DownloadFiles"))
        db.close()
    }

    @Test
    fun version118DatabaseRunsEveryStepAndReachesTheCurrentSchema() {
        // The steps 118 -> 151 (DatabaseMigration 0..29, as the container chains them) on one file: the rows they copy.
        version118("steps.sqlite")
        // Every step gets the same (118, 151) pair. The loop runs them in ascending order within
        // the one onUpgrade call.
        val steps = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(app).name("steps.sqlite")
            .callback(object : SupportSQLiteOpenHelper.Callback(151) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    for (step in 0..29) DatabaseMigration(oldVersion, newVersion, step).migrate(db)
                }
            }).build()).writableDatabase
        assertEquals(listOf("u1|Anna"), steps.rows("SELECT serverId, name FROM Users"))
        assertEquals(listOf("p1|Old post|0"), steps.rows("SELECT serverId, title, reactLike FROM Posts"))
        assertEquals(listOf("1|1"), steps.rows("SELECT parent, child FROM BlogPagePostLink"))
        // The audio row is expected to be linked to blog 1 and post 1, with position 0, hasAccess
        // 1 and message null.
        assertEquals(listOf("$UUID|1|1|0|1|null"),
            steps.rows("SELECT serverId, blog, post, position, hasAccess, message FROM AudioFiles"))
        // elapsed and option are columns that exist only after migration. They come back as 0 and
        // null.
        assertEquals(listOf("$UUID|Track|0|null"), steps.rows("SELECT serverId, title, elapsed, option FROM DownloadFiles"))
        // These tables are absent from the 118 schema, so the steps must have created them.
        assertTrue(steps.rows("SELECT name FROM sqlite_master WHERE type='table'").containsAll(listOf("Chats", "Messages", "VideoFiles", "PostUnitPosition")))
        steps.close()

        // The user's own file, opened as AppContainer opens it: the whole chain to the current version.
        version118("1005.sqlite")
        // Opens the app container itself rather than a hand-built helper.
        val container = app.appHolder
        // The user id matches the file name written just above, and the test relies on the
        // container opening "<userId>.sqlite".
        container.appConfigRoot.currentVersion.run { edit().use { userId = "1005" } }
        container.initUserDependencies()
        val db = container.db.openHelper.readableDatabase
        // Expects the container's own migrations to have brought the file to the current version.
        assertEquals(AppDatabaseOpenDelegate.VERSION, db.version)
        // Every table the current schema lists must be present.
        assertTrue(db.rows("SELECT name FROM sqlite_master WHERE type='table'").containsAll(AppDatabaseOpenDelegate.TABLE_COLUMNS.keys))
    }
}
