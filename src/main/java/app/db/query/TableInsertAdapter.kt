/*
 * Room's EntityInsertionAdapter gets the SQL from createQuery and calls bind once per entity to
 * insert. This class switches both methods on the same kind, from 7 to 28, and both whens throw
 * IllegalArgumentException for any other number. Because every statement is INSERT OR IGNORE, a
 * row that breaks a key or constraint is skipped without an error, and the adapter does not report
 * it as a failure. Each bind branch must fill every ? of its statement in the order of the column
 * list, with no WHERE value to append.
 */
package app.db.query

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.cache.entities.AuthorEntity
import app.cache.entities.BlogsSearchHistoryEntity
import app.cache.entities.BlogsSearchResultEntity
import app.cache.entities.Media
import app.cache.entities.PhotoEntity
import app.cache.entities.PostCommentDraftEntity
import app.cache.entities.Tag
import app.cache.entities.User
import app.entity.links.ParentChildLink
import to.telnetor.android.data.db.entities.PollOptionEntity
import to.telnetor.android.data.db.entities.PostsViewingStatEntity
import to.telnetor.android.data.db.entities.RemoteFileEntity
import to.telnetor.android.data.db.entities.VideoFileRecentlyWatchedPendingUpdateEntity

/**
 * Insert statements of the tables that have no insert adapter of their own (the others use
 * MultiTableInsertAdapter), chosen by [kind] as the DAOs number them. Like every insert of this
 * database: INSERT OR IGNORE, and `_id` goes through nullif(?, 0) so an unsaved row (id 0) gets a
 * new id. Columns are listed in the order of the tables' UPDATE statements, and bound the same way.
 */
class TableInsertAdapter(database: RoomDatabase, @JvmField val kind: Int) : EntityInsertionAdapter<Any>(database) {

    /**
     * This constructor takes the same three arguments as DatabaseConfig's. The Boolean is not
     * stored and has no effect on the adapter.
     */
    constructor(database: RoomDatabase, flag: Boolean, kind: Int) : this(database, kind)

    /**
     * Insert kinds are numbered separately from DatabaseConfig's kinds. For example, Authors is 7
     * here but 2 and 3 there, so a kind cannot be shared between the two classes. The link tables
     * take their SQL from linkInsert.
     */
    override fun createQuery(): String = when (kind) {
        // How nullif(?, 0) works, traced: a bound `_id` of 0 becomes NULL, so the table gives the
        // row a new id. A bound 42 stays 42, and if row 42 already exists, OR IGNORE drops the
        // insert.
        7 -> "INSERT OR IGNORE INTO `Authors` (`avatar`,`name`,`subscriptions`,`subject`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,nullif(?, 0),?,?)"
        8 -> linkInsert("BlogPagePostLink")
        9 -> linkInsert("BlogTagLink")
        10 -> "INSERT OR IGNORE INTO `BlogsSearchHistory` (`name`,`avatarUrl`,`description`,`rank`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,nullif(?, 0),?,?)"
        11 -> "INSERT OR IGNORE INTO `BlogsSearchResult` (`name`,`avatarUrl`,`description`,`rank`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,nullif(?, 0),?,?)"
        12 -> linkInsert("ChatListPageChatLink")
        13 -> linkInsert("ContactListPageUserLink")
        14 -> linkInsert("FeedPagePostLink")
        15 -> linkInsert("FeedPageTagLink")
        16 -> linkInsert("FeedPageVideoStreamLink")
        // Media, PostsViewingStat, RemoteFiles, VideoFilesRecentlyWatchedPendingUpdate and the
        // link tables list `_id` first. For them nullif wraps the first placeholder, and their
        // bind branches put the id at index 1.
        17 -> "INSERT OR IGNORE INTO `Media` (`_id`,`postId`,`blogId`,`type`,`data`,`position`,`serverId`,`gen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        18 -> linkInsert("NotificationsPageLink")
        19 -> "INSERT OR IGNORE INTO `Photos` (`url`,`cachedWidth`,`cachedHeight`,`maxDimensionReached`,`accentColor`,`accentColorReady`,`errorTime`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?)"
        20 -> "INSERT OR IGNORE INTO `PollOptions` (`poll`,`text`,`counter`,`fraction`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,nullif(?, 0),?,?)"
        21 -> linkInsert("PostTagLink")
        22 -> "INSERT OR IGNORE INTO `PostsCommentsDrafts` (`postRowId`,`commentData`,`updatedAt`,`_id`,`gen`) VALUES (?,?,?,nullif(?, 0),?)"
        23 -> "INSERT OR IGNORE INTO `PostsViewingStat` (`_id`,`viewedTimestamp`,`viewedIds`,`send`,`gen`) VALUES (nullif(?, 0),?,?,?,?)"
        24 -> "INSERT OR IGNORE INTO `RemoteFiles` (`_id`,`serverId`,`url`,`signedQuery`,`blog`,`post`,`message`,`gen`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        25 -> linkInsert("SubscriptionsPageLink")
        26 -> "INSERT OR IGNORE INTO `Tags` (`title`,`_id`,`serverId`,`gen`) VALUES (?,nullif(?, 0),?,?)"
        27 -> "INSERT OR IGNORE INTO `Users` (`avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)"
        28 -> "INSERT OR IGNORE INTO `VideoFilesRecentlyWatchedPendingUpdate` (`_id`,`file`,`gen`) VALUES (nullif(?, 0),?,?)"
        else -> throw IllegalArgumentException("no insert statement for kind $kind")
    }

    /**
     * Each branch binds one value fewer than the matching DatabaseConfig update, because inserts
     * have no trailing WHERE `_id`. Booleans are stored as 1 or 0 through bindLong. A cast to the
     * wrong entity class throws ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            7 -> (entity as AuthorEntity).run {
                statement.bindLong(1, authorId)
                statement.bindString(2, name)
                statement.bindLong(3, updatedAt)
                statement.bindString(4, avatarUrl)
                statement.bindLong(5, _id)
                bindNullable(statement, 6, serverId)
                statement.bindLong(7, gen)
            }
            // These ten kinds are the link tables. They share one branch because linkInsert gives
            // them all the same columns: `_id`, position, parent, child, gen.
            8, 9, 12, 13, 14, 15, 16, 18, 21, 25 -> (entity as ParentChildLink).run {
                statement.bindLong(1, id)
                statement.bindLong(2, position.toLong())
                statement.bindLong(3, parent)
                statement.bindLong(4, child)
                statement.bindLong(5, gen)
            }
            10 -> (entity as BlogsSearchHistoryEntity).run {
                statement.bindString(1, blogName)
                statement.bindString(2, avatarUrl)
                statement.bindString(3, description)
                statement.bindLong(4, searchCount.toLong())
                statement.bindLong(5, _id)
                bindNullable(statement, 6, serverId)
                statement.bindLong(7, gen)
            }
            11 -> (entity as BlogsSearchResultEntity).run {
                statement.bindString(1, name)
                statement.bindString(2, avatarUrl)
                statement.bindString(3, description)
                // This rank is bound as a double, while the BlogsSearchHistory insert (kind 10)
                // binds its rank as an integer.
                statement.bindDouble(4, rank.toDouble())
                statement.bindLong(5, _id)
                bindNullable(statement, 6, serverId)
                statement.bindLong(7, gen)
            }
            17 -> (entity as Media).run {
                statement.bindLong(1, id)
                statement.bindLong(2, postId)
                statement.bindLong(3, blogId)
                statement.bindString(4, url)
                statement.bindString(5, data)
                statement.bindLong(6, position.toLong())
                bindNullable(statement, 7, serverId)
                statement.bindLong(8, gen)
            }
            // Ten placeholders. The first value, which may be null, goes through bindNullable, and
            // the two flags are stored as 1 or 0.
            19 -> (entity as PhotoEntity).run {
                bindNullable(statement, 1, url)
                statement.bindLong(2, width.toLong())
                statement.bindLong(3, height.toLong())
                statement.bindLong(4, if (isDownloaded) 1L else 0L)
                statement.bindLong(5, sizeBytes.toLong())
                statement.bindLong(6, if (isBlurred) 1L else 0L)
                statement.bindLong(7, updatedAt)
                statement.bindLong(8, _id)
                bindNullable(statement, 9, serverId)
                statement.bindLong(10, gen)
            }
            20 -> (entity as PollOptionEntity).run {
                statement.bindLong(1, pollId)
                statement.bindString(2, text)
                statement.bindLong(3, counter.toLong())
                statement.bindLong(4, fraction.toLong())
                statement.bindLong(5, _id)
                bindNullable(statement, 6, serverId)
                statement.bindLong(7, gen)
            }
            22 -> (entity as PostCommentDraftEntity).run {
                statement.bindLong(1, postId)
                statement.bindString(2, text)
                statement.bindLong(3, parentId)
                statement.bindLong(4, _id)
                statement.bindLong(5, gen)
            }
            // The fourth value may be null and is then stored as SQL NULL.
            23 -> (entity as PostsViewingStatEntity).run {
                statement.bindLong(1, _id)
                statement.bindLong(2, viewedTimestamp)
                statement.bindString(3, viewedIds)
                bindNullable(statement, 4, send)
                statement.bindLong(5, gen)
            }
            // Five of the eight values may be null. Kotlin chooses the String or Long overload of
            // bindNullable by each field's declared type, so a Long field is stored as an integer
            // and not as text.
            24 -> (entity as RemoteFileEntity).run {
                statement.bindLong(1, _id)
                bindNullable(statement, 2, serverId)
                statement.bindString(3, url)
                bindNullable(statement, 4, signedQuery)
                bindNullable(statement, 5, blogId)
                bindNullable(statement, 6, postId)
                bindNullable(statement, 7, messageId)
                statement.bindLong(8, gen)
            }
            // Tags has four placeholders. The only one that may be null is the third.
            26 -> (entity as Tag).run {
                statement.bindString(1, title)
                statement.bindLong(2, _id)
                bindNullable(statement, 3, serverId)
                statement.bindLong(4, gen)
            }
            27 -> (entity as User).run {
                statement.bindLong(1, localId)
                statement.bindString(2, name)
                statement.bindString(3, avatarUrl)
                statement.bindLong(4, if (isBlocked) 1L else 0L)
                statement.bindLong(5, if (isVerified) 1L else 0L)
                statement.bindLong(6, _id)
                bindNullable(statement, 7, serverId)
                statement.bindLong(8, gen)
            }
            // This is the smallest statement, with three placeholders. `_id` is first, so the id
            // goes to index 1.
            28 -> (entity as VideoFileRecentlyWatchedPendingUpdateEntity).run {
                statement.bindLong(1, _id)
                statement.bindLong(2, fileId)
                statement.bindLong(3, gen)
            }
            else -> throw IllegalArgumentException("no insert statement for kind $kind")
        }
    }

    private companion object {
        /**
         * `_id` comes first, so nullif wraps the first placeholder. Every link-table bind
         * therefore starts with the link's id.
         */
        fun linkInsert(table: String): String =
            "INSERT OR IGNORE INTO `$table` (`_id`,`position`,`parent`,`child`,`gen`) VALUES (nullif(?, 0),?,?,?,?)"

        /**
         * This overload stores a null String as SQL NULL, because bindString only accepts a
         * non-null value.
         */
        fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
            if (value == null) statement.bindNull(index) else statement.bindString(index, value)
        }

        /**
         * This overload does the same for Long values, which bindLong would otherwise need as a
         * non-null primitive.
         */
        fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: Long?) {
            if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
        }
    }
}
