/*
 * Room's EntityDeletionOrUpdateAdapter asks createQuery for the SQL and calls bind for each entity
 * handed to delete or update. One class serves many tables because both methods switch on the same
 * kind, so the two whens must agree. A kind whose statement is a DELETE has no branch of its own
 * in bind and falls to the shared else branch. An UPDATE kind needs a bind branch that fills every
 * placeholder of its statement. An unknown kind fails in createQuery with
 * IllegalArgumentException.
 */
package app.db.query

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.cache.entities.AuthorEntity
import app.cache.entities.BlogsSearchHistoryEntity
import app.cache.entities.BlogsSearchResultEntity
import app.cache.entities.Media
import app.entity.links.ParentChildLink
import entity.Entity

/**
 * Delete and update statements of the tables from AudioFiles to Media (the tables after them are in
 * app.db.dao.EntityDeleteOrUpdateAdapter), chosen by [kind] as the DAOs number them: for a table with
 * both, the lower kind is the DELETE and the next one the UPDATE. Updates are UPDATE OR IGNORE over all
 * columns, `_id` bound again for the WHERE, as in the other adapters.
 */
class DatabaseConfig(database: RoomDatabase, flag: Boolean, @JvmField val kind: Int) :
    EntityDeletionOrUpdateAdapter<Any>(database) {

    /**
     * Kinds run from 1 to 29 in table-name order. A table with only a DELETE here takes one
     * number, and a table with both takes two, for example BlogPagePostLink with 6 for the delete
     * and 7 for the update.
     */
    override fun createQuery(): String = when (kind) {
        1 -> delete("AudioFiles")
        2 -> delete("Authors")
        // Eight placeholders: seven SET values, then `_id` again for the WHERE clause. Branch 3 of
        // bind fills them in exactly this order.
        3 -> "UPDATE OR IGNORE `Authors` SET `avatar` = ?,`name` = ?,`subscriptions` = ?,`subject` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"
        4 -> delete("BlogDonates")
        5 -> delete("BlogEvents")
        6 -> delete("BlogPagePostLink")
        7 -> linkUpdate("BlogPagePostLink")
        8 -> delete("BlogTagLink")
        9 -> linkUpdate("BlogTagLink")
        10 -> delete("Blogs")
        11 -> delete("BlogsSearchHistory")
        12 -> "UPDATE OR IGNORE `BlogsSearchHistory` SET `name` = ?,`avatarUrl` = ?,`description` = ?,`rank` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"
        13 -> delete("BlogsSearchResult")
        14 -> "UPDATE OR IGNORE `BlogsSearchResult` SET `name` = ?,`avatarUrl` = ?,`description` = ?,`rank` = ?,`_id` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"
        15 -> delete("ChatListPageChatLink")
        16 -> linkUpdate("ChatListPageChatLink")
        17 -> delete("Chats")
        18 -> delete("ContactListPageUserLink")
        19 -> linkUpdate("ContactListPageUserLink")
        20 -> delete("DownloadFiles")
        21 -> delete("FeedPagePostLink")
        22 -> linkUpdate("FeedPagePostLink")
        23 -> delete("FeedPageTagLink")
        24 -> linkUpdate("FeedPageTagLink")
        25 -> delete("FeedPageVideoStreamLink")
        26 -> linkUpdate("FeedPageVideoStreamLink")
        27 -> delete("Levels")
        28 -> delete("Media")
        29 -> "UPDATE OR IGNORE `Media` SET `_id` = ?,`postId` = ?,`blogId` = ?,`type` = ?,`data` = ?,`position` = ?,`serverId` = ?,`gen` = ? WHERE `_id` = ?"
        else -> throw IllegalArgumentException("no statement for kind $kind")
    }

    /**
     * Indices are 1-based and follow the order of the ? marks in createQuery's string. In each
     * UPDATE branch the last index repeats the local id for the WHERE clause. An entity of the
     * wrong class for the kind fails its cast with ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            3 -> (entity as AuthorEntity).run {
                statement.bindLong(1, authorId)
                statement.bindString(2, name)
                statement.bindLong(3, updatedAt)
                statement.bindString(4, avatarUrl)
                statement.bindLong(5, _id)
                bindNullable(statement, 6, serverId)
                statement.bindLong(7, gen)
                statement.bindLong(8, _id)
            }
            // All seven link-table update kinds share linkUpdate's column list, so this one branch
            // serves them all. The Int position is widened to Long for bindLong.
            7, 9, 16, 19, 22, 24, 26 -> (entity as ParentChildLink).run {
                statement.bindLong(1, id)
                statement.bindLong(2, position.toLong())
                statement.bindLong(3, parent)
                statement.bindLong(4, child)
                statement.bindLong(5, gen)
                statement.bindLong(6, id)
            }
            12 -> (entity as BlogsSearchHistoryEntity).run {
                statement.bindString(1, blogName)
                statement.bindString(2, avatarUrl)
                statement.bindString(3, description)
                statement.bindLong(4, searchCount.toLong())
                statement.bindLong(5, _id)
                bindNullable(statement, 6, serverId)
                statement.bindLong(7, gen)
                statement.bindLong(8, _id)
            }
            14 -> (entity as BlogsSearchResultEntity).run {
                statement.bindString(1, name)
                statement.bindString(2, avatarUrl)
                statement.bindString(3, description)
                // This rank is bound as a double, while branch 12 binds its fourth value as an
                // integer.
                statement.bindDouble(4, rank.toDouble())
                statement.bindLong(5, _id)
                bindNullable(statement, 6, serverId)
                statement.bindLong(7, gen)
                statement.bindLong(8, _id)
            }
            // Media has nine placeholders because `_id` is both the first SET column and the WHERE
            // value, so the id is bound at index 1 and again at index 9.
            29 -> (entity as Media).run {
                statement.bindLong(1, id)
                statement.bindLong(2, postId)
                statement.bindLong(3, blogId)
                statement.bindString(4, url)
                statement.bindString(5, data)
                statement.bindLong(6, position.toLong())
                bindNullable(statement, 7, serverId)
                statement.bindLong(8, gen)
                statement.bindLong(9, id)
            }
            // Every DELETE binds the row's local id.
            else -> statement.bindLong(1, (entity as Entity)._id)
        }
    }

    private companion object {
        /**
         * The table name is put between backticks. It comes only from the literals in createQuery.
         */
        fun delete(table: String): String = "DELETE FROM `$table` WHERE `_id` = ?"

        fun linkUpdate(table: String): String =
            "UPDATE OR IGNORE `$table` SET `_id` = ?,`position` = ?,`parent` = ?,`child` = ?,`gen` = ? WHERE `_id` = ?"

        /**
         * bindString takes a non-null String, so a null value goes through bindNull instead and is
         * stored as SQL NULL.
         */
        fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
            if (value == null) statement.bindNull(index) else statement.bindString(index, value)
        }
    }
}
