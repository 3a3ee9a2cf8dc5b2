/*
 * Reads the linked notifications page inside one database transaction and returns a list of
 * NotificationCompositeEntity, each pairing a NotificationEntity with its author and post. The
 * cursor is walked twice. The first pass gathers author ids and post server ids as map keys with
 * null values. The DAO's loadUsers and loadPosts then run on those maps. The second pass builds
 * each entity and looks its relations up by key. The rewind between the passes and the two loads
 * before mapping are both required, because the second pass reads the maps those loads were given.
 */
package app.videoview

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.blog.model.NotificationType
import app.cache.entities.NotificationEntity
import app.cache.entities.Post as PostEntity
import app.notifications.NotificationsRepository
import app.video.NotificationCompositeEntity
import app.video.UserCompositeEntity
import java.util.concurrent.Callable

/**
 * The notifications page read (DbQueryTask kind 4, moved here unchanged so that the repository
 * does not pull the other kinds in): notifications linked to the page, in link position order,
 * with their authors and posts. Rows with isDeleted set are excluded by the query itself, not by
 * this code.
 */
@Suppress("UNCHECKED_CAST")
class NotificationsPageQuery(
	val payload: Any?
) : Callable<Any?> {
	/**
	 * The payload must be a NotificationsRepository, or the cast throws ClassCastException before
	 * any database work starts. The list is returned as Any? to fit Callable<Any?>.
	 */
	override fun call(): Any? {
		val dao = (payload as NotificationsRepository).eventDao
		val _sql: String =
			"SELECT n.* FROM NotificationsPageLink as l JOIN Notifications n ON l.child = n._id WHERE n.isDeleted = 0 ORDER BY l.position"
		// The SQL has no placeholders, so the statement is acquired with zero bind arguments. It
		// is released in the inner finally block, after the cursor is closed.
		val _statement = RoomSQLiteQuery.acquire(_sql, 0)
		val db = dao.database
		// This fails fast when the call happens inside a suspending Room transaction, where the
		// blocking beginTransaction below must not be used.
		db.assertNotSuspendingTransaction()
		// The main query and both relation loads run in this one transaction, so they read the
		// same state of the database.
		db.beginTransaction()
		try {
			val _cursor: Cursor =
				query(db, _statement, true, null)
			try {
				// Each column index is looked up once, before any row is read. A column missing
				// from the result makes getColumnIndexOrThrow throw, and the finally blocks then
				// clean up.
				val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
				val _cursorIndexOfEventTime = getColumnIndexOrThrow(_cursor, "eventTime")
				val _cursorIndexOfIsRead = getColumnIndexOrThrow(_cursor, "isRead")
				val _cursorIndexOfAuthorId = getColumnIndexOrThrow(_cursor, "authorId")
				val _cursorIndexOfPostServerId = getColumnIndexOrThrow(_cursor, "postServerId")
				val _cursorIndexOfPostBlogUrl = getColumnIndexOrThrow(_cursor, "postBlogUrl")
				val _cursorIndexOfPostTitle = getColumnIndexOrThrow(_cursor, "postTitle")
				val _cursorIndexOfPostTeaserData = getColumnIndexOrThrow(_cursor, "postTeaserData")
				val _cursorIndexOfPostData = getColumnIndexOrThrow(_cursor, "postData")
				val _cursorIndexOfCommentServerId = getColumnIndexOrThrow(_cursor, "commentServerId")
				val _cursorIndexOfCommentData = getColumnIndexOrThrow(_cursor, "commentData")
				val _cursorIndexOfCommentAggregationCount =
					getColumnIndexOrThrow(_cursor, "commentAggregationCount")
				val _cursorIndexOfIsDeleted = getColumnIndexOrThrow(_cursor, "isDeleted")
				val _cursorIndexOfAggregationId = getColumnIndexOrThrow(_cursor, "aggregationId")
				val _cursorIndexOfAggregationType = getColumnIndexOrThrow(_cursor, "aggregationType")
				val _cursorIndexOfBlogServerId = getColumnIndexOrThrow(_cursor, "blogServerId")
				val _cursorIndexOfLocalId = getColumnIndexOrThrow(_cursor, "_id")
				val _cursorIndexOfServerId = getColumnIndexOrThrow(_cursor, "serverId")
				val _cursorIndexOfGen = getColumnIndexOrThrow(_cursor, "gen")
				// Keys are author ids. Their values stay null until loadUsers runs, and putting
				// the same id again keeps only one key.
				val _collectionUser =
					LongSparseArray<UserCompositeEntity?>()
				// Posts are keyed by their server id string, not by a row id.
				val _collectionPost =
					ArrayMap<String, PostEntity?>()
				// A null authorId or postServerId is not collected, so that notification
				// gets a null user or post below.
				while (_cursor.moveToNext()) {
					val _tmpKey: Long?
					if (_cursor.isNull(_cursorIndexOfAuthorId)) {
						_tmpKey = null
					} else {
						_tmpKey = _cursor.getLong(_cursorIndexOfAuthorId)
					}
					if (_tmpKey != null) {
						_collectionUser.put(_tmpKey, null)
					}
					val _tmpKey_1: String?
					if (_cursor.isNull(_cursorIndexOfPostServerId)) {
						_tmpKey_1 = null
					} else {
						_tmpKey_1 = _cursor.getString(_cursorIndexOfPostServerId)
					}
					if (_tmpKey_1 != null) {
						_collectionPost.put(_tmpKey_1, null)
					}
				}
				// Same rewind as the author read: the mapping loop must start again from
				// the first row.
				_cursor.moveToPosition(-1)
				// These loads run after the first pass and before mapping. The casts only change
				// the declared value type. The lookups below read whatever these calls leave in
				// the two maps, and a key still mapped to null gives its notification a null
				// relation.
				dao.loadUsers(_collectionUser as LongSparseArray<UserCompositeEntity>)
				dao.loadPosts(_collectionPost as ArrayMap<String, PostEntity>)
				val _item: MutableList<NotificationCompositeEntity> =
					ArrayList<NotificationCompositeEntity>(_cursor.getCount())
				while (_cursor.moveToNext()) {
					val _item_1 = NotificationEntity()
					val _tmp: String?
					if (_cursor.isNull(_cursorIndexOfType)) {
						_tmp = null
					} else {
						_tmp = _cursor.getString(_cursorIndexOfType)
					}
					// A null type column also ends as UNKNOWN, because valueOf is only
					// tried on a non-null name.
					var _tmpType: NotificationType = NotificationType.UNKNOWN
					if (_tmp != null) {
						try {
							_tmpType = NotificationType.valueOf(_tmp)
						} catch (_exception: IllegalArgumentException) {
							// names this build doesn't know stay UNKNOWN
						}
					}
					// For example, a stored name this build doesn't know, or a null column, both
					// end as NotificationType.UNKNOWN.
					_item_1.type = _tmpType
					_item_1.eventTime = _cursor.getLong(_cursorIndexOfEventTime)
					// Booleans are stored as integers, and any non-zero value counts as
					// true.
					_item_1.isRead = _cursor.getInt(_cursorIndexOfIsRead) != 0
					_item_1.authorId =
						if (_cursor.isNull(_cursorIndexOfAuthorId)) null
						else _cursor.getLong(_cursorIndexOfAuthorId)
					_item_1.postId =
						if (_cursor.isNull(_cursorIndexOfPostServerId)) null
						else _cursor.getString(_cursorIndexOfPostServerId)
					_item_1.postSlug =
						if (_cursor.isNull(_cursorIndexOfPostBlogUrl)) null
						else _cursor.getString(_cursorIndexOfPostBlogUrl)
					_item_1.postTitle =
						if (_cursor.isNull(_cursorIndexOfPostTitle)) null
						else _cursor.getString(_cursorIndexOfPostTitle)
					_item_1.postTeaserData =
						if (_cursor.isNull(_cursorIndexOfPostTeaserData)) null
						else _cursor.getString(_cursorIndexOfPostTeaserData)
					_item_1.postData =
						if (_cursor.isNull(_cursorIndexOfPostData)) null
						else _cursor.getString(_cursorIndexOfPostData)
					val _tmpCommentServerId: Long?
					if (_cursor.isNull(_cursorIndexOfCommentServerId)) {
						_tmpCommentServerId = null
					} else {
						_tmpCommentServerId = _cursor.getLong(_cursorIndexOfCommentServerId)
					}
					_item_1.commentServerId = _tmpCommentServerId
					val _tmpCommentData: String?
					if (_cursor.isNull(_cursorIndexOfCommentData)) {
						_tmpCommentData = null
					} else {
						_tmpCommentData = _cursor.getString(_cursorIndexOfCommentData)
					}
					_item_1.commentData = _tmpCommentData
					val _tmpCommentAggregationCount: Int?
					if (_cursor.isNull(_cursorIndexOfCommentAggregationCount)) {
						_tmpCommentAggregationCount = null
					} else {
						_tmpCommentAggregationCount =
							_cursor.getInt(_cursorIndexOfCommentAggregationCount)
					}
					_item_1.commentAggregationCount = _tmpCommentAggregationCount
					// The query keeps only rows whose isDeleted is 0, so this field always maps to
					// false here.
					_item_1.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0
					val _tmpAggregationId: String?
					if (_cursor.isNull(_cursorIndexOfAggregationId)) {
						_tmpAggregationId = null
					} else {
						_tmpAggregationId = _cursor.getString(_cursorIndexOfAggregationId)
					}
					_item_1.aggregationId = _tmpAggregationId
					val _tmpAggregationType: String?
					if (_cursor.isNull(_cursorIndexOfAggregationType)) {
						_tmpAggregationType = null
					} else {
						_tmpAggregationType = _cursor.getString(_cursorIndexOfAggregationType)
					}
					_item_1.aggregationType = _tmpAggregationType
					val _tmpBlogServerId: String?
					if (_cursor.isNull(_cursorIndexOfBlogServerId)) {
						_tmpBlogServerId = null
					} else {
						_tmpBlogServerId = _cursor.getString(_cursorIndexOfBlogServerId)
					}
					_item_1.blogServerId = _tmpBlogServerId
					val _tmpId: Long
					// The local id and gen are read as non-null longs, with no null check, unlike
					// the nullable columns around them.
					_tmpId = _cursor.getLong(_cursorIndexOfLocalId)
					_item_1._id = _tmpId
					val _tmpServerId: String?
					if (_cursor.isNull(_cursorIndexOfServerId)) {
						_tmpServerId = null
					} else {
						_tmpServerId = _cursor.getString(_cursorIndexOfServerId)
					}
					_item_1.serverId = _tmpServerId
					val _tmpGen: Long
					_tmpGen = _cursor.getLong(_cursorIndexOfGen)
					_item_1.gen = _tmpGen
					// The author id is read again from the current row to find the user that the
					// first pass keyed. For example, authorId 7 gives _collectionUser[7], and a
					// null authorId gives a null user without any lookup.
					val _tmpUser: UserCompositeEntity?
					val _tmpKey_2: Long?
					if (_cursor.isNull(_cursorIndexOfAuthorId)) {
						_tmpKey_2 = null
					} else {
						_tmpKey_2 = _cursor.getLong(_cursorIndexOfAuthorId)
					}
					_tmpUser =
						if (_tmpKey_2 != null) _collectionUser[_tmpKey_2] else null
					// Posts are matched by their server id string. For example, postServerId "p1"
					// gives _collectionPost["p1"].
					val _tmpPost: PostEntity?
					val _tmpKey_3: String?
					if (_cursor.isNull(_cursorIndexOfPostServerId)) {
						_tmpKey_3 = null
					} else {
						_tmpKey_3 = _cursor.getString(_cursorIndexOfPostServerId)
					}
					_tmpPost =
						if (_tmpKey_3 != null) _collectionPost[_tmpKey_3] else null
					// Entities are added in cursor order, so the list keeps the link position
					// order from ORDER BY l.position.
					_item.add(
						NotificationCompositeEntity(
							_item_1,
							_tmpUser,
							_tmpPost
						)
					)
				}
				// The transaction is marked successful only after a full successful mapping, and
				// ended always.
				db.setTransactionSuccessful()
				// Returning from inside the try still runs both finally blocks. The cursor is
				// closed and the statement released before the transaction ends.
				return _item
			} finally {
				_cursor.close()
				_statement.release()
			}
		} finally {
			// If an exception skipped setTransactionSuccessful, endTransaction rolls the
			// transaction back. This code only reads, so nothing is written either way.
			db.endTransaction()
		}
	}
}
