/*
 * Maps PostGarraLix rows to PostDeferredAccessEntity objects and back through the given database.
 * Inserts and updates each run in their own transaction, using adapters built in init.
 * deleteByServerId runs a pooled prepared statement and always releases it. Query methods run a
 * SimpleSQLiteQuery and close the cursor on every path. Each of these methods first asserts that
 * it is not inside a suspending transaction.
 */
package app.db.dao

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import app.database.Converters
import app.db.DatabaseTable
import entity.Entity
import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.PostDeferredAccessEntity

/**
 * Reads and writes PostGarraLix rows as PostDeferredAccessEntity, and every read path builds
 * its objects through readEntity.
 */
public class PostDeferredAccessDao(
  database: AppDatabase_Impl
) : DatabaseTable("PostGarraLix") {

  /**
   * Turns the stored double price into a BigDecimal when rows are read.
   */
  val converters: Converters = Converters

  val database: AppDatabase_Impl

  /**
   * Built with this table and the database, and used only by insertRow.
   */
  val insertAdapter: MultiTableInsertAdapter

  /**
   * updateRow calls handle on this adapter and returns the count it gives.
   */
  val deleteAdapter: EntityUpdateAdapters

  /**
   * Supplies the statement whose single parameter deleteByServerId binds.
   */
  val deleteStatement: PostsSqlStatement

  init {
    this.database = database
    this.insertAdapter = MultiTableInsertAdapter(this, database)
    EntityDeleteOrUpdateAdapter(database, false, 10)
    this.deleteAdapter = EntityUpdateAdapters(this, database)
    PostsSqlStatement(database, 8)
    deleteStatement = PostsSqlStatement(database, 9)
  }

  /**
   * The cast throws for any Entity that is not a PostDeferredAccessEntity. The transaction commits
   * only if setTransactionSuccessful is reached, so an exception from the adapter rolls the insert
   * back.
   */
  public override fun insertRow(entity: Entity): Long {
    var entity = entity
    entity = entity as PostDeferredAccessEntity
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // The adapter returns the id of the new row, and this method passes it on.
      val _result: Long = insertAdapter.insertAndReturnId(entity)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Runs the same transaction pattern as insertRow and returns the count from
   * deleteAdapter.handle.
   */
  public override fun updateRow(entity: Entity): Int {
    var entity = entity
    entity = entity as PostDeferredAccessEntity
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      val _result: Int = deleteAdapter.handle(entity)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  public fun deleteByServerId(serverId: String) {
    database.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = deleteStatement.acquire()
    var _argIndex = 1
    // Binding starts at index 1, which is the first placeholder of the statement.
    _stmt.bindString(_argIndex, serverId)
    try {
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    } finally {
      // The outer finally returns the statement to deleteStatement even when the transaction
      // throws.
      deleteStatement.release(_stmt)
    }
  }

  public override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
    database.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(database, query, false)
    try {
      // The list is presized to the cursor's row count. A query with no rows returns an empty
      // list, not null.
      val _result: ArrayList<Entity> = ArrayList<Entity>(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(readEntity(_cursor))
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public override fun queryRow(query: SimpleSQLiteQuery): Entity? {
    database.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(database, query, false)
    try {
      val _result: Entity?
      if (_cursor.moveToFirst()) {
        // Only the first row is read. No rows gives null.
        _result = readEntity(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public override fun executeUpdate(query: SimpleSQLiteQuery): Int {
    database.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(database, query, false)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        // The result is the int in the first column of the first row, or 0 when the cursor has no
        // rows.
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
   * Reads the cursor's current row without moving the cursor. A column missing from the projection
   * has index -1 and is skipped, leaving that field at its PostDeferredAccessEntity default.
   * Partial selects therefore still map.
   */
  public fun readEntity(cursor: Cursor): PostDeferredAccessEntity {
    var _cursorIndexOfPost: Int = getColumnIndex(cursor, "post")
    var _cursorIndexOfApplyTime: Int = getColumnIndex(cursor, "applyTime")
    var _cursorIndexOfSubscriptionLevel: Int = getColumnIndex(cursor, "subscriptionLevel")
    var _cursorIndexOfPrice: Int = getColumnIndex(cursor, "price")
    var _cursorIndexOfIsCommentsDenied: Int = getColumnIndex(cursor, "isCommentsDenied")
    var _cursorIndexOf_id: Int = getColumnIndex(cursor, "_id")
    var _cursorIndexOfGen: Int = getColumnIndex(cursor, "gen")
    val result = PostDeferredAccessEntity()
    if (_cursorIndexOfPost != -1) {
      result.postId = cursor.getLong(_cursorIndexOfPost)
    }
    if (_cursorIndexOfApplyTime != -1) {
      result.applyTime = cursor.getLong(_cursorIndexOfApplyTime)
    }
    if (_cursorIndexOfSubscriptionLevel != -1) {
      // An SQL NULL becomes a null level, not 0.
      val _tmpSubscriptionLevel: Long?
      if (cursor.isNull(_cursorIndexOfSubscriptionLevel)) {
        _tmpSubscriptionLevel = null
      } else {
        _tmpSubscriptionLevel = cursor.getLong(_cursorIndexOfSubscriptionLevel)
      }
      result.subscriptionLevelId = _tmpSubscriptionLevel
    }
    if (_cursorIndexOfPrice != -1) {
      val _tmp: Double
      _tmp = cursor.getDouble(_cursorIndexOfPrice)
      result.price = converters.doubleToBigDecimal(_tmp)
    }
    if (_cursorIndexOfIsCommentsDenied != -1) {
      val _tmpIsCommentsDenied: Boolean
      val _tmp_1: Int
      _tmp_1 = cursor.getInt(_cursorIndexOfIsCommentsDenied)
      // Any nonzero stored value counts as true, for example 2 gives true and 0 gives false.
      _tmpIsCommentsDenied = _tmp_1 != 0
      result.isCommentsDenied = _tmpIsCommentsDenied
    }
    if (_cursorIndexOf_id != -1) {
      result._id = cursor.getLong(_cursorIndexOf_id)
    }
    if (_cursorIndexOfGen != -1) {
      result.gen = cursor.getLong(_cursorIndexOfGen)
    }
    return result
  }
}
