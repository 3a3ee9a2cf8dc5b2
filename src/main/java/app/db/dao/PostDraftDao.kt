/*
 * Stores and loads post drafts in the PostDraftEntity table. insertRow and updateRow wrap their
 * adapter calls in one transaction each. queryRows and queryRow map each row through readEntity,
 * which tolerates missing columns. findDraftByBlog uses its own pooled RoomSQLiteQuery and a
 * stricter mapping that requires every column. Each method except readEntity first asserts that it
 * is not inside a suspending transaction. Each method that opens a cursor closes it in a finally
 * block.
 */
package app.db.dao

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import app.database.Converters
import app.db.DatabaseTable
import entity.Entity
import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.editor.PostDraftDeferredAccess
import to.telnetor.android.data.db.entities.editor.PostDraftEntity

public class PostDraftDao(
  database: AppDatabase_Impl
) : DatabaseTable("PostDraftEntity") {

  /**
   * Converts stored values for readEntity and findDraftByBlog: doubles become BigDecimal prices,
   * and strings become tags, poll data and garraLix objects.
   */
  val converters: Converters = Converters

  val database: AppDatabase_Impl

  /**
   * Used only by insertRow, which returns the id it reports.
   */
  val insertAdapter: MultiTableInsertAdapter

  val upsertAdapter: EntityDeleteOrUpdateAdapter

  /**
   * updateRow's count comes from this adapter's handle method.
   */
  val deleteAdapter: EntityUpdateAdapters

  init {
    this.database = database
    this.insertAdapter = MultiTableInsertAdapter(this, database)
    this.upsertAdapter = EntityDeleteOrUpdateAdapter(database, false, 11)
    this.deleteAdapter = EntityUpdateAdapters(this, database)
  }

  /**
   * A non-PostDraftEntity argument fails the cast before any transaction starts. Without
   * setTransactionSuccessful, endTransaction rolls the insert back.
   */
  public override fun insertRow(entity: Entity): Long {
    var entity = entity
    entity = entity as PostDraftEntity
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      val _result: Long = insertAdapter.insertAndReturnId(entity)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Same transaction pattern as insertRow. The returned Int is whatever deleteAdapter.handle
   * reports.
   */
  public override fun updateRow(entity: Entity): Int {
    var entity = entity
    entity = entity as PostDraftEntity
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

  public override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
    database.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(database, query, false)
    try {
      // The list starts presized to the cursor count and stays empty for a query with no matches.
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
        // Only the first matching row is mapped. An empty result returns null.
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
        // Gives the first column of the first row as an int, or 0 when the cursor is empty.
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
   * Looks up each column by name and maps only those present. Index -1 means the column is not in
   * the projection, and that field keeps its PostDraftEntity default. The cursor is read at its
   * current position and never moved here.
   */
  public fun readEntity(cursor: Cursor): PostDraftEntity {
    var _cursorIndexOfPostServerId: Int = getColumnIndex(cursor, "postServerId")
    var _cursorIndexOfBlog: Int = getColumnIndex(cursor, "blog")
    var _cursorIndexOfTitle: Int = getColumnIndex(cursor, "title")
    var _cursorIndexOfReactionsDisabled: Int = getColumnIndex(cursor, "reactionsDisabled")
    var _cursorIndexOfIsCommentsDenied: Int = getColumnIndex(cursor, "isCommentsDenied")
    var _cursorIndexOfIsPublished: Int = getColumnIndex(cursor, "isPublished")
    var _cursorIndexOfAdvertiserInfo: Int = getColumnIndex(cursor, "advertiserInfo")
    var _cursorIndexOfPostTeaserData: Int = getColumnIndex(cursor, "postTeaserData")
    var _cursorIndexOfPostData: Int = getColumnIndex(cursor, "postData")
    var _cursorIndexOfSubscriptionLevel: Int = getColumnIndex(cursor, "subscriptionLevel")
    var _cursorIndexOfPrice: Int = getColumnIndex(cursor, "price")
    var _cursorIndexOfPublishTime: Int = getColumnIndex(cursor, "publishTime")
    var _cursorIndexOfTags: Int = getColumnIndex(cursor, "tags")
    var _cursorIndexOfPoll: Int = getColumnIndex(cursor, "poll")
    var _cursorIndexOfUpdateAt: Int = getColumnIndex(cursor, "updateAt")
    // The garraLix column fills the garraLix property, and its index is kept under the
    // DeferredAccess name.
    var _cursorIndexOfDeferredAccess: Int = getColumnIndex(cursor, "garraLix")
    var _cursorIndexOfWaitVideo: Int = getColumnIndex(cursor, "waitVideo")
    var _cursorIndexOf_id: Int = getColumnIndex(cursor, "_id")
    var _cursorIndexOfGen: Int = getColumnIndex(cursor, "gen")
    val result = PostDraftEntity()
    // Nullable text columns check isNull first, so SQL NULL stays null instead of being read as a
    // string.
    if (_cursorIndexOfPostServerId != -1) {
      val _tmpPostServerId: String?
      if (cursor.isNull(_cursorIndexOfPostServerId)) {
        _tmpPostServerId = null
      } else {
        _tmpPostServerId = cursor.getString(_cursorIndexOfPostServerId)
      }
      result.postServerId = _tmpPostServerId
    }
    if (_cursorIndexOfBlog != -1) {
      result.blogId = cursor.getLong(_cursorIndexOfBlog)
    }
    if (_cursorIndexOfTitle != -1) {
      val _tmpTitle: String?
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle)
      }
      result.title = _tmpTitle
    }
    if (_cursorIndexOfReactionsDisabled != -1) {
      val _tmpReactionsDisabled: Boolean
      val _tmp: Int
      _tmp = cursor.getInt(_cursorIndexOfReactionsDisabled)
      // Flags are stored as integers, and any nonzero value maps to true.
      _tmpReactionsDisabled = _tmp != 0
      result.reactionsDisabled = _tmpReactionsDisabled
    }
    if (_cursorIndexOfIsCommentsDenied != -1) {
      val _tmpIsCommentsDenied: Boolean
      val _tmp_1: Int
      _tmp_1 = cursor.getInt(_cursorIndexOfIsCommentsDenied)
      _tmpIsCommentsDenied = _tmp_1 != 0
      result.isCommentsDenied = _tmpIsCommentsDenied
    }
    if (_cursorIndexOfIsPublished != -1) {
      val _tmpIsPublished: Boolean
      val _tmp_2: Int
      _tmp_2 = cursor.getInt(_cursorIndexOfIsPublished)
      _tmpIsPublished = _tmp_2 != 0
      result.isPublished = _tmpIsPublished
    }
    if (_cursorIndexOfAdvertiserInfo != -1) {
      val _tmpAdvertiserInfo: String?
      if (cursor.isNull(_cursorIndexOfAdvertiserInfo)) {
        _tmpAdvertiserInfo = null
      } else {
        _tmpAdvertiserInfo = cursor.getString(_cursorIndexOfAdvertiserInfo)
      }
      result.advertiserInfo = _tmpAdvertiserInfo
    }
    if (_cursorIndexOfPostTeaserData != -1) {
      result.postTeaserData = cursor.getString(_cursorIndexOfPostTeaserData)
    }
    if (_cursorIndexOfPostData != -1) {
      result.postData = cursor.getString(_cursorIndexOfPostData)
    }
    if (_cursorIndexOfSubscriptionLevel != -1) {
      val _tmpSubscriptionLevel: Long?
      if (cursor.isNull(_cursorIndexOfSubscriptionLevel)) {
        _tmpSubscriptionLevel = null
      } else {
        _tmpSubscriptionLevel = cursor.getLong(_cursorIndexOfSubscriptionLevel)
      }
      result.subscriptionLevelId = _tmpSubscriptionLevel
    }
    if (_cursorIndexOfPrice != -1) {
      val _tmp_3: Double
      _tmp_3 = cursor.getDouble(_cursorIndexOfPrice)
      // The price arrives as a double and is converted to BigDecimal by the shared converters.
      result.price = converters.doubleToBigDecimal(_tmp_3)
    }
    if (_cursorIndexOfPublishTime != -1) {
      result.publishTime = cursor.getLong(_cursorIndexOfPublishTime)
    }
    if (_cursorIndexOfTags != -1) {
      val _tmpTags: List<String>
      val _tmp_4: String?
      _tmp_4 = cursor.getString(_cursorIndexOfTags)
      // The !! requires a non-null tags string. A null here throws before parseListString runs.
      _tmpTags = converters.parseListString(_tmp_4!!)
      result.tags = _tmpTags
    }
    if (_cursorIndexOfPoll != -1) {
      val _tmp_5: String?
      _tmp_5 = cursor.getString(_cursorIndexOfPoll)
      // As with tags, a null poll string throws at !! before pollDataFromJson is called.
      val _tmpPoll = converters.pollDataFromJson(_tmp_5!!)
      result.poll = _tmpPoll
    }
    if (_cursorIndexOfUpdateAt != -1) {
      result.updateAt = cursor.getLong(_cursorIndexOfUpdateAt)
    }
    if (_cursorIndexOfDeferredAccess != -1) {
      val _tmpDeferredAccess: PostDraftDeferredAccess?
      val _tmp_6: String?
      if (cursor.isNull(_cursorIndexOfDeferredAccess)) {
        _tmp_6 = null
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfDeferredAccess)
      }
      // A NULL garraLix column gives a null object. Otherwise the text is parsed by
      // postDraftAccessFromJson.
      _tmpDeferredAccess = if ((_tmp_6 != null)) converters.postDraftAccessFromJson(_tmp_6) else null
      result.garraLix = _tmpDeferredAccess
    }
    if (_cursorIndexOfWaitVideo != -1) {
      val _tmpWaitVideo: Boolean
      val _tmp_7: Int
      _tmp_7 = cursor.getInt(_cursorIndexOfWaitVideo)
      _tmpWaitVideo = _tmp_7 != 0
      result.waitVideo = _tmpWaitVideo
    }
    if (_cursorIndexOf_id != -1) {
      result._id = cursor.getLong(_cursorIndexOf_id)
    }
    if (_cursorIndexOfGen != -1) {
      result.gen = cursor.getLong(_cursorIndexOfGen)
    }
    return result
  }

  /**
   * Returns a draft for the blog that has no postServerId yet, or null if none exists. There is no
   * ORDER BY, so with several such drafts the first row SQLite yields is returned. Unlike
   * readEntity, every column lookup here throws when the column is absent.
   */
  public fun findDraftByBlog(blogId: Long): PostDraftEntity? {
    val _sql: String = "SELECT * FROM PostDraftEntity WHERE blog = ? and postServerId is null"
    // Takes a query object from Room's pool sized for one argument, and the finally block releases
    // it.
    val _statement: androidx.room.RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex = 1
    // blogId fills the single ? in the WHERE clause.
    _statement.bindLong(_argIndex, blogId)
    database.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(database, _statement, false)
    try {
      val _cursorIndexOfPostServerId: Int = getColumnIndexOrThrow(_cursor, "postServerId")
      val _cursorIndexOfBlog: Int = getColumnIndexOrThrow(_cursor, "blog")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfReactionsDisabled: Int = getColumnIndexOrThrow(_cursor, "reactionsDisabled")
      val _cursorIndexOfIsCommentsDenied: Int = getColumnIndexOrThrow(_cursor, "isCommentsDenied")
      val _cursorIndexOfIsPublished: Int = getColumnIndexOrThrow(_cursor, "isPublished")
      val _cursorIndexOfAdvertiserInfo: Int = getColumnIndexOrThrow(_cursor, "advertiserInfo")
      val _cursorIndexOfPostTeaserData: Int = getColumnIndexOrThrow(_cursor, "postTeaserData")
      val _cursorIndexOfPostData: Int = getColumnIndexOrThrow(_cursor, "postData")
      val _cursorIndexOfSubscriptionLevel: Int = getColumnIndexOrThrow(_cursor, "subscriptionLevel")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfPublishTime: Int = getColumnIndexOrThrow(_cursor, "publishTime")
      val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
      val _cursorIndexOfPoll: Int = getColumnIndexOrThrow(_cursor, "poll")
      val _cursorIndexOfUpdateAt: Int = getColumnIndexOrThrow(_cursor, "updateAt")
      val _cursorIndexOfDeferredAccess: Int = getColumnIndexOrThrow(_cursor, "garraLix")
      val _cursorIndexOfWaitVideo: Int = getColumnIndexOrThrow(_cursor, "waitVideo")
      val _cursorIndexOf_id: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
      val _result: PostDraftEntity?
      if (_cursor.moveToFirst()) {
        // A fresh entity is built only when a row exists. Every field is then set from the row,
        // with no defaults left in place.
        _result = PostDraftEntity()
        val _tmpPostServerId: String?
        if (_cursor.isNull(_cursorIndexOfPostServerId)) {
          _tmpPostServerId = null
        } else {
          _tmpPostServerId = _cursor.getString(_cursorIndexOfPostServerId)
        }
        _result.postServerId = _tmpPostServerId
        // blog is read as a plain long with no NULL check.
        _result.blogId = _cursor.getLong(_cursorIndexOfBlog)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        _result.title = _tmpTitle
        val _tmpReactionsDisabled: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfReactionsDisabled)
        _tmpReactionsDisabled = _tmp != 0
        _result.reactionsDisabled = _tmpReactionsDisabled
        val _tmpIsCommentsDenied: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCommentsDenied)
        _tmpIsCommentsDenied = _tmp_1 != 0
        _result.isCommentsDenied = _tmpIsCommentsDenied
        val _tmpIsPublished: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPublished)
        _tmpIsPublished = _tmp_2 != 0
        _result.isPublished = _tmpIsPublished
        val _tmpAdvertiserInfo: String?
        if (_cursor.isNull(_cursorIndexOfAdvertiserInfo)) {
          _tmpAdvertiserInfo = null
        } else {
          _tmpAdvertiserInfo = _cursor.getString(_cursorIndexOfAdvertiserInfo)
        }
        _result.advertiserInfo = _tmpAdvertiserInfo
        _result.postTeaserData = _cursor.getString(_cursorIndexOfPostTeaserData)
        _result.postData = _cursor.getString(_cursorIndexOfPostData)
        val _tmpSubscriptionLevel: Long?
        if (_cursor.isNull(_cursorIndexOfSubscriptionLevel)) {
          _tmpSubscriptionLevel = null
        } else {
          _tmpSubscriptionLevel = _cursor.getLong(_cursorIndexOfSubscriptionLevel)
        }
        _result.subscriptionLevelId = _tmpSubscriptionLevel
        val _tmp_3: Double
        _tmp_3 = _cursor.getDouble(_cursorIndexOfPrice)
        _result.price = converters.doubleToBigDecimal(_tmp_3)
        _result.publishTime = _cursor.getLong(_cursorIndexOfPublishTime)
        val _tmpTags: List<String>
        val _tmp_4: String?
        _tmp_4 = _cursor.getString(_cursorIndexOfTags)
        // The !! throws if the tags string is null, ending the call before the poll column is
        // read.
        _tmpTags = converters.parseListString(_tmp_4!!)
        _result.tags = _tmpTags
        val _tmp_5: String?
        _tmp_5 = _cursor.getString(_cursorIndexOfPoll)
        // A null poll string throws at !!, the same way as tags.
        val _tmpPoll = converters.pollDataFromJson(_tmp_5!!)
        _result.poll = _tmpPoll
        _result.updateAt = _cursor.getLong(_cursorIndexOfUpdateAt)
        // A NULL garraLix column yields null. Any other value goes through
        // postDraftAccessFromJson.
        val _tmpDeferredAccess: PostDraftDeferredAccess?
        val _tmp_6: String?
        if (_cursor.isNull(_cursorIndexOfDeferredAccess)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfDeferredAccess)
        }
        _tmpDeferredAccess = if ((_tmp_6 != null)) converters.postDraftAccessFromJson(_tmp_6) else null
        _result.garraLix = _tmpDeferredAccess
        val _tmpWaitVideo: Boolean
        val _tmp_7: Int
        _tmp_7 = _cursor.getInt(_cursorIndexOfWaitVideo)
        _tmpWaitVideo = _tmp_7 != 0
        _result.waitVideo = _tmpWaitVideo
        // _id and gen are read last and are taken as plain longs.
        _result._id = _cursor.getLong(_cursorIndexOf_id)
        _result.gen = _cursor.getLong(_cursorIndexOfGen)
      } else {
        _result = null
      }
      return _result
    } finally {
      // This runs on every path: the cursor is closed first, then _statement.executeUpdateDelete() is called.
      _cursor.close()
      // After release the query object belongs to Room's pool again, so it must not be used past
      // this point.
      _statement.release()
    }
  }
}
