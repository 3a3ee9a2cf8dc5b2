/*
 * Reads and writes rows of the PostUnitPositionSend table: fromCursor decodes them,
 * hasPendingPosition counts the rows for one serverId through executeUpdate, and getAllPositions
 * lists the whole table through queryRows. Inserts, updates and deletes pass through three
 * adapters created in the init block, each inside its own transaction that commits only after the
 * adapter returns. Decoding matches PostUnitPositionDao's, including null for an unreadable
 * postUnitType.
 */
package app.db.dao

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.media2.PostUnitType
import app.database.Converters
import entity.Entity
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnitPositionSendEntity

class PostUnitPositionSendDao
@Suppress("UNCHECKED_CAST")
constructor(val __db: AppDatabase) : BaseEntityDao<PostUnitPositionSendEntity>("PostUnitPositionSend") {

    // The declared return type is Entity, but each call returns a fresh
    // PostUnitPositionSendEntity.
    override fun createEntity(): Entity = PostUnitPositionSendEntity()
  val converter: Converters = Converters

  val __insertAdapterOfPostUnitPositionSendEntity:
        MultiTableInsertAdapter

  val __deleteAdapterOfPostUnitPositionSendEntity:
        EntityDeleteOrUpdateAdapter

  val __updateAdapterOfPostUnitPositionSendEntity:
        EntityUpdateAdapters

  // The insert and update adapters receive this DAO while construction is still running; at that
  // point converter is set, but the fields assigned later in this block are not yet.
  init {
    this.__insertAdapterOfPostUnitPositionSendEntity = MultiTableInsertAdapter(this, __db, 14)
    this.__deleteAdapterOfPostUnitPositionSendEntity = EntityDeleteOrUpdateAdapter(__db, false, 15)
    this.__updateAdapterOfPostUnitPositionSendEntity = EntityUpdateAdapters(this, __db, 14)
  }

  // Builds the constructor arguments column by column, using 0 for a missing _id or position and
  // null for a missing serverId or postUnitType. A NULL type column or a name with no enum
  // constant also gives null, so a malformed row still decodes.
  fun fromCursor(_cursor: Cursor): PostUnitPositionSendEntity {
    val _cursorIndexOfId = getColumnIndex(_cursor, "_id")
    val _cursorIndexOfServerId = getColumnIndex(_cursor, "serverId")
    val _cursorIndexOfPosition = getColumnIndex(_cursor, "position")
    val _cursorIndexOfPostUnitType = getColumnIndex(_cursor, "postUnitType")
    val _cursorIndexOfGen = getColumnIndex(_cursor, "gen")
    val _tmpId: Long
    if (_cursorIndexOfId == -1) {
      _tmpId = 0L
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId)
    }
    val _tmpServerId: String?
    if (_cursorIndexOfServerId == -1) {
      _tmpServerId = null
    } else {
      if (_cursor.isNull(_cursorIndexOfServerId)) {
        _tmpServerId = null
      } else {
        _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
      }
    }
    val _tmpPosition: Long
    if (_cursorIndexOfPosition == -1) {
      _tmpPosition = 0L
    } else {
      _tmpPosition = _cursor.getLong(_cursorIndexOfPosition)
    }
    val _tmpPostUnitType: PostUnitType?
    if (_cursorIndexOfPostUnitType == -1) {
      _tmpPostUnitType = null
    } else {
      val _tmp: String?
      if (_cursor.isNull(_cursorIndexOfPostUnitType)) {
        _tmp = null
      } else {
        _tmp = _cursor.getString(_cursorIndexOfPostUnitType)
      }
      val _converterTo: PostUnitType?
      if (_tmp == null) {
        _converterTo = null
      } else {
        // unknown type names map to null
        _converterTo = try {
          PostUnitType.valueOf(_tmp)
        } catch (e: IllegalArgumentException) {
          null
        }
      }
      _tmpPostUnitType = _converterTo
    }
    val _item: PostUnitPositionSendEntity
    _item = PostUnitPositionSendEntity(_tmpId, _tmpServerId, _tmpPosition, _tmpPostUnitType)
    // gen is set after construction and keeps its default when the column is absent.
    if (_cursorIndexOfGen != -1) {
      _item.gen = _cursor.getLong(_cursorIndexOfGen)
    }
    return _item
  }

  /** Whether a position of the unit [serverId] is waiting to be sent. */
  fun hasPendingPosition(serverId: String): Boolean =
    executeUpdate(SimpleSQLiteQuery("SELECT count(*) FROM PostUnitPositionSend WHERE serverId = ?", arrayOf<Any?>(serverId))) > 0

  /** Every position waiting to be sent. */
  fun getAllPositions(): List<PostUnitPositionSendEntity> = queryRows(SimpleSQLiteQuery("SELECT * FROM PostUnitPositionSend"))

  // Returns null when nothing matches; extra rows are ignored.
  override fun queryRow(_query: SimpleSQLiteQuery): PostUnitPositionSendEntity? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    try {
      if (_cursor.moveToFirst()) {
        return fromCursor(_cursor)
      } else {
        return null
      }
    } finally {
      _cursor.close()
    }
  }

  // getAllPositions relies on this method: an empty table gives an empty list, never null, and
  // rows keep the order SQLite returns.
  override fun queryRows(_query: SimpleSQLiteQuery): ArrayList<PostUnitPositionSendEntity> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    try {
      val _result: ArrayList<PostUnitPositionSendEntity> =
          ArrayList<Entity>(_cursor.count) as ArrayList<PostUnitPositionSendEntity>
      while (_cursor.moveToNext()) {
        val _item: PostUnitPositionSendEntity
        _item = fromCursor(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  // hasPendingPosition depends on this method reading column 0 of the first row. count(*) returns
  // exactly one row, so two queued rows for a serverId give 2 and true, and none give 0 and false.
  // A query with no rows returns 0.
  override fun executeUpdate(_query: SimpleSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  // Returns the key from the insert adapter; a throw there skips setTransactionSuccessful, so the
  // insert is rolled back.
  override fun insertRow(_row_: Entity): Long {
        val _row = _row_ as PostUnitPositionSendEntity
    val _key: Long
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      _key = __insertAdapterOfPostUnitPositionSendEntity.insertAndReturnId(_row)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return _key
  }

  // Returns the count from the update adapter's handle; a throw rolls the transaction back.
  override fun updateRow(_row_: Entity): Int {
        val _row = _row_ as PostUnitPositionSendEntity
    val _total: Int
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      _total = __updateAdapterOfPostUnitPositionSendEntity.handle(_row)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return _total
  }

  // Uses the delete adapter with the same transaction pattern, and returns the count that handle
  // reports.
  override fun deleteRow(_row_: Entity): Int {
        val _row = _row_ as PostUnitPositionSendEntity
     val _total: Int
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      _total = __deleteAdapterOfPostUnitPositionSendEntity.handle(_row)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return _total
  }
}
