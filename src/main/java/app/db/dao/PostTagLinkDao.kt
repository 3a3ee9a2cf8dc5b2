package app.db.dao

import android.database.Cursor
import app.db.query.RowInsertAdapter
import entity.Entity
import app.entity.links.PostTagLink
import Fa.H_2
import G4.O_2
import app.closures.D_2
import to.telnetor.android.data.db.AppDatabase_Impl

class PostTagLinkDao(val __db: AppDatabase_Impl) : BaseEntityDao<PostTagLink>("PostTagLink") {
  val __insertAdapterOfPostTagLink: RowInsertAdapter

  val __deleteAdapterOfPostTagLink: RowChangeAdapter

  val __updateAdapterOfPostTagLink: RowChangeAdapter

  init {
    this.__insertAdapterOfPostTagLink = RowInsertAdapter(__db, false, 21)
    this.__deleteAdapterOfPostTagLink = RowChangeAdapter(__db, false, 12)
    this.__updateAdapterOfPostTagLink = RowChangeAdapter(__db, false, 13)
  }

  /**
   * A column missing from the cursor (index -1) leaves that field at the PostTagLink default, so
   * narrower projections still load.
   */
  fun fromCursor(_cursor: Cursor): PostTagLink {
    val _cursorIndexOfId = H_2.U(_cursor, "_id")
    val _cursorIndexOfPosition = H_2.U(_cursor, "position")
    val _cursorIndexOfParent = H_2.U(_cursor, "parent")
    val _cursorIndexOfChild = H_2.U(_cursor, "child")
    val _cursorIndexOfGen = H_2.U(_cursor, "gen")
    val item: PostTagLink = PostTagLink()
    if (_cursorIndexOfId != -1) {
      item.id = _cursor.getLong(_cursorIndexOfId)
    }
    if (_cursorIndexOfPosition != -1) {
      item.position = _cursor.getInt(_cursorIndexOfPosition)
    }
    if (_cursorIndexOfParent != -1) {
      item.parent = _cursor.getLong(_cursorIndexOfParent)
    }
    if (_cursorIndexOfChild != -1) {
      item.child = _cursor.getLong(_cursorIndexOfChild)
    }
    if (_cursorIndexOfGen != -1) {
      item.gen = _cursor.getLong(_cursorIndexOfGen)
    }
    return item
  }

  override fun createEntity(): PostTagLink = PostTagLink()

  override fun queryRow(_query: D_2): PostTagLink? {
    __db.b()
    val _cursor: Cursor = O_2.p0(__db, _query, false)
    try {
      // Only the first row is read; an empty result gives null, and the cursor is closed on both
      // paths.
      if (_cursor.moveToFirst()) {
        return fromCursor(_cursor)
      } else {
        return null
      }
    } finally {
      _cursor.close()
    }
  }

  override fun queryRows(_query: D_2): ArrayList<PostTagLink> {
    __db.b()
    val _cursor: Cursor = O_2.p0(__db, _query, false)
    try {
      // The list is presized to the row count. The cast is unchecked, but generics are erased, so
      // it succeeds at runtime and only PostTagLink items are ever added.
      val _result: ArrayList<PostTagLink> = ArrayList<Entity>(_cursor.count) as ArrayList<PostTagLink>
      while (_cursor.moveToNext()) {
        val _item: PostTagLink
        _item = fromCursor(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the first column of the first row as an Int, or 0 when the query yields no rows.
   */
  override fun executeUpdate(_query: D_2): Int {
      __db.b()
      val _cursor: Cursor = O_2.p0(__db, _query, false)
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

  override fun insertRow(_row: PostTagLink): Long {
    val _key: Long
    __db.b()
    __db.c()
    try {
      // r() is reached only when the adapter call returns normally; l() sits in finally so it
      // follows c() even when the call throws.
      _key = __insertAdapterOfPostTagLink.B(_row)
      __db.r()
    } finally {
      __db.l()
    }
    return _key
  }

  override fun updateRow(_row: PostTagLink): Int {
    val _total: Int
    __db.b()
    __db.c()
    try {
      _total = __updateAdapterOfPostTagLink.y(_row)
      __db.r()
    } finally {
      __db.l()
    }
    return _total
  }

  override fun deleteRow(_row: PostTagLink): Int {
    val _total: Int
    __db.b()
    __db.c()
    try {
      _total = __deleteAdapterOfPostTagLink.y(_row)
      __db.r()
    } finally {
      __db.l()
    }
    return _total
  }
}
