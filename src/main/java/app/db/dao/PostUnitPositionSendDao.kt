package app.db.dao

import android.database.Cursor
import to.telnetor.android.data.network.models.MediaType
import app.converters.Converters
import entity.Entity
import Fa.H_2
import G4.O_2
import app.closures.D_2
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnitPositionSendEntity

/**
 * Reads rows exactly as PostUnitPositionDao does, but also keeps a delete adapter; its constructor
 * takes AppDatabase, not the _Impl type.
 */
class PostUnitPositionSendDao
@Suppress("UNCHECKED_CAST")
constructor(val __db: AppDatabase) : BaseEntityDao<PostUnitPositionSendEntity>("PostUnitPositionSend") {
  val converter: Converters = Converters()

  val __insertAdapterOfPostUnitPositionSendEntity:
        MultiTableInsertAdapter

  val __deleteAdapterOfPostUnitPositionSendEntity:
        RowChangeAdapter

  val __updateAdapterOfPostUnitPositionSendEntity:
        EntityUpdateAdapters

  init {
    this.__insertAdapterOfPostUnitPositionSendEntity = MultiTableInsertAdapter(this, __db, 14)
    this.__deleteAdapterOfPostUnitPositionSendEntity = RowChangeAdapter(__db, false, 15)
    this.__updateAdapterOfPostUnitPositionSendEntity = EntityUpdateAdapters(this, __db, 14)
  }

  fun fromCursor(_cursor: Cursor): PostUnitPositionSendEntity {
    val _cursorIndexOfId = H_2.U(_cursor, "_id")
    val _cursorIndexOfServerId = H_2.U(_cursor, "serverId")
    val _cursorIndexOfPosition = H_2.U(_cursor, "position")
    val _cursorIndexOfPostUnitType = H_2.U(_cursor, "postUnitType")
    val _cursorIndexOfGen = H_2.U(_cursor, "gen")
    val _tmpId: Long
    // Missing id or position columns become 0L; missing serverId or type columns become null,
    // because all four go straight into the constructor.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0L
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId)
    }
    val _tmpServerId: String?
    if (_cursorIndexOfServerId == -1) {
      _tmpServerId = null
    } else {
      // SQL NULL is checked before getString so it arrives as null.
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
    val _tmpPostUnitType: MediaType?
    if (_cursorIndexOfPostUnitType == -1) {
      _tmpPostUnitType = null
    } else {
      val _tmp: String?
      if (_cursor.isNull(_cursorIndexOfPostUnitType)) {
        _tmp = null
      } else {
        _tmp = _cursor.getString(_cursorIndexOfPostUnitType)
      }
      val _converterTo: MediaType?
      if (_tmp == null) {
        _converterTo = null
      } else {
        // unknown type names map to null
        _converterTo = try {
          MediaType.valueOf(_tmp)
        } catch (e: IllegalArgumentException) {
          null
        }
      }
      _tmpPostUnitType = _converterTo
    }
    val _item: PostUnitPositionSendEntity
    // Arguments follow constructor order: id, serverId, position, type.
    _item = PostUnitPositionSendEntity(_tmpId, _tmpServerId, _tmpPosition, _tmpPostUnitType)
    // gen is set after construction and keeps the entity default when the column is absent.
    if (_cursorIndexOfGen != -1) {
      _item.gen = _cursor.getLong(_cursorIndexOfGen)
    }
    return _item
  }

  override fun queryRow(_query: D_2): PostUnitPositionSendEntity? {
    __db.b()
    val _cursor: Cursor = O_2.p0(__db, _query, false)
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

  override fun queryRows(_query: D_2): ArrayList<PostUnitPositionSendEntity> {
    __db.b()
    val _cursor: Cursor = O_2.p0(__db, _query, false)
    try {
      // The unchecked cast passes because of erasure; only entities are added.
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

  override fun executeUpdate(_query: D_2): Int {
    __db.b()
    val _cursor: Cursor = O_2.p0(__db, _query, false)
    try {
      val _result: Int
      // An empty result yields 0.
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

  override fun insertRow(_row: PostUnitPositionSendEntity): Long {
    val _key: Long
    __db.b()
    __db.c()
    try {
      _key = __insertAdapterOfPostUnitPositionSendEntity.B(_row)
      __db.r()
    } finally {
      __db.l()
    }
    return _key
  }

  override fun updateRow(_row: PostUnitPositionSendEntity): Int {
    val _total: Int
    __db.b()
    __db.c()
    try {
      _total = __updateAdapterOfPostUnitPositionSendEntity.y(_row)
      __db.r()
    } finally {
      __db.l()
    }
    return _total
  }

  override fun deleteRow(_row: PostUnitPositionSendEntity): Int {
     val _total: Int
    __db.b()
    __db.c()
    try {
      // r() runs only when the delete returns; l() runs in finally even on failure.
      _total = __deleteAdapterOfPostUnitPositionSendEntity.y(_row)
      __db.r()
    } finally {
      __db.l()
    }
    return _total
  }
}
