/*
 * Maps PostTagLink rows to objects and routes inserts, updates and deletes through three adapters
 * built once in the init block. Reads run a caller-built query through a cursor that is closed in
 * finally. Each write runs inside its own transaction, which commits only when the adapter call
 * returns. The cast at the top of each write method rejects any other entity type before the
 * transaction starts.
 */
package app.db.dao

import app.db.query.TableInsertAdapter

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import entity.Entity
import app.entity.links.PostTagLink
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase_Impl

class PostTagLinkDao(val __db: AppDatabase_Impl) : BaseEntityDao<PostTagLink>("PostTagLink") {
  val __insertAdapterOfPostTagLink: TableInsertAdapter

  val __deleteAdapterOfPostTagLink: EntityDeleteOrUpdateAdapter

  val __updateAdapterOfPostTagLink: EntityDeleteOrUpdateAdapter

  init {
    this.__insertAdapterOfPostTagLink = TableInsertAdapter(__db, false, 21)
    this.__deleteAdapterOfPostTagLink = EntityDeleteOrUpdateAdapter(__db, false, 12)
    this.__updateAdapterOfPostTagLink = EntityDeleteOrUpdateAdapter(__db, false, 13)
  }

  /**
   * Each column that is found by name is copied; a column missing from the query's projection
   * leaves its field at the PostTagLink() default, so a query selecting only parent and child
   * still yields objects.
   */
  fun fromCursor(_cursor: Cursor): PostTagLink {
    val _cursorIndexOfId = getColumnIndex(_cursor, "_id")
    val _cursorIndexOfPosition = getColumnIndex(_cursor, "position")
    val _cursorIndexOfParent = getColumnIndex(_cursor, "parent")
    val _cursorIndexOfChild = getColumnIndex(_cursor, "child")
    val _cursorIndexOfGen = getColumnIndex(_cursor, "gen")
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

  /**
   * Returns null when the query yields no rows and ignores rows after the first.
   */
  override fun queryRow(_query: SimpleSQLiteQuery): PostTagLink? {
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

  /**
   * The list is presized to the row count and keeps the query's row order.
   */
  override fun queryRows(_query: SimpleSQLiteQuery): ArrayList<PostTagLink> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    try {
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
   * Returns column 0 of the first row as an Int, or 0 for an empty result, so a count query
   * returns its count.
   */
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

  /**
   * _key is assigned only if the adapter returns; when it throws, endTransaction rolls back and
   * the exception leaves before the return.
   */
  override fun insertRow(_row_: Entity): Long {
        val _row = _row_ as PostTagLink
    val _key: Long
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      _key = __insertAdapterOfPostTagLink.insertAndReturnId(_row)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return _key
  }

  /**
   * Returns the count that handle reports on the update adapter; a throw rolls the transaction
   * back.
   */
  override fun updateRow(_row_: Entity): Int {
        val _row = _row_ as PostTagLink
    val _total: Int
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      _total = __updateAdapterOfPostTagLink.handle(_row)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return _total
  }

  /**
   * Follows the same transaction pattern as updateRow, but goes through the delete adapter.
   */
  override fun deleteRow(_row_: Entity): Int {
        val _row = _row_ as PostTagLink
    val _total: Int
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      _total = __deleteAdapterOfPostTagLink.handle(_row)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return _total
  }
}
