/*
 * Stores one blog event of the stats screen as a BlogEvents row. invoke gets the database, the
 * server event and the row already matched to it, or null; with null it looks that row up by the
 * event's hash itself. The row found, or a new one when none matches, then takes every field of
 * the event and is upserted. The author and the post are saved first so the row can hold their
 * local ids. The payload is the stats repository, whose blogUrl names the blog the event's post is
 * saved under.
 */
package app.blog.stats

import app.database.Converters
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.cache.entities.BlogEvent as BlogEventEntity
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.data.network.models.BlogEventResponse

/**
 * Stores one blog event of the stats screen (ActionHandler's kind 10, moved here unchanged):
 * (database, event, existing row or null) -> Unit.
 */
class BlogEventUpsert(private val payload: Any?) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
                // A payload that is not a BlogStatsRepository, or arguments of other types, fail
                // here with a ClassCastException before anything is read or written.
                val statsRepository = payload as BlogStatsRepository
                val db = p0 as AppDatabase
                val event = p1 as BlogEventResponse
                var existing = p2 as BlogEventEntity?
                val blogServerId = statsRepository.blogUrl
                return run {
                    // The hash is the row's lookup key: the query below matches on it and it is
                    // written back to the entity, so a second call for an event with the same hash
                    // finds and refills the row the first call stored.
                    val hash = event.hash()
                    if (existing == null) {
                        val dao = db.blogEventDao()
                        val query = RoomSQLiteQuery.acquire("SELECT * FROM BlogEvents WHERE hash = ? LIMIT 1", 1)
                        query.bindLong(1, hash)
                        val roomDatabase = dao.database
                        // This query blocks the calling thread, and Room's check throws when it is
                        // called inside a suspending transaction.
                        roomDatabase.assertNotSuspendingTransaction()
                        val cursor = androidx.room.util.query(roomDatabase, query, false, null)
                        try {
                            val createdAtIndex = getColumnIndexOrThrow(cursor, "createdAt")
                            val eventTypeIndex = getColumnIndexOrThrow(cursor, "eventType")
                            val amountIndex = getColumnIndexOrThrow(cursor, "amount")
                            val periodIndex = getColumnIndexOrThrow(cursor, "period")
                            val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
                            val levelServerIdIndex = getColumnIndexOrThrow(cursor, "levelServerId")
                            val promoServerIdIndex = getColumnIndexOrThrow(cursor, "promoServerId")
                            val postIdIndex = getColumnIndexOrThrow(cursor, "postId")
                            val targetServerIdIndex = getColumnIndexOrThrow(cursor, "targetServerId")
                            val payoutSystemIndex = getColumnIndexOrThrow(cursor, "payoutSystem")
                            val destinationIndex = getColumnIndexOrThrow(cursor, "destination")
                            val hashIndex = getColumnIndexOrThrow(cursor, "hash")
                            val positionIndex = getColumnIndexOrThrow(cursor, "position")
                            val idIndex = getColumnIndexOrThrow(cursor, "_id")
                            val genIndex = getColumnIndexOrThrow(cursor, "gen")
                            // No row with this hash leaves existing null, so a fresh entity is
                            // built below.
                            if (cursor.moveToFirst()) {
                                val loaded = BlogEventEntity()
                                loaded.createdAt = cursor.getLong(createdAtIndex)
                                loaded.eventType = cursor.getString(eventTypeIndex)
                                // The amount column holds a double and is read back as a
                                // BigDecimal.
                                loaded.amount = Converters.doubleToBigDecimal(cursor.getDouble(amountIndex))
                                loaded.period = if (cursor.isNull(periodIndex)) null else cursor.getInt(periodIndex)
                                loaded.userId = if (cursor.isNull(userIdIndex)) null else cursor.getLong(userIdIndex)
                                loaded.levelServerId =
                                    if (cursor.isNull(levelServerIdIndex)) null else cursor.getString(levelServerIdIndex)
                                loaded.promoServerId =
                                    if (cursor.isNull(promoServerIdIndex)) null else cursor.getString(promoServerIdIndex)
                                loaded.postId = if (cursor.isNull(postIdIndex)) null else cursor.getLong(postIdIndex)
                                // The targetServerId column maps to postServerId, the same field
                                // the event's targetId is written to below.
                                loaded.postServerId =
                                    if (cursor.isNull(targetServerIdIndex)) null else cursor.getString(targetServerIdIndex)
                                loaded.payoutSystem =
                                    if (cursor.isNull(payoutSystemIndex)) null else cursor.getString(payoutSystemIndex)
                                loaded.destination =
                                    if (cursor.isNull(destinationIndex)) null else cursor.getString(destinationIndex)
                                loaded.hash = cursor.getLong(hashIndex)
                                loaded.position = cursor.getInt(positionIndex)
                                loaded._id = cursor.getLong(idIndex)
                                loaded.gen = cursor.getLong(genIndex)
                                existing = loaded
                            } else {
                                existing = null
                            }
                        } finally {
                            // The cursor is closed and the pooled query released even when a
                            // column is missing and getColumnIndexOrThrow throws.
                            cursor.close()
                            query.release()
                        }
                    }
                    // A loaded or passed row keeps its _id, position and gen, which nothing below
                    // sets, so the upsert writes onto that row; a new entity keeps the defaults of
                    // BlogEventEntity().
                    val entity = existing ?: BlogEventEntity()
                    entity.hash = hash
                    entity.createdAt = event.createdAt
                    entity.eventType = event.eventType
                    entity.amount = event.amount
                    entity.period = event.period
                    // No user on the event leaves userId null.
                    val author = event.user?.let { EntityMapper.saveExtendedUser(it, db) }
                    entity.userId = author?._id
                    // Level and promo ids are kept as strings, null when the event has none.
                    entity.levelServerId = event.levelId?.toString()
                    entity.promoServerId = event.promo?.id?.toString()
                    // If the repository's blog is not stored, the exception ends the call before
                    // the upsert, so no event row is written, though the author saved above stays.
                    entity.postId = event.post?.let { post ->
                        val blog = db.blogDao().findByServerId(blogServerId)
                            ?: throw Exception("Blog $blogServerId not found")
                        EntityMapper.savePostStat(post, db, blog)._id
                    }
                    entity.postServerId = event.targetId?.toString()
                    entity.payoutSystem = event.payoutSystem
                    entity.destination = event.destination
                    db.blogEventDao().upsert(entity)
                    Unit
                }
    }
}
