/*
 * Supplies Room's RoomOpenHelper with the steps that build, drop, open and check the app's SQLite
 * schema. Two companion lists drive every step. CREATE_STATEMENTS is run in order to build a fresh
 * schema. The keys of TABLE_COLUMNS decide which tables are dropped on a destructive migration and
 * which are checked after a migration. The create and open hooks hand over to the AppDatabase_Impl
 * passed in, and migrations sit between a removal of FTS sync triggers before them and a column
 * check after them. A change to any table has to be made in both lists, with VERSION raised, or
 * migrated databases fail the check.
 */
package opendelegate

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import to.telnetor.android.data.db.AppDatabase_Impl

/**
 * Schema of AppDatabase at version 174: the 47 tables, their foreign keys and indexes. The column
 * lists are the ones the DAOs' INSERT/UPDATE/SELECT statements use; types, NOT NULL and foreign
 * keys follow the migrations' CREATE TABLE statements and the DAOs' bindings. The identity hash is
 * written by RoomOpenHelper itself.
 */
class AppDatabaseOpenDelegate(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(VERSION) {

    /**
     * RoomOpenHelper calls this for a database file that has no schema yet, and again after
     * dropAllTables when a destructive migration is taken. Statements run strictly in list order,
     * each table followed by its own indexes. Some tables reference parents created later in the
     * list, such as Authors pointing at Photos, Posts at Levels and AudioFiles at Messages. That
     * order still works because SQLite looks up a foreign key's parent table only when rows are
     * written, not when the child table is created.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every statement carries IF NOT EXISTS, so a table or index that is already present is
        // skipped instead of raising an error. This also means an existing table of an older shape
        // is left exactly as it is here and is not altered to the current columns; bringing it up
        // to date is the migrations' job, and onValidateSchema reports any difference.
        for (sql in CREATE_STATEMENTS) {
            // A failing statement throws out of execSQL to the caller, and the statements after it
            // in the list do not run. Unique indexes take effect as soon as they are created. The
            // serverId ones still allow any number of rows whose serverId is NULL, because SQLite
            // treats NULLs as distinct in a unique index. Two rows with the same non-null serverId
            // cannot coexist, however.
            db.execSQL(sql)
        }
    }

    /**
     * Drops only the tables named as keys of TABLE_COLUMNS. SQLite removes each table's indexes
     * along with it, so no separate index drops are needed. A table present in the file but
     * missing from that map survives the drop. That includes Room's own bookkeeping table, which
     * is not listed. A table added to CREATE_STATEMENTS without a TABLE_COLUMNS entry would
     * therefore be created, but never dropped here and never validated.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // linkedMapOf keeps insertion order, so tables are dropped in the same order they are
        // created. For example, Authors goes before the Photos table it references, and Posts goes
        // before Tags.
        for (table in TABLE_COLUMNS.keys) {
            // IF EXISTS lets the loop run on a database that lacks some of these tables, for
            // example one written before a table was added, without stopping at the first missing
            // name. The names come only from the constant map and are wrapped in backquotes, as in
            // the CREATE statements.
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        // Reached only after every DROP has succeeded, because a failing statement throws before
        // this point. The database object is then given the handle to run its own
        // destructive-migration handling, while the tables are gone and before createAllTables
        // rebuilds them.
        database.onOpenDelegateDestructiveMigration(db)
    }

    /**
     * RoomOpenHelper calls this after createAllTables on a brand-new database. The tables and
     * indexes from CREATE_STATEMENTS therefore already exist when the database object's own create
     * handling runs.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onOpenDelegateCreate(db)
    }

    /**
     * Called each time the database is opened, after any creation or migration has finished.
     * Control passes straight to the database object, which receives the open handle.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpenDelegateOpen(db)
    }

    /**
     * Runs before any migration step. dropFtsSyncTriggers removes the content-sync triggers Room
     * creates for full-text-search tables, so migration SQL that rewrites or drops tables is not
     * caught up in them. No CREATE statement here makes an FTS virtual table, so the call only
     * finds triggers to remove if an earlier schema left some behind.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    /**
     * Nothing runs after the migrations. With no FTS tables in this schema, there are no sync
     * triggers to rebuild. The check of the migrated schema happens separately, in
     * onValidateSchema.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }

    /**
     * After a migration every table must exist with the columns listed here.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Tables are checked in map order, and the first mismatch returns at once. Later tables
        // are not read at all. If several tables are wrong, the error names only the first one,
        // and fixing it can reveal the next on the following run.
        for ((table, columns) in TABLE_COLUMNS) {
            // TableInfo.read builds its column map from the database's table metadata, keyed by
            // column name. A table missing from the file reads as having no columns. Since no
            // expected list is empty, a missing table always fails the check below. The foreign
            // keys and indices that TableInfo also reads play no part in this comparison.
            val found = TableInfo.read(db, table)
            // Only the sets of column names are compared, so column order, declared types, NOT
            // NULL, defaults, foreign keys and indexes are not checked. For example, a migrated
            // Posts table without `headlines` has 24 names against the 25 expected, so the sets
            // differ and the check fails. An extra column the list does not name also fails the
            // check. A duplicated name in an expected list would collapse to one entry in toSet().
            if (found.columns.keys != columns.toSet()) {
                // RoomOpenHelper turns a false result into an IllegalStateException carrying this
                // message, so opening the database fails rather than running on a wrong schema.
                // The text begins with the table name, then shows the expected list in declared
                // order and the set of names actually found, which makes a missing or surplus
                // column easy to spot by comparing the two.
                return RoomOpenHelper.ValidationResult(
                    false,
                    "$table.\n Expected columns:\n$columns\n Found:\n${found.columns.keys}"
                )
            }
        }
        // Every listed table has matching column names. The message is null because it is only
        // read when validation fails.
        return RoomOpenHelper.ValidationResult(true, null)
    }

    /**
     * VERSION has to be usable in the superclass constructor call before any instance exists,
     * which is why it is a const in the companion. The two lists also live here so every method
     * reads the same definitions. Columns of embedded objects appear under their prefixed names,
     * such as list_position in PostsComments, relation_level in Chats and donation_price in
     * Messages. A prefixed column must be written the same way in both lists.
     */
    companion object {
        /**
         * Passed to RoomOpenHelper.Delegate in the class header. Raising it is part of any schema
         * change. So is updating CREATE_STATEMENTS for new installs and TABLE_COLUMNS for the
         * post-migration check, and the two must agree with each other.
         */
        const val VERSION = 174

        /** Columns of each table, in the order of the CREATE statements. */
        val TABLE_COLUMNS: Map<String, List<String>> = linkedMapOf(
            "Authors" to listOf("avatar", "name", "subscriptions", "subject", "_id", "serverId", "gen"),
            "Photos" to listOf("url", "cachedWidth", "cachedHeight", "maxDimensionReached", "accentColor", "accentColorReady", "errorTime", "_id", "serverId", "gen"),
            "Users" to listOf("avatar", "name", "email", "hasAvatar", "blocked", "_id", "serverId", "gen"),
            "Blogs" to listOf("owner", "cover", "priceLimitsPost", "priceLimitsDonation", "priceLimitsLevel", "maxLevelPrice", "flags", "title", "blogUrl", "subscribersCount", "postsCount", "subscriptionKind", "description", "signedQuery", "socialLinks", "allowedReactionList", "reactionsDisabled", "_id", "serverId", "gen"),
            "BlogPagePostLink" to listOf("_id", "position", "parent", "child", "gen"),
            "Posts" to listOf("blogServerId", "blog", "user", "hasAccess", "isPublished", "isPinned", "publishTime", "currencyPrices", "reacted", "reactions", "reactionsDisabled", "signedQuery", "numId", "title", "subscriptionLevel", "isCommentsDenied", "createdAt", "postTeaserData", "postData", "comments", "advertiserInfo", "headlines", "_id", "serverId", "gen"),
            "Tags" to listOf("title", "_id", "serverId", "gen"),
            "PostTagLink" to listOf("_id", "position", "parent", "child", "gen"),
            "BlogTagLink" to listOf("_id", "position", "parent", "child", "gen"),
            "FeedPagePostLink" to listOf("_id", "position", "parent", "child", "gen"),
            "FeedPageVideoStreamLink" to listOf("_id", "position", "parent", "child", "gen"),
            "Media" to listOf("_id", "postId", "blogId", "type", "data", "position", "serverId", "gen"),
            "Subscriptions" to listOf("blog", "name", "offTime", "level", "price", "onTime", "nextPayTime", "_id", "serverId", "gen"),
            "SubscriptionsPageLink" to listOf("_id", "position", "parent", "child", "gen"),
            "Levels" to listOf("archivedAt", "promoId", "createAt", "owner", "blog", "data", "name", "price", "currencyPrice", "offTime", "promoDescription", "promoActivationsLeft", "discountPercent", "discountPrice", "discountEndTime", "trialDays", "flags", "position", "_id", "serverId", "gen"),
            "Targets" to listOf("owner", "blog", "currentSum", "targetSum", "description", "createdAt", "finishTime", "type", "priority", "currencyPrice", "isOwner", "position", "_id", "serverId", "gen"),
            "Notifications" to listOf("type", "eventTime", "isRead", "authorId", "postServerId", "postBlogUrl", "postTitle", "postTeaserData", "postData", "commentServerId", "commentData", "commentAggregationCount", "isDeleted", "aggregationId", "aggregationType", "blogServerId", "_id", "serverId", "gen"),
            "NotificationsPageLink" to listOf("_id", "position", "parent", "child", "gen"),
            "NotificationsUpdateRemoteStateTask" to listOf("tasks", "_id", "serverId", "gen"),
            "BlogsSearchResult" to listOf("name", "avatarUrl", "description", "rank", "_id", "serverId", "gen"),
            "BlogsSearchHistory" to listOf("name", "avatarUrl", "description", "rank", "_id", "serverId", "gen"),
            "AudioFiles" to listOf("_id", "serverId", "path", "size", "title", "subtitle", "titleOnPostScreen", "subtitleOnPostScreen", "url", "signedQuery", "blog", "post", "message", "album", "duration", "owner", "position", "recentlyListenedNum", "hasAccess", "accessLastUpdateTime", "accessAllowedEndTime", "accessStatus", "timePositionLastUpdateTime", "gen"),
            "RemoteFiles" to listOf("_id", "serverId", "url", "signedQuery", "blog", "post", "message", "gen"),
            "PostsComments" to listOf("intServerId", "parentIntServerId", "createdAt", "updatedAt", "authorRowId", "postServerId", "postRowId", "commentData", "flags", "replyCount", "replyId", "replyToUserRowId", "authorReaction", "actorReaction", "reactions", "isDeletedRestorable", "_id", "serverId", "gen", "list_position", "list_replyPosition", "list_isFirst", "list_isLast"),
            "PostsCommentsDrafts" to listOf("postRowId", "commentData", "updatedAt", "_id", "gen"),
            "DownloadFiles" to listOf("_id", "serverId", "url", "path", "title", "encryptionKeyAlias", "encryptionIV", "signedQuery", "size", "mediaType", "state", "downloadOrd", "elapsed", "option", "gen"),
            "Polls" to listOf("post", "title", "finishTime", "isFinished", "isMultiple", "isOwner", "counter", "answer", "_id", "serverId", "gen"),
            "PollOptions" to listOf("poll", "text", "counter", "fraction", "_id", "serverId", "gen"),
            "PostsViewingStat" to listOf("_id", "viewedTimestamp", "viewedIds", "send", "gen"),
            "PostUnitPosition" to listOf("_id", "serverId", "position", "postUnitType", "gen"),
            "PostUnitPositionSend" to listOf("_id", "serverId", "position", "postUnitType", "gen"),
            "ContactListPageUserLink" to listOf("_id", "position", "parent", "child", "gen"),
            "Chats" to listOf("user", "blog", "lastMessage", "createdAt", "unreadMsgCount", "signedQuery", "wsChannel", "mute", "_id", "serverId", "gen", "relation_level", "relation_needSub", "relation_canWriteMe", "relation_canWrite", "relation_startAt", "relation_isBlackListed", "relation_isChatmateBlackListed", "relation_type", "relation_needDonation"),
            "ChatListPageChatLink" to listOf("_id", "position", "parent", "child", "gen"),
            "Messages" to listOf("intServerId", "price", "currencyPrice", "createdAt", "previewType", "chat", "user", "teaser", "data", "messageStats", "state", "flags", "_id", "serverId", "gen", "donation_price", "donation_currency"),
            "UploadFiles" to listOf("_id", "serverId", "parent", "parentType", "url", "localUrl", "title", "size", "mediaType", "mimeType", "width", "height", "unitResponse", "state", "error", "uploadPart", "complete", "preview", "gen"),
            "VideoFiles" to listOf("_id", "serverId", "blog", "post", "message", "videoId", "duration", "preview", "urls", "title", "owner", "recentlyWatchedNum", "hasAccess", "width", "height", "accessLastUpdateTime", "accessAllowedEndTime", "accessStatus", "gen"),
            "VideoFilesRecentlyWatchedPendingUpdate" to listOf("_id", "file", "gen"),
            "FeedPageTagLink" to listOf("_id", "position", "parent", "child", "gen"),
            "VideoStreams" to listOf("_id", "serverId", "blog", "subscriptionLevel", "title", "daNick", "flags", "teaser", "data", "vid", "description", "publishTime", "startTime", "wsStreamChannel", "wsChatChannel", "wsChatChannelPrivate", "wsStreamViewersChannel", "createdAt", "viewersCount", "likesCount", "chatSameMessageTimeout", "chatAnyMessageTimeout", "serverIntId", "gen"),
            "BlogEvents" to listOf("createdAt", "eventType", "amount", "period", "userId", "levelServerId", "promoServerId", "postId", "targetServerId", "payoutSystem", "destination", "hash", "position", "_id", "gen"),
            "Subscribers" to listOf("userServerId", "price", "subscribedAt", "unsubscribedAt", "isSubscribed", "payments", "position", "_id", "gen"),
            "BlogDonates" to listOf("userId", "type", "targetServerId", "amount", "createdAt", "position", "_id", "serverId", "gen"),
            "PostsSales" to listOf("userId", "postId", "amount", "hash", "createdAt", "position", "_id", "gen"),
            "PostGarraLix" to listOf("post", "applyTime", "subscriptionLevel", "price", "isCommentsDenied", "_id", "gen"),
            "Smiles" to listOf("position", "name", "smallUrl", "mediumUrl", "largeUrl", "isAnimated", "path", "_id", "serverId", "gen"),
            "PostDraftEntity" to listOf("postServerId", "blog", "title", "reactionsDisabled", "isCommentsDenied", "isPublished", "advertiserInfo", "postTeaserData", "postData", "subscriptionLevel", "price", "publishTime", "tags", "poll", "updateAt", "garraLix", "waitVideo", "_id", "gen")
        )

        /**
         * Where foreign key enforcement is on, deletes cascade along the CASCADE keys. For
         * example, removing a Blogs row removes its Posts, Levels, Targets, Subscriptions and
         * Chats. Each removed Posts row then takes its BlogPagePostLink, PostTagLink,
         * FeedPagePostLink, Polls and PostsComments rows, and each removed Polls row takes its
         * PollOptions. The keys on AudioFiles, RemoteFiles, VideoFiles and
         * VideoFilesRecentlyWatchedPendingUpdate are NO ACTION, so a delete that would orphan one
         * of their rows fails as a whole. Media, PostsCommentsDrafts and the feed link tables
         * without keys keep their rows when a post goes. Polls has a unique index on post, so each
         * post has at most one poll.
         */
        val CREATE_STATEMENTS: List<String> = listOf(
            "CREATE TABLE IF NOT EXISTS `Authors` (`avatar` INTEGER NOT NULL, `name` TEXT NOT NULL, `subscriptions` INTEGER NOT NULL, `subject` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`avatar`) REFERENCES `Photos`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Authors_serverId` ON `Authors` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Authors_avatar` ON `Authors` (`avatar`)",
            "CREATE TABLE IF NOT EXISTS `Photos` (`url` TEXT, `cachedWidth` INTEGER NOT NULL, `cachedHeight` INTEGER NOT NULL, `maxDimensionReached` INTEGER NOT NULL, `accentColor` INTEGER NOT NULL, `accentColorReady` INTEGER NOT NULL, `errorTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Photos_serverId` ON `Photos` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `Users` (`avatar` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `hasAvatar` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`avatar`) REFERENCES `Photos`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Users_serverId` ON `Users` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Users_avatar` ON `Users` (`avatar`)",
            "CREATE TABLE IF NOT EXISTS `Blogs` (`owner` INTEGER NOT NULL, `cover` INTEGER NOT NULL, `priceLimitsPost` INTEGER NOT NULL, `priceLimitsDonation` INTEGER NOT NULL, `priceLimitsLevel` INTEGER NOT NULL, `maxLevelPrice` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `title` TEXT NOT NULL, `blogUrl` TEXT NOT NULL, `subscribersCount` INTEGER NOT NULL, `postsCount` INTEGER NOT NULL, `subscriptionKind` TEXT NOT NULL, `description` TEXT NOT NULL, `signedQuery` TEXT NOT NULL, `socialLinks` TEXT NOT NULL, `allowedReactionList` TEXT NOT NULL, `reactionsDisabled` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`cover`) REFERENCES `Photos`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Blogs_serverId` ON `Blogs` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Blogs_cover` ON `Blogs` (`cover`)",
            "CREATE INDEX IF NOT EXISTS `index_Blogs_owner` ON `Blogs` (`owner`)",
            "CREATE TABLE IF NOT EXISTS `BlogPagePostLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`parent`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`child`) REFERENCES `Posts`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_BlogPagePostLink_position` ON `BlogPagePostLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_BlogPagePostLink_parent` ON `BlogPagePostLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_BlogPagePostLink_child` ON `BlogPagePostLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `Posts` (`blogServerId` TEXT, `blog` INTEGER NOT NULL, `user` INTEGER NOT NULL, `hasAccess` INTEGER NOT NULL, `isPublished` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `publishTime` INTEGER NOT NULL, `currencyPrices` TEXT NOT NULL, `reacted` TEXT, `reactions` TEXT NOT NULL, `reactionsDisabled` INTEGER NOT NULL, `signedQuery` TEXT NOT NULL, `numId` INTEGER NOT NULL, `title` TEXT, `subscriptionLevel` INTEGER, `isCommentsDenied` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `postTeaserData` TEXT NOT NULL, `postData` TEXT NOT NULL, `comments` INTEGER NOT NULL, `advertiserInfo` TEXT, `headlines` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`user`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`subscriptionLevel`) REFERENCES `Levels`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Posts_serverId` ON `Posts` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Posts_blog` ON `Posts` (`blog`)",
            "CREATE INDEX IF NOT EXISTS `index_Posts_subscriptionLevel` ON `Posts` (`subscriptionLevel`)",
            "CREATE INDEX IF NOT EXISTS `index_Posts_user` ON `Posts` (`user`)",
            "CREATE TABLE IF NOT EXISTS `Tags` (`title` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Tags_serverId` ON `Tags` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `PostTagLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`parent`) REFERENCES `Posts`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`child`) REFERENCES `Tags`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_PostTagLink_position` ON `PostTagLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_PostTagLink_parent` ON `PostTagLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_PostTagLink_child` ON `PostTagLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `BlogTagLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`parent`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`child`) REFERENCES `Tags`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_BlogTagLink_position` ON `BlogTagLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_BlogTagLink_parent` ON `BlogTagLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_BlogTagLink_child` ON `BlogTagLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `FeedPagePostLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`child`) REFERENCES `Posts`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPagePostLink_position` ON `FeedPagePostLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPagePostLink_parent` ON `FeedPagePostLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPagePostLink_child` ON `FeedPagePostLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `FeedPageVideoStreamLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPageVideoStreamLink_position` ON `FeedPageVideoStreamLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPageVideoStreamLink_parent` ON `FeedPageVideoStreamLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPageVideoStreamLink_child` ON `FeedPageVideoStreamLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `Media` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `postId` INTEGER NOT NULL, `blogId` INTEGER NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `position` INTEGER NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Media_serverId` ON `Media` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `Subscriptions` (`blog` INTEGER NOT NULL, `name` TEXT NOT NULL, `offTime` INTEGER NOT NULL, `level` INTEGER NOT NULL, `price` REAL NOT NULL, `onTime` INTEGER NOT NULL, `nextPayTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Subscriptions_serverId` ON `Subscriptions` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Subscriptions_blog` ON `Subscriptions` (`blog`)",
            "CREATE INDEX IF NOT EXISTS `index_Subscriptions_level` ON `Subscriptions` (`level`)",
            "CREATE TABLE IF NOT EXISTS `SubscriptionsPageLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`child`) REFERENCES `Subscriptions`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_SubscriptionsPageLink_position` ON `SubscriptionsPageLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_SubscriptionsPageLink_parent` ON `SubscriptionsPageLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_SubscriptionsPageLink_child` ON `SubscriptionsPageLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `Levels` (`archivedAt` INTEGER, `promoId` TEXT, `createAt` INTEGER NOT NULL, `owner` INTEGER, `blog` INTEGER, `data` TEXT NOT NULL, `name` TEXT NOT NULL, `price` REAL NOT NULL, `currencyPrice` TEXT NOT NULL, `offTime` INTEGER, `promoDescription` TEXT, `promoActivationsLeft` INTEGER, `discountPercent` INTEGER, `discountPrice` REAL NOT NULL, `discountEndTime` INTEGER, `trialDays` INTEGER, `flags` INTEGER NOT NULL, `position` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Levels_serverId` ON `Levels` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Levels_owner` ON `Levels` (`owner`)",
            "CREATE INDEX IF NOT EXISTS `index_Levels_blog` ON `Levels` (`blog`)",
            "CREATE TABLE IF NOT EXISTS `Targets` (`owner` INTEGER, `blog` INTEGER, `currentSum` REAL NOT NULL, `targetSum` REAL NOT NULL, `description` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `finishTime` INTEGER, `type` TEXT NOT NULL, `priority` INTEGER NOT NULL, `currencyPrice` TEXT NOT NULL, `isOwner` INTEGER NOT NULL, `position` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Targets_serverId` ON `Targets` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Targets_owner` ON `Targets` (`owner`)",
            "CREATE INDEX IF NOT EXISTS `index_Targets_blog` ON `Targets` (`blog`)",
            "CREATE TABLE IF NOT EXISTS `Notifications` (`type` TEXT, `eventTime` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `authorId` INTEGER, `postServerId` TEXT, `postBlogUrl` TEXT, `postTitle` TEXT, `postTeaserData` TEXT, `postData` TEXT, `commentServerId` INTEGER, `commentData` TEXT, `commentAggregationCount` INTEGER, `isDeleted` INTEGER NOT NULL, `aggregationId` TEXT, `aggregationType` TEXT, `blogServerId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`authorId`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Notifications_serverId` ON `Notifications` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Notifications_authorId` ON `Notifications` (`authorId`)",
            "CREATE INDEX IF NOT EXISTS `index_Notifications_postServerId` ON `Notifications` (`postServerId`)",
            "CREATE TABLE IF NOT EXISTS `NotificationsPageLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`child`) REFERENCES `Notifications`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_NotificationsPageLink_position` ON `NotificationsPageLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_NotificationsPageLink_parent` ON `NotificationsPageLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_NotificationsPageLink_child` ON `NotificationsPageLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `NotificationsUpdateRemoteStateTask` (`tasks` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_NotificationsUpdateRemoteStateTask_serverId` ON `NotificationsUpdateRemoteStateTask` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `BlogsSearchResult` (`name` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `rank` REAL NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_BlogsSearchResult_serverId` ON `BlogsSearchResult` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `BlogsSearchHistory` (`name` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `rank` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_BlogsSearchHistory_serverId` ON `BlogsSearchHistory` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `AudioFiles` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `path` TEXT, `size` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `titleOnPostScreen` TEXT NOT NULL, `subtitleOnPostScreen` TEXT NOT NULL, `url` TEXT NOT NULL, `signedQuery` TEXT, `blog` INTEGER, `post` INTEGER, `message` INTEGER, `album` TEXT, `duration` INTEGER NOT NULL, `owner` INTEGER NOT NULL, `position` INTEGER NOT NULL, `recentlyListenedNum` INTEGER, `hasAccess` INTEGER NOT NULL, `accessLastUpdateTime` INTEGER, `accessAllowedEndTime` INTEGER, `accessStatus` TEXT, `timePositionLastUpdateTime` INTEGER, `gen` INTEGER NOT NULL, FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`message`) REFERENCES `Messages`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_serverId` ON `AudioFiles` (`serverId`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_AudioFiles_url` ON `AudioFiles` (`url`)",
            "CREATE INDEX IF NOT EXISTS `index_AudioFiles_blog` ON `AudioFiles` (`blog`)",
            "CREATE INDEX IF NOT EXISTS `index_AudioFiles_post` ON `AudioFiles` (`post`)",
            "CREATE INDEX IF NOT EXISTS `index_AudioFiles_message` ON `AudioFiles` (`message`)",
            "CREATE INDEX IF NOT EXISTS `index_AudioFiles_owner` ON `AudioFiles` (`owner`)",
            "CREATE INDEX IF NOT EXISTS `index_AudioFiles_recentlyListenedNum` ON `AudioFiles` (`recentlyListenedNum`)",
            "CREATE INDEX IF NOT EXISTS `index_AudioFiles_accessLastUpdateTime` ON `AudioFiles` (`accessLastUpdateTime`)",
            "CREATE INDEX IF NOT EXISTS `index_AudioFiles_timePositionLastUpdateTime` ON `AudioFiles` (`timePositionLastUpdateTime`)",
            "CREATE TABLE IF NOT EXISTS `RemoteFiles` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `url` TEXT NOT NULL, `signedQuery` TEXT, `blog` INTEGER, `post` INTEGER, `message` INTEGER, `gen` INTEGER NOT NULL, FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_RemoteFiles_serverId` ON `RemoteFiles` (`serverId`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_RemoteFiles_url` ON `RemoteFiles` (`url`)",
            "CREATE TABLE IF NOT EXISTS `PostsComments` (`intServerId` INTEGER NOT NULL, `parentIntServerId` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `authorRowId` INTEGER NOT NULL, `postServerId` TEXT NOT NULL, `postRowId` INTEGER, `commentData` TEXT, `flags` INTEGER NOT NULL, `replyCount` INTEGER NOT NULL, `replyId` INTEGER, `replyToUserRowId` INTEGER, `authorReaction` TEXT, `actorReaction` TEXT, `reactions` TEXT NOT NULL, `isDeletedRestorable` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, `list_position` INTEGER NOT NULL, `list_replyPosition` INTEGER NOT NULL, `list_isFirst` INTEGER NOT NULL, `list_isLast` INTEGER NOT NULL, FOREIGN KEY(`authorRowId`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`replyToUserRowId`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`postRowId`) REFERENCES `Posts`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_PostsComments_serverId` ON `PostsComments` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_PostsComments_authorRowId` ON `PostsComments` (`authorRowId`)",
            "CREATE INDEX IF NOT EXISTS `index_PostsComments_parentIntServerId` ON `PostsComments` (`parentIntServerId`)",
            "CREATE INDEX IF NOT EXISTS `index_PostsComments_postServerId` ON `PostsComments` (`postServerId`)",
            "CREATE INDEX IF NOT EXISTS `index_PostsComments_replyToUserRowId` ON `PostsComments` (`replyToUserRowId`)",
            "CREATE TABLE IF NOT EXISTS `PostsCommentsDrafts` (`postRowId` INTEGER NOT NULL, `commentData` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gen` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `DownloadFiles` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT NOT NULL, `url` TEXT NOT NULL, `path` TEXT, `title` TEXT NOT NULL, `encryptionKeyAlias` TEXT, `encryptionIV` BLOB, `signedQuery` TEXT, `size` INTEGER NOT NULL, `mediaType` TEXT NOT NULL, `state` TEXT NOT NULL, `downloadOrd` INTEGER, `elapsed` INTEGER NOT NULL, `option` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadFiles_serverId` ON `DownloadFiles` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_DownloadFiles_mediaType` ON `DownloadFiles` (`mediaType`)",
            "CREATE INDEX IF NOT EXISTS `index_DownloadFiles_state` ON `DownloadFiles` (`state`)",
            "CREATE INDEX IF NOT EXISTS `index_DownloadFiles_downloadOrd` ON `DownloadFiles` (`downloadOrd`)",
            "CREATE TABLE IF NOT EXISTS `Polls` (`post` INTEGER, `title` TEXT NOT NULL, `finishTime` INTEGER, `isFinished` INTEGER NOT NULL, `isMultiple` INTEGER NOT NULL, `isOwner` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `answer` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Polls_serverId` ON `Polls` (`serverId`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Polls_post` ON `Polls` (`post`)",
            "CREATE TABLE IF NOT EXISTS `PollOptions` (`poll` INTEGER NOT NULL, `text` TEXT NOT NULL, `counter` INTEGER NOT NULL, `fraction` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`poll`) REFERENCES `Polls`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_PollOptions_serverId` ON `PollOptions` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_PollOptions_poll` ON `PollOptions` (`poll`)",
            "CREATE TABLE IF NOT EXISTS `PostsViewingStat` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `viewedTimestamp` INTEGER NOT NULL, `viewedIds` TEXT NOT NULL, `send` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_PostsViewingStat_send` ON `PostsViewingStat` (`send`)",
            "CREATE TABLE IF NOT EXISTS `PostUnitPosition` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `position` INTEGER NOT NULL, `postUnitType` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_PostUnitPosition_serverId` ON `PostUnitPosition` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `PostUnitPositionSend` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `position` INTEGER NOT NULL, `postUnitType` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_PostUnitPositionSend_serverId` ON `PostUnitPositionSend` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `ContactListPageUserLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`child`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_ContactListPageUserLink_position` ON `ContactListPageUserLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_ContactListPageUserLink_parent` ON `ContactListPageUserLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_ContactListPageUserLink_child` ON `ContactListPageUserLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `Chats` (`user` INTEGER NOT NULL, `blog` INTEGER, `lastMessage` INTEGER, `createdAt` INTEGER NOT NULL, `unreadMsgCount` INTEGER NOT NULL, `signedQuery` TEXT NOT NULL, `wsChannel` TEXT NOT NULL, `mute` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, `relation_level` INTEGER, `relation_needSub` TEXT, `relation_canWriteMe` INTEGER, `relation_canWrite` INTEGER, `relation_startAt` INTEGER, `relation_isBlackListed` INTEGER, `relation_isChatmateBlackListed` INTEGER, `relation_type` TEXT, `relation_needDonation` INTEGER, FOREIGN KEY(`user`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`relation_level`) REFERENCES `Levels`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Chats_serverId` ON `Chats` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Chats_user` ON `Chats` (`user`)",
            "CREATE INDEX IF NOT EXISTS `index_Chats_blog` ON `Chats` (`blog`)",
            "CREATE INDEX IF NOT EXISTS `index_Chats_lastMessage` ON `Chats` (`lastMessage`)",
            "CREATE TABLE IF NOT EXISTS `ChatListPageChatLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`child`) REFERENCES `Chats`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_ChatListPageChatLink_position` ON `ChatListPageChatLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_ChatListPageChatLink_parent` ON `ChatListPageChatLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_ChatListPageChatLink_child` ON `ChatListPageChatLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `Messages` (`intServerId` INTEGER NOT NULL, `price` REAL NOT NULL, `currencyPrice` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `previewType` TEXT NOT NULL, `chat` INTEGER NOT NULL, `user` INTEGER NOT NULL, `teaser` TEXT NOT NULL, `data` TEXT NOT NULL, `messageStats` TEXT NOT NULL, `state` TEXT NOT NULL, `flags` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL, `donation_price` REAL, `donation_currency` TEXT, FOREIGN KEY(`user`) REFERENCES `Users`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`chat`) REFERENCES `Chats`(`_id`) ON UPDATE CASCADE ON DELETE CASCADE)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Messages_serverId` ON `Messages` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Messages_intServerId` ON `Messages` (`intServerId`)",
            "CREATE INDEX IF NOT EXISTS `index_Messages_chat` ON `Messages` (`chat`)",
            "CREATE INDEX IF NOT EXISTS `index_Messages_user` ON `Messages` (`user`)",
            "CREATE TABLE IF NOT EXISTS `UploadFiles` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `parent` INTEGER NOT NULL, `parentType` TEXT NOT NULL, `url` TEXT, `localUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `size` INTEGER NOT NULL, `mediaType` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `unitResponse` TEXT, `state` TEXT NOT NULL, `error` TEXT NOT NULL, `uploadPart` TEXT NOT NULL, `complete` INTEGER NOT NULL, `preview` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_UploadFiles_serverId` ON `UploadFiles` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_UploadFiles_parent` ON `UploadFiles` (`parent`)",
            "CREATE TABLE IF NOT EXISTS `VideoFiles` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `blog` INTEGER, `post` INTEGER, `message` INTEGER, `videoId` TEXT, `duration` INTEGER NOT NULL, `preview` TEXT, `urls` TEXT NOT NULL, `title` TEXT NOT NULL, `owner` INTEGER NOT NULL, `recentlyWatchedNum` INTEGER, `hasAccess` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `accessLastUpdateTime` INTEGER, `accessAllowedEndTime` INTEGER, `accessStatus` TEXT, `gen` INTEGER NOT NULL, FOREIGN KEY(`blog`) REFERENCES `Blogs`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`post`) REFERENCES `Posts`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`owner`) REFERENCES `Users`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`message`) REFERENCES `Messages`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_VideoFiles_serverId` ON `VideoFiles` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_VideoFiles_blog` ON `VideoFiles` (`blog`)",
            "CREATE INDEX IF NOT EXISTS `index_VideoFiles_post` ON `VideoFiles` (`post`)",
            "CREATE INDEX IF NOT EXISTS `index_VideoFiles_message` ON `VideoFiles` (`message`)",
            "CREATE INDEX IF NOT EXISTS `index_VideoFiles_owner` ON `VideoFiles` (`owner`)",
            "CREATE INDEX IF NOT EXISTS `index_VideoFiles_recentlyWatchedNum` ON `VideoFiles` (`recentlyWatchedNum`)",
            "CREATE TABLE IF NOT EXISTS `VideoFilesRecentlyWatchedPendingUpdate` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file` INTEGER NOT NULL, `gen` INTEGER NOT NULL, FOREIGN KEY(`file`) REFERENCES `VideoFiles`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION)",
            "CREATE INDEX IF NOT EXISTS `index_VideoFilesRecentlyWatchedPendingUpdate_file` ON `VideoFilesRecentlyWatchedPendingUpdate` (`file`)",
            "CREATE TABLE IF NOT EXISTS `FeedPageTagLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `parent` INTEGER NOT NULL, `child` INTEGER NOT NULL, `gen` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPageTagLink_position` ON `FeedPageTagLink` (`position`)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPageTagLink_parent` ON `FeedPageTagLink` (`parent`)",
            "CREATE INDEX IF NOT EXISTS `index_FeedPageTagLink_child` ON `FeedPageTagLink` (`child`)",
            "CREATE TABLE IF NOT EXISTS `VideoStreams` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `blog` INTEGER NOT NULL, `subscriptionLevel` INTEGER, `title` TEXT NOT NULL, `daNick` TEXT, `flags` INTEGER NOT NULL, `teaser` TEXT, `data` TEXT, `vid` TEXT, `description` TEXT, `publishTime` INTEGER NOT NULL, `startTime` INTEGER, `wsStreamChannel` TEXT NOT NULL, `wsChatChannel` TEXT NOT NULL, `wsChatChannelPrivate` TEXT, `wsStreamViewersChannel` TEXT, `createdAt` INTEGER NOT NULL, `viewersCount` INTEGER NOT NULL, `likesCount` INTEGER NOT NULL, `chatSameMessageTimeout` INTEGER NOT NULL, `chatAnyMessageTimeout` INTEGER NOT NULL, `serverIntId` INTEGER NOT NULL, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_VideoStreams_serverId` ON `VideoStreams` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `BlogEvents` (`createdAt` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `amount` REAL NOT NULL, `period` INTEGER, `userId` INTEGER, `levelServerId` TEXT, `promoServerId` TEXT, `postId` INTEGER, `targetServerId` TEXT, `payoutSystem` TEXT, `destination` TEXT, `hash` INTEGER NOT NULL, `position` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gen` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Subscribers` (`userServerId` TEXT NOT NULL, `price` REAL NOT NULL, `subscribedAt` INTEGER NOT NULL, `unsubscribedAt` INTEGER, `isSubscribed` INTEGER NOT NULL, `payments` REAL NOT NULL, `position` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gen` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `BlogDonates` (`userId` INTEGER NOT NULL, `type` TEXT NOT NULL, `targetServerId` TEXT, `amount` REAL NOT NULL, `createdAt` INTEGER NOT NULL, `position` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_BlogDonates_serverId` ON `BlogDonates` (`serverId`)",
            "CREATE TABLE IF NOT EXISTS `PostsSales` (`userId` INTEGER NOT NULL, `postId` INTEGER NOT NULL, `amount` REAL NOT NULL, `hash` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `position` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gen` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `PostGarraLix` (`post` INTEGER NOT NULL, `applyTime` INTEGER NOT NULL, `subscriptionLevel` INTEGER, `price` REAL NOT NULL, `isCommentsDenied` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gen` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `Smiles` (`position` INTEGER NOT NULL, `name` TEXT NOT NULL, `smallUrl` TEXT NOT NULL, `mediumUrl` TEXT NOT NULL, `largeUrl` TEXT NOT NULL, `isAnimated` INTEGER NOT NULL, `path` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` TEXT, `gen` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_Smiles_serverId` ON `Smiles` (`serverId`)",
            "CREATE INDEX IF NOT EXISTS `index_Smiles_position` ON `Smiles` (`position`)",
            "CREATE TABLE IF NOT EXISTS `PostDraftEntity` (`postServerId` TEXT, `blog` INTEGER NOT NULL, `title` TEXT, `reactionsDisabled` INTEGER NOT NULL, `isCommentsDenied` INTEGER NOT NULL, `isPublished` INTEGER NOT NULL, `advertiserInfo` TEXT, `postTeaserData` TEXT NOT NULL, `postData` TEXT NOT NULL, `subscriptionLevel` INTEGER, `price` REAL NOT NULL, `publishTime` INTEGER NOT NULL, `tags` TEXT NOT NULL, `poll` TEXT NOT NULL, `updateAt` INTEGER NOT NULL, `garraLix` TEXT, `waitVideo` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gen` INTEGER NOT NULL)"
        )
    }
}
