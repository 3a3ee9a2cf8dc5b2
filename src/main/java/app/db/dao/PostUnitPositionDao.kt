/*
 * Maps PostUnitPosition rows to PostUnitPositionEntity objects, decoding the stored postUnitType
 * name into the PostUnitType enum. Entities are written through an insert adapter and an update
 * adapter, and both adapters receive this DAO. fromCursor is the one decoder shared by queryRow
 * and queryRows, so column handling changes in one place. Each write runs in its own transaction,
 * which commits only after the adapter returns.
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
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.PostUnitPositionEntity

class PostUnitPositionDao
@Suppress("UNCHECKED_CAST")
constructor(val __db: AppDatabase_Impl) : BaseEntityDao<PostUnitPositionEntity>("PostUnitPosition") {
  val converter: Converters = Converters

  val __insertAdapterOfPostUnitPositionEntity: MultiTableInsertAdapter

  val __updateAdapterOfPostUnitPositionEntity: EntityUpdateAdapters

  // Both adapters receive this DAO while it is still being constructed; at that point converter is
  // set but the fields assigned later in this block are not yet.
  init {
    this.__insertAdapterOfPostUnitPositionEntity = MultiTableInsertAdapter(this, __db)
    // built but not stored
    EntityDeleteOrUpdateAdapter(__db, false, 14)
    this.__updateAdapterOfPostUnitPositionEntity = EntityUpdateAdapters(this, __db)
  }

  // Reads every column by name and passes defaults for those absent from the projection: 0 for _id
  // and position, null for serverId and postUnitType. The type column goes through
  // PostUnitType.valueOf, so a NULL or missing value yields null, as an unrecognised name does,
  // and reading never throws on bad type data.
  fun fromCursor(_cursor: Cursor): PostUnitPositionEntity {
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
    val _item: PostUnitPositionEntity
    _item = PostUnitPositionEntity(_tmpId, _tmpServerId, _tmpPosition, _tmpPostUnitType)
    // gen is not a constructor parameter, so it is set afterwards and keeps its default when the
    // query omits it.
    if (_cursorIndexOfGen != -1) {
      _item.gen = _cursor.getLong(_cursorIndexOfGen)
    }
    return _item
  }

  override fun createEntity(): PostUnitPositionEntity = PostUnitPositionEntity()

  // Returns the Int in column 0 of the first row, or 0 when there are no rows; the cursor closes
  // in finally either way.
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

  // Decodes the first row only and returns null on an empty result.
  override fun queryRow(_query: SimpleSQLiteQuery): PostUnitPositionEntity? {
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

  override fun queryRows(_query: SimpleSQLiteQuery): ArrayList<PostUnitPositionEntity> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    try {
      val _result: ArrayList<PostUnitPositionEntity> =
          ArrayList<Entity>(_cursor.count) as ArrayList<PostUnitPositionEntity>
      while (_cursor.moveToNext()) {
        val _item: PostUnitPositionEntity
        _item = fromCursor(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  // The cast fails with ClassCastException for other entity types before the transaction begins;
  // the returned key comes from the insert adapter.
  override fun insertRow(_row_: Entity): Long {
        val _row = _row_ as PostUnitPositionEntity
    val _key: Long
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      _key = __insertAdapterOfPostUnitPositionEntity.insertAndReturnId(_row)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return _key
  }

  // Returns the count from the update adapter's handle, rolled back if handle throws.
  override fun updateRow(_row_: Entity): Int {
        val _row = _row_ as PostUnitPositionEntity
    val _total: Int
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      _total = __updateAdapterOfPostUnitPositionEntity.handle(_row)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return _total
  }
}
