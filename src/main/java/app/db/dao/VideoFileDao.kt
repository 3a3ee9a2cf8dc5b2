package app.db.dao

import entity.Entity

import androidx.sqlite.db.SimpleSQLiteQuery

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.db.SupportSQLiteQuery
import to.telnetor.android.data.db.entities.DownloadState
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.PriceType
import app.cache.entities.User
import app.database.Converters
import app.storage2.Flags32
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.db.entities.VideoFileRecentlyWatchedPendingUpdateEntity
import to.telnetor.android.domain.models.MediaAccessStatus
import to.telnetor.android.data.network.models.PlayerUrlType

/**
 * Binds VideoFileEntity rows to the VideoFiles table for BaseEntityDao and holds the pooled
 * statements that the recently-watched and delete methods acquire and release on each call. Every
 * method shares __db. A beginTransaction nested inside an outer one only takes effect when the
 * outermost transaction ends successfully.
 */
public class VideoFileDao(
  public val __db: AppDatabase_Impl
) : BaseEntityDao<VideoFileEntity>("VideoFiles") {

    /**
     * Returns a new, empty VideoFileEntity on each call.
     */
    override fun createEntity(): Entity = VideoFileEntity()
  /**
   * Converters is used as one shared instance. When rows are read it turns stored text and numbers
   * into enums, maps, lists and BigDecimals, and when arguments are bound it gives the stored name
   * of a MediaAccessStatus.
   */
  public val __converters: Converters = Converters

  // the shared binders read it under this name
  public val converters: Converters get() = __converters

  /**
   * Writes whole VideoFileEntity objects for insertRow, which returns the id this adapter reports.
   */
  public val __insertAdapterOfVideoFileEntity: MultiTableInsertAdapter = MultiTableInsertAdapter(this, __db)

  init {
    EntityWriteAdapter(__db, false, 5)
  }

  /**
   * Applies entity updates for updateRow, which returns the result of handle as its own.
   */
  public val __updateAdapterOfVideoFileEntity: EntityUpdateAdapters = EntityUpdateAdapters(this, __db)

  /**
   * No arguments are bound before it runs. applyPendingRecentlyWatched executes it once, after
   * every queued file has been numbered.
   */
  public val __preparedStmtOfDeletePendingUpdates: UpdateStatements = UpdateStatements(__db, 8)

  /**
   * Argument 1 is the new number and argument 2 the file's serverId. assignRecentlyWatchedNum
   * counts any changed-row count above zero as success.
   */
  public val __preparedStmtOfSetRecentlyWatchedNumByServerId: UpdateStatements =
      UpdateStatements(__db, 9)

  /**
   * Argument 1 is the number and argument 2 the file's local _id, as read from a pending-update
   * row.
   */
  public val __preparedStmtOfSetRecentlyWatchedNumById: UpdateStatements = UpdateStatements(__db, 10)

  /**
   * Bound with the local _id that findIdByServerId found. It runs before the serverId delete.
   */
  public val __preparedStmtOfDeleteByFileId: UpdateStatements = UpdateStatements(__db, 11)

  /**
   * Bound with the serverId. Its changed-row count is what deleteVideoFileByServerId returns.
   */
  public val __preparedStmtOfDeleteByServerId: UpdateStatements = UpdateStatements(__db, 12)

  public val __preparedStmtOfVideoFileUpdate: UpdateStatements = UpdateStatements(__db, 13)

  // The recently-watched rows in their current order, which VideoRecentlyWatchedCoroutine renumbers from 0.
  @JvmField
  public val query: Any = "SELECT * FROM VideoFiles WHERE recentlyWatchedNum IS NOT NULL ORDER BY recentlyWatchedNum"

  /**
   * Gives the file with this serverId the next recently-watched number, after flushing the pending
   * queue so that queued files are numbered first. Example: a current maximum of 4 and two pending
   * rows gives those rows 5 and 6, and this file then gets 7. With no numbered rows and an empty
   * queue, the file gets 0. Returns false when no row has that serverId; the queued files are
   * still numbered in that case.
   */
  public fun assignRecentlyWatchedNum(serverId: String): Boolean {
    // The outer transaction makes the maximum read, the queue flush and this update commit or roll
    // back together.
    __db.beginTransaction()
    try {
      val number: Int? = applyPendingRecentlyWatched(maxRecentlyWatchedNum())
      // A null from the flush means no file is numbered yet, so numbering starts at 0.
      val num: Int = if (number == null) 0 else number + 1
      __db.assertNotSuspendingTransaction()
      val _stmt = __preparedStmtOfSetRecentlyWatchedNumByServerId.acquire()
      _stmt.bindLong(1, num.toLong())
      _stmt.bindString(2, serverId)
      val _assigned: Boolean = try {
        // This nested transaction joins the outer one. Its success mark alone does not commit the
        // update.
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          _result > 0
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetRecentlyWatchedNumByServerId.release(_stmt)
      }
      // The transaction is marked successful even when no row matched, so the queue flush is kept.
      __db.setTransactionSuccessful()
      return _assigned
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes a recently-watched file by serverId and returns how many VideoFiles rows the serverId
   * delete removed. The local id comes from findIdByServerId, which only sees rows that have a
   * recentlyWatchedNum. A file without a number therefore returns 0 and is left in place.
   */
  public fun deleteVideoFileByServerId(serverId: String): Int {
    val id: Long? = findIdByServerId(serverId)
    if (id == null) return 0
    // The statement bound with the local id runs first, then the serverId one. Each runs in its
    // own transaction, and no outer transaction spans both.
    __db.assertNotSuspendingTransaction()
    val _stmt = __preparedStmtOfDeleteByFileId.acquire()
    _stmt.bindLong(1, id)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByFileId.release(_stmt)
    }
    __db.assertNotSuspendingTransaction()
    val _stmt_1 = __preparedStmtOfDeleteByServerId.acquire()
    _stmt_1.bindString(1, serverId)
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt_1.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByServerId.release(_stmt_1)
    }
  }

  /**
   * Deletes the files owned by exactly one of a post, a blog or a message, except the ids in
   * excluded. Returns their serverIds in the order the cursor gave them, with null for a file that
   * has none. A post-owned file matches only when both postId and blogId are given, because that
   * branch also compares blog with blogId. Passing blogId together with postId also lets the blog
   * branch match the blog's own files, whose post and message are null. With all three ids null,
   * no branch matches and the list is empty.
   */
  public fun deleteOwnedVideoFiles(
    excluded: List<Long>?,
    postId: Long?,
    blogId: Long?,
    messageId: Long?
  ): List<String?> {
    val hasExcluded: Int
    val excludedCount: Int
    val _stringBuilder: StringBuilder
    val _sql: String
    val _argsCount: Int
    val _query: RoomSQLiteQuery
    var _argIndex: Int
    val _cursor: Cursor
    val filesByIds: LinkedHashMap<Long, String?>
    // hasExcluded is 1 only for a non-empty list. It feeds the "? = 0" guard, which turns the NOT
    // IN test off for a null or empty list.
    if (excluded != null) {
      if (excluded.isNotEmpty()) {
        hasExcluded = 1
      } else {
        hasExcluded = 0
      }
    } else {
      hasExcluded = 0
    }
    // A null list still gets one placeholder, bound to NULL below. An empty list gets none, which
    // leaves an empty IN list; SQLite accepts that.
    if (excluded == null) {
      excludedCount = 1
    } else {
      excludedCount = excluded.size
    }
    _stringBuilder = StringBuilder()
    // Argument order: 1 is the post guard and 2 the post id; 3 is the blog compared in the post
    // branch; 4 and 5 are the blog guard and id; 6 and 7 are the message guard and id; 8 is the
    // exclusion flag; 9 onward are the excluded ids.
    _stringBuilder.append(
        "SELECT _id, serverId FROM VideoFiles WHERE ((? IS NOT NULL AND post = ? AND blog IS NOT NULL AND blog = ? AND message IS NULL) OR (? IS NOT NULL AND blog = ? AND post IS NULL AND message IS NULL) OR (? IS NOT NULL AND message = ? AND post IS NULL AND blog IS NULL)) AND (? = 0 OR _id NOT IN ("
    )
    appendPlaceholders(_stringBuilder, excludedCount)
    _stringBuilder.append("))")
    _sql = _stringBuilder.toString()
    // Eight fixed arguments plus the IN list. Example: excluded = [3, 7] gives 10 arguments, with
    // 3 bound at 9 and 7 at 10. A null list gives 9 arguments, with NULL at 9, and an empty list
    // gives 8.
    _argsCount = excludedCount + 8
    _query = RoomSQLiteQuery.acquire(_sql, _argsCount)
    // The parameters are positional, so each id is bound once for its IS NOT NULL guard and once
    // for each comparison that uses it. blogId is bound three times.
    if (postId == null) {
      _query.bindNull(1)
    } else {
      _query.bindLong(1, postId)
    }
    if (postId == null) {
      _query.bindNull(2)
    } else {
      _query.bindLong(2, postId)
    }
    if (blogId == null) {
      _query.bindNull(3)
    } else {
      _query.bindLong(3, blogId)
    }
    if (blogId == null) {
      _query.bindNull(4)
    } else {
      _query.bindLong(4, blogId)
    }
    if (blogId == null) {
      _query.bindNull(5)
    } else {
      _query.bindLong(5, blogId)
    }
    if (messageId == null) {
      _query.bindNull(6)
    } else {
      _query.bindLong(6, messageId)
    }
    if (messageId == null) {
      _query.bindNull(7)
    } else {
      _query.bindLong(7, messageId)
    }
    _query.bindLong(8, hasExcluded.toLong())
    _argIndex = 9
    if (excluded == null) {
      _query.bindNull(9)
    } else {
      for (_item in excluded) {
        _query.bindLong(_argIndex, _item)
        _argIndex++
      }
    }
    __db.assertNotSuspendingTransaction()
    // The select runs outside any transaction of its own. deleteOwnedVideoFilesDefault is the
    // entry point that wraps this select and the deletes in a single transaction.
    _cursor = query(__db, _query, false)
    // The LinkedHashMap keeps the cursor order, and the returned list follows it. A NULL serverId
    // is stored as a null value rather than skipped.
    filesByIds = LinkedHashMap()
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
      while (_cursor.moveToNext()) {
        val _key: Long = _cursor.getLong(_cursorIndexOfId)
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          filesByIds.put(_key, null)
          continue
        }
        val _value: String = _cursor.getString(_cursorIndexOfServerId)
        if (!filesByIds.containsKey(_key)) {
          filesByIds.put(_key, _value)
        }
      }
    } finally {
      _cursor.close()
      _query.release()
    }
    // When nothing matched, the method returns without opening a write transaction.
    if (filesByIds.isEmpty()) return emptyList()
    // This transaction wraps both delete statements of deleteVideoFilesByIds so that they commit
    // together.
    __db.beginTransaction()
    try {
      deleteVideoFilesByIds(filesByIds)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return filesByIds.values.toList()
  }

  /**
   * Deletes the pending-update rows for the map's local ids, then the VideoFiles rows whose
   * serverId is among the map's values, and returns how many VideoFiles rows were removed. Keys
   * and values must describe the same files; both list-returning deletes build the map from one
   * select. An empty map returns 0 without running anything.
   */
  public fun deleteVideoFilesByIds(ids: LinkedHashMap<Long, String?>): Int {
    if (ids.isEmpty()) return 0
    val keys: Collection<Long> = ids.keys
    __db.assertNotSuspendingTransaction()
    val stringBuilder = StringBuilder()
    // Pending-update rows are removed by local file id here. The files themselves are removed by
    // serverId further down.
    stringBuilder.append("DELETE FROM VideoFilesRecentlyWatchedPendingUpdate WHERE file IN (")
    appendPlaceholders(stringBuilder, keys.size)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    // The statement is compiled on each call because its placeholder count follows the map's size,
    // one placeholder per key.
    val query = __db.compileStatement(sql)
    var _argIndex = 1
    for (_item in keys) {
      query.bindLong(_argIndex, _item)
      _argIndex++
    }
    __db.beginTransaction()
    try {
      query.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    val serverIds: Collection<String?> = ids.values
    __db.assertNotSuspendingTransaction()
    val stringBuilder1 = StringBuilder()
    stringBuilder1.append("DELETE FROM VideoFiles WHERE serverId IN (")
    appendPlaceholders(stringBuilder1, serverIds.size)
    stringBuilder1.append(")")
    val sql1: String = stringBuilder1.toString()
    val query_1 = __db.compileStatement(sql1)
    var _argIndex_1 = 1
    // Values are bound in the map's order, one per placeholder. A null value is bound as NULL.
    for (_item in serverIds) {
      if (_item == null) {
        query_1.bindNull(_argIndex_1)
      } else {
        query_1.bindString(_argIndex_1, _item)
      }
      _argIndex_1++
    }
    __db.beginTransaction()
    val _result: Int = try {
      // This count is the method's result, not the count from the pending-row delete.
      val _count: Int = query_1.executeUpdateDelete()
      __db.setTransactionSuccessful()
      _count
    } finally {
      __db.endTransaction()
    }
    return _result
  }

  /**
   * Deletes every file whose accessStatus equals the stored name of NO_CONTENT and that has a
   * serverId, and returns those serverIds. Because of the serverId IS NOT NULL filter, every value
   * later bound in deleteVideoFilesByIds is non-null.
   */
  public fun deleteNoContentVideoFiles(): List<String?> {
    val status: MediaAccessStatus = MediaAccessStatus.NO_CONTENT
    val sql: String = "SELECT _id, serverId FROM VideoFiles WHERE accessStatus = ? AND serverId IS NOT NULL"
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
    // If the converter yields null, the argument is bound as NULL. "accessStatus = NULL" matches
    // no row, so the method then returns an empty list.
    val _tmpStatus: String? = __converters.mediaAccessStatusName(status)
    if (_tmpStatus == null) {
      _query.bindNull(1)
    } else {
      _query.bindString(1, _tmpStatus)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    val filesById: LinkedHashMap<Long, String?> = LinkedHashMap()
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
      while (_cursor.moveToNext()) {
        val _key: Long = _cursor.getLong(_cursorIndexOfId)
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          filesById.put(_key, null)
          continue
        }
        val _value: String = _cursor.getString(_cursorIndexOfServerId)
        if (!filesById.containsKey(_key)) {
          filesById.put(_key, _value)
        }
      }
    } finally {
      _cursor.close()
      _query.release()
    }
    // When nothing matched, no write transaction is opened.
    if (filesById.isEmpty()) return emptyList()
    __db.beginTransaction()
    try {
      deleteVideoFilesByIds(filesById)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
    return filesById.values.toList()
  }

  /**
   * Runs deleteOwnedVideoFiles inside an outer transaction, so the select and both deletes commit
   * together, and passes its result through. With the default nulls for all three owner ids,
   * nothing matches and the list is empty.
   */
  public fun deleteOwnedVideoFilesDefault(
    exclude: List<Long>?,
    postId: Long? = null,
    blogId: Long? = null,
    messageId: Long? = null
  ): List<String?> {
    __db.beginTransaction()
    try {
      val _result: List<String?> = deleteOwnedVideoFiles(exclude, postId, blogId, messageId)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Builds one VideoFileEntity from the cursor's current row. Each column is looked up by name, so
   * this works both for SELECT * and for joined selects such as v.*. A column missing from the
   * cursor gets a default: 0 for the id, owner and duration, null for the nullable fields, an
   * empty map for urls, an empty title and false for hasAccess. gen is set only when its column is
   * present; otherwise the entity keeps what its constructor set.
   */
  public fun readVideoFile(_cursor: Cursor): VideoFileEntity {
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "_id")
    val _cursorIndexOfServerId: Int = getColumnIndex(_cursor, "serverId")
    val _cursorIndexOfBlog: Int = getColumnIndex(_cursor, "blog")
    val _cursorIndexOfPost: Int = getColumnIndex(_cursor, "post")
    val _cursorIndexOfMessage: Int = getColumnIndex(_cursor, "message")
    val _cursorIndexOfVideoId: Int = getColumnIndex(_cursor, "videoId")
    val _cursorIndexOfDuration: Int = getColumnIndex(_cursor, "duration")
    val _cursorIndexOfPreview: Int = getColumnIndex(_cursor, "preview")
    val _cursorIndexOfUrls: Int = getColumnIndex(_cursor, "urls")
    val _cursorIndexOfTitle: Int = getColumnIndex(_cursor, "title")
    val _cursorIndexOfOwner: Int = getColumnIndex(_cursor, "owner")
    val _cursorIndexOfRecentlyWatchedNum: Int = getColumnIndex(_cursor, "recentlyWatchedNum")
    val _cursorIndexOfHasAccess: Int = getColumnIndex(_cursor, "hasAccess")
    val _cursorIndexOfWidth: Int = getColumnIndex(_cursor, "width")
    val _cursorIndexOfHeight: Int = getColumnIndex(_cursor, "height")
    val _cursorIndexOfAccessLastUpdateTime: Int = getColumnIndex(_cursor, "accessLastUpdateTime")
    val _cursorIndexOfAccessAllowedEndTime: Int = getColumnIndex(_cursor, "accessAllowedEndTime")
    val _cursorIndexOfAccessStatus: Int = getColumnIndex(_cursor, "accessStatus")
    val _cursorIndexOfGen: Int = getColumnIndex(_cursor, "gen")
    val _tmpId: Long = if (_cursorIndexOfId == -1) 0 else _cursor.getLong(_cursorIndexOfId)
    val _tmpServerId: String? = if (_cursorIndexOfServerId == -1 || _cursor.isNull(_cursorIndexOfServerId)) null else _cursor.getString(_cursorIndexOfServerId)
    val _tmpBlog: Long? = if (_cursorIndexOfBlog == -1 || _cursor.isNull(_cursorIndexOfBlog)) null else _cursor.getLong(_cursorIndexOfBlog)
    val _tmpPost: Long? = if (_cursorIndexOfPost == -1 || _cursor.isNull(_cursorIndexOfPost)) null else _cursor.getLong(_cursorIndexOfPost)
    val _tmpMessage: Long? = if (_cursorIndexOfMessage == -1 || _cursor.isNull(_cursorIndexOfMessage)) null else _cursor.getLong(_cursorIndexOfMessage)
    val _tmpVideoId: String? = if (_cursorIndexOfVideoId == -1 || _cursor.isNull(_cursorIndexOfVideoId)) null else _cursor.getString(_cursorIndexOfVideoId)
    val _tmpDuration: Long = if (_cursorIndexOfDuration == -1) 0 else _cursor.getLong(_cursorIndexOfDuration)
    val _tmpPreview: String? = if (_cursorIndexOfPreview == -1 || _cursor.isNull(_cursorIndexOfPreview)) null else _cursor.getString(_cursorIndexOfPreview)
    // urls is read as text and parsed by the converter into a map keyed by string.
    val _tmpUrls = if (_cursorIndexOfUrls == -1) emptyMap() else __converters.parseVideoFileUrls(_cursor.getString(_cursorIndexOfUrls)) as Map<String, PlayerUrlType>
    val _tmpTitle: String = if (_cursorIndexOfTitle == -1) "" else _cursor.getString(_cursorIndexOfTitle)
    val _tmpOwner: Long = if (_cursorIndexOfOwner == -1) 0 else _cursor.getLong(_cursorIndexOfOwner)
    val _tmpRecentlyWatchedNum: Int?
    if (_cursorIndexOfRecentlyWatchedNum == -1 || _cursor.isNull(_cursorIndexOfRecentlyWatchedNum)) {
      _tmpRecentlyWatchedNum = null
    } else {
      _tmpRecentlyWatchedNum = _cursor.getInt(_cursorIndexOfRecentlyWatchedNum)
    }
    val _tmpHasAccess: Boolean
    if (_cursorIndexOfHasAccess == -1) {
      _tmpHasAccess = false
    } else {
      // hasAccess is stored as an integer, and any non-zero value counts as true.
      _tmpHasAccess = _cursor.getInt(_cursorIndexOfHasAccess) != 0
    }
    val _tmpWidth: Int?
    if (_cursorIndexOfWidth == -1 || _cursor.isNull(_cursorIndexOfWidth)) {
      _tmpWidth = null
    } else {
      _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
    }
    val _tmpHeight: Int?
    if (_cursorIndexOfHeight == -1 || _cursor.isNull(_cursorIndexOfHeight)) {
      _tmpHeight = null
    } else {
      _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
    }
    val _tmpAccessLastUpdateTime: Long?
    if (_cursorIndexOfAccessLastUpdateTime == -1 || _cursor.isNull(_cursorIndexOfAccessLastUpdateTime)) {
      _tmpAccessLastUpdateTime = null
    } else {
      _tmpAccessLastUpdateTime = _cursor.getLong(_cursorIndexOfAccessLastUpdateTime)
    }
    val _tmpAccessAllowedEndTime: Long?
    if (_cursorIndexOfAccessAllowedEndTime == -1 || _cursor.isNull(_cursorIndexOfAccessAllowedEndTime)) {
      _tmpAccessAllowedEndTime = null
    } else {
      _tmpAccessAllowedEndTime = _cursor.getLong(_cursorIndexOfAccessAllowedEndTime)
    }
    val _tmpAccessStatus: MediaAccessStatus?
    if (_cursorIndexOfAccessStatus == -1) {
      _tmpAccessStatus = null
    } else {
      // An accessStatus column that is present but NULL is still passed to the converter, as null,
      // rather than given a default.
      val _tmpAccessStatus_1: String?
      _tmpAccessStatus_1 = if (_cursor.isNull(_cursorIndexOfAccessStatus)) null else _cursor.getString(_cursorIndexOfAccessStatus)
      _tmpAccessStatus = __converters.toMediaAccessStatus(_tmpAccessStatus_1)
    }
    val _item = VideoFileEntity(_tmpId, _tmpServerId, _tmpBlog, _tmpPost, _tmpMessage,
        _tmpVideoId, _tmpDuration, _tmpPreview, _tmpUrls, _tmpTitle, _tmpOwner, _tmpRecentlyWatchedNum,
        _tmpHasAccess, _tmpWidth, _tmpHeight, _tmpAccessLastUpdateTime,
        _tmpAccessAllowedEndTime, _tmpAccessStatus)
    if (_cursorIndexOfGen != -1) {
      val _tmpGen: Long
      _tmpGen = _cursor.getLong(_cursorIndexOfGen)
      _item.gen = _tmpGen
    }
    return _item
  }

  /**
   * Fills _map, keyed by Blogs._id, with the blog for each key; keys without a matching row keep
   * their current value. Columns are read by their position in the SELECT list, so the list and
   * the getX indexes must change together.
   */
  public fun fetchBlogs(_map: LongSparseArray<Blog?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      // Each chunk calls back into this method with a smaller map.
      recursiveFetchLongSparseArray(_map, false) { fetchBlogs(it) }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append(
        "SELECT `owner`,`cover`,`priceLimitsPost`,`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`,`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`,`reactionsDisabled`,`_id`,`serverId`,`gen` FROM `Blogs` WHERE `_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex = 1
    // Keys are bound in the array's index order, one placeholder each.
    for (i in 0 until _map.size()) {
      _query.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _query, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndex(_cursor, "_id")
      // Without an _id column no row can be matched to a key, so nothing is filled. The finally
      // block still closes the cursor.
      if (_cursorIndexOfId == -1) return
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
        // The containsKey check keeps rows for keys that were not asked for out of the map.
        if (_map.containsKey(_tmpKey)) {
          val _item = Blog()
          _item.localId = _cursor.getLong(0)
          _item.ownerId = _cursor.getLong(1)
          _item.postsCount = _cursor.getInt(2)
          _item.subscribersCount = _cursor.getInt(3)
          _item.followersCount = _cursor.getInt(4)
          _item.donatesCount = _cursor.getInt(5)
          val _tmpFlags: Int = _cursor.getInt(6)
          _item.attributes = Flags32(_tmpFlags, BlogFeatureFlag::class.java)
          _item.title = _cursor.getString(7)
          _item.url = _cursor.getString(8)
          _item.levelsCount = _cursor.getInt(9)
          _item.mediaCount = _cursor.getInt(10)
          val _subscriptionKind: String = _cursor.getString(11)
          // Unknown subscriptionKind text throws IllegalArgumentException, which stops the fill.
          // Entries already written stay in the map, and the finally block closes the cursor.
          val _tmpSubscriptionKind: PriceType = when (_subscriptionKind) {
            "free" -> PriceType.free
            "none" -> PriceType.none
            "paid" -> PriceType.paid
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _subscriptionKind)
          }
          _item.status = _tmpSubscriptionKind
          _item.description = _cursor.getString(12)
          _item.signedQuery = _cursor.getString(13)
          _item.teaser = _cursor.getString(14)
          _item.tags = __converters.parseListString(_cursor.getString(15)) as List<String>
          _item.isVerified = _cursor.getInt(16) != 0
          _item._id = _cursor.getLong(17)
          _item.serverId = if (_cursor.isNull(18)) null else _cursor.getString(18)
          _item.gen = _cursor.getLong(19)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills Messages by _id the same way fetchBlogs fills Blogs. It also reads an embedded donation
   * price from the last two columns.
   */
  public fun fetchMessages(_map: LongSparseArray<Message?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { fetchMessages(it) }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append(
        "SELECT `intServerId`,`price`,`currencyPrice`,`createdAt`,`previewType`,`chat`,`user`,`teaser`,`data`,`messageStats`,`state`,`flags`,`_id`,`serverId`,`gen`,`donation_price`,`donation_currency` FROM `Messages` WHERE `_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex = 1
    for (i in 0 until _map.size()) {
      _query.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _query, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndex(_cursor, "_id")
      if (_cursorIndexOfId == -1) return
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
        if (_map.containsKey(_tmpKey)) {
          // The donation object is null only when both of its columns are NULL; one non-null
          // column is enough to build it.
          val _tmpDonation: MessagePrice?
          if (_cursor.isNull(15) && _cursor.isNull(16)) {
            _tmpDonation = null
          } else {
            _tmpDonation = MessagePrice()
            _tmpDonation.price = __converters.doubleToBigDecimal(_cursor.getDouble(15))
            _tmpDonation.currency = _cursor.getString(16)
          }
          val _item = Message()
          _item.localId = _cursor.getLong(0)
          _item.price = __converters.doubleToBigDecimal(_cursor.getDouble(1))
          _item.currency = _cursor.getString(2)
          _item.createdTime = _cursor.getLong(3)
          _item.signedQuery = _cursor.getString(4)
          _item.updatedTime = _cursor.getLong(5)
          _item.chatLocalId = _cursor.getLong(6)
          _item.teaser = _cursor.getString(7)
          _item.data = _cursor.getString(8)
          _item.stats = __converters.messageStatsFromJson(_cursor.getString(9))
          _item.state = __converters.toMessageState(_cursor.getString(10))
          val _tmpFlags: Int = _cursor.getInt(11)
          _item.flags = Flags32(_tmpFlags, MessageFlags::class.java)
          _item._id = _cursor.getLong(12)
          _item.serverId = if (_cursor.isNull(13)) null else _cursor.getString(13)
          _item.gen = _cursor.getLong(14)
          _item.priceInfo = _tmpDonation
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills _map, keyed by a user's _id, with that user's avatar photo, joining Users to Photos on
   * the avatar column. The key comes from the junction's _id at position 10, not from the photo's
   * own _id at position 7. A user whose avatar matches no photo produces no row and keeps its
   * current value.
   */
  public fun fetchUserAvatars(_map: LongSparseArray<PhotoEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { fetchUserAvatars(it) }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append(
        "SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight` AS `cachedHeight`,`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS `accentColor`,`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`,`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`,`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex = 1
    for (i in 0 until _map.size()) {
      _query.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _query, false)
    try {
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(10)
        if (_map.containsKey(_tmpKey)) {
          // url can be NULL; in that case null is passed to the constructor.
          val _item = PhotoEntity(if (_cursor.isNull(0)) null else _cursor.getString(0))
          _item.width = _cursor.getInt(1)
          _item.height = _cursor.getInt(2)
          _item.isDownloaded = _cursor.getInt(3) != 0
          _item.sizeBytes = _cursor.getInt(4)
          _item.isBlurred = _cursor.getInt(5) != 0
          _item.updatedAt = _cursor.getLong(6)
          _item._id = _cursor.getLong(7)
          _item.serverId = if (_cursor.isNull(8)) null else _cursor.getString(8)
          _item.gen = _cursor.getLong(9)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills Posts by _id the same way, reading 25 columns by position, 0 to 24.
   */
  public fun fetchPosts(_map: LongSparseArray<Post?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { fetchPosts(it) }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append(
        "SELECT `blogServerId`,`blog`,`user`,`hasAccess`,`isPublished`,`isPinned`,`publishTime`,`currencyPrices`,`reacted`,`reactions`,`reactionsDisabled`,`signedQuery`,`numId`,`title`,`subscriptionLevel`,`isCommentsDenied`,`createdAt`,`postTeaserData`,`postData`,`comments`,`advertiserInfo`,`headlines`,`_id`,`serverId`,`gen` FROM `Posts` WHERE `_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex = 1
    for (i in 0 until _map.size()) {
      _query.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _query, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndex(_cursor, "_id")
      if (_cursorIndexOfId == -1) return
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
        if (_map.containsKey(_tmpKey)) {
          val _item = Post()
          _item.blogServerId = if (_cursor.isNull(0)) null else _cursor.getString(0)
          _item.blog = _cursor.getLong(1)
          _item.user = _cursor.getLong(2)
          _item.hasAccess = _cursor.getInt(3) != 0
          _item.isPublished = _cursor.getInt(4) != 0
          _item.isPinned = _cursor.getInt(5) != 0
          _item.publishTime = _cursor.getLong(6)
          _item.mediaMap = __converters.parseCurrencyPrices(_cursor.getString(7))
          // reacted may be NULL, and then null reaches the converter.
          _item.reaction = __converters.toReactionType(if (_cursor.isNull(8)) null else _cursor.getString(8))
          _item.reactions = __converters.parseReactions(_cursor.getString(9))
          _item.reactionsDisabled = _cursor.getInt(10) != 0
          _item.signedQuery = _cursor.getString(11)
          _item.numId = _cursor.getLong(12)
          _item.title = if (_cursor.isNull(13)) null else _cursor.getString(13)
          _item.subscriptionLevelId = if (_cursor.isNull(14)) null else _cursor.getLong(14)
          _item.isCommentsDenied = _cursor.getInt(15) != 0
          _item.createdAt = _cursor.getLong(16)
          _item.postTeaserData = _cursor.getString(17)
          _item.postData = _cursor.getString(18)
          _item.commentsCnt = _cursor.getLong(19)
          _item.advertiserInfo = if (_cursor.isNull(20)) null else _cursor.getString(20)
          _item.attachments = __converters.parseHeadlines(_cursor.getString(21))
          _item._id = _cursor.getLong(22)
          _item.serverId = if (_cursor.isNull(23)) null else _cursor.getString(23)
          _item.gen = _cursor.getLong(24)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills Users by _id the same way, reading eight columns by position.
   */
  public fun fetchUsers(_map: LongSparseArray<User?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bind-argument limit.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { fetchUsers(it) }
      return
    }
    val _stringBuilder = StringBuilder()
    _stringBuilder.append(
        "SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex = 1
    for (i in 0 until _map.size()) {
      _query.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _query, false)
    try {
      val _cursorIndexOfId: Int = getColumnIndex(_cursor, "_id")
      if (_cursorIndexOfId == -1) return
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
        if (_map.containsKey(_tmpKey)) {
          val _item = User()
          _item.localId = _cursor.getLong(0)
          _item.name = _cursor.getString(1)
          _item.avatarUrl = _cursor.getString(2)
          _item.isBlocked = _cursor.getInt(3) != 0
          _item.isVerified = _cursor.getInt(4) != 0
          _item._id = _cursor.getLong(5)
          _item.serverId = if (_cursor.isNull(6)) null else _cursor.getString(6)
          _item.gen = _cursor.getLong(7)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the local _id of a file with this serverId that has a recentlyWatchedNum, or null when
   * there is none; files without a number are not found. With several matches, the first row the
   * cursor returns is used.
   */
  public fun findIdByServerId(fileServerId: String): Long? {
    val _sql: String = "SELECT _id FROM VideoFiles WHERE serverId = ? AND recentlyWatchedNum IS NOT NULL"
    val _argsCount: Int = 1
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argsCount)
    val _argIndex: Int = 1
    _query.bindString(_argIndex, fileServerId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    try {
      return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getLong(0) else null
    } finally {
      _cursor.close()
      _query.release()
    }
  }

  /**
   * Returns the highest recentlyWatchedNum, or null when no file has one. max over no rows yields
   * a single NULL row, which the isNull check turns into null.
   */
  public fun maxRecentlyWatchedNum(): Int? {
    val _sql: String = "SELECT max(recentlyWatchedNum) FROM VideoFiles WHERE recentlyWatchedNum IS NOT NULL"
    val _argsCount: Int = 0
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argsCount)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    try {
      return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
    } finally {
      _cursor.close()
      _query.release()
    }
  }

  /**
   * Numbers each queued file in the queue's _id order, starting one past maxRecentlyWatchedNum, or
   * at 0 when that is null, and then empties the queue. Returns the last number used, or the input
   * unchanged when the queue is empty. Example: input null with three queued files gives 0, 1 and
   * 2 and returns 2; input 9 with one file gives 10. The callers shown wrap it in a transaction
   * together with the maximum read.
   */
  public fun applyPendingRecentlyWatched(maxRecentlyWatchedNum: Int?): Int? {
    var _lastNum: Int? = maxRecentlyWatchedNum
    val _sql: String = "SELECT * FROM VideoFilesRecentlyWatchedPendingUpdate ORDER BY _id"
    val _argsCount: Int = 0
    val _query: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argsCount)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _query, false)
    // The whole queue is read into a list, and the cursor is closed before any update runs.
    val _result: ArrayList<VideoFileRecentlyWatchedPendingUpdateEntity> = try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "file")
      val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
      val _list = ArrayList<VideoFileRecentlyWatchedPendingUpdateEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
        val _tmpFileId: Long = _cursor.getLong(_cursorIndexOfFileId)
        val _item = VideoFileRecentlyWatchedPendingUpdateEntity(_tmpId, _tmpFileId)
        _item.gen = _cursor.getLong(_cursorIndexOfGen)
        _list.add(_item)
      }
      _list
    } finally {
      _cursor.close()
      _query.release()
    }
    if (!_result.isEmpty()) {
      // Pending files get consecutive numbers after the current maximum.
      for (entity in _result) {
        // A file queued twice is updated twice and keeps the later number, so the earlier number
        // goes unused.
        val _num: Int = if (_lastNum == null) 0 else _lastNum + 1
        val fileId: Long = entity.fileId
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfSetRecentlyWatchedNumById.acquire()
        _stmt.bindLong(1, _num.toLong())
        _stmt.bindLong(2, fileId)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfSetRecentlyWatchedNumById.release(_stmt)
        }
        _lastNum = _num
      }
      // This runs once, after the loop, and only when something was queued.
      __db.assertNotSuspendingTransaction()
      val _stmt = __preparedStmtOfDeletePendingUpdates.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeletePendingUpdates.release(_stmt)
      }
      return _lastNum
    }
    return _lastNum
  }

  /**
   * Flushes the pending queue inside one transaction without numbering any other file. The last
   * number used is discarded.
   */
  public fun runPendingRecentlyWatchedUpdate() {
    __db.beginTransaction()
    try {
      applyPendingRecentlyWatched(maxRecentlyWatchedNum())
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the raw query and returns the integer in the first column of its first row, or 0 when
   * there is no row. The query itself decides what that number means.
   */
  public override fun executeUpdate(rawQuery: SimpleSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, rawQuery, false)
    try {
      return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
    }
  }

  /**
   * The entity must be a VideoFileEntity; any other Entity fails the cast with ClassCastException
   * before a transaction starts.
   */
  public override fun insertRow(entity_: Entity): Long {
        val entity = entity_ as VideoFileEntity
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertAdapterOfVideoFileEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Maps every row through readVideoFile, so a query that selects only some columns still yields
   * entities, with defaults for the rest. The list is sized to the cursor's row count.
   */
  public override fun queryRows(rawQuery: SimpleSQLiteQuery): ArrayList<VideoFileEntity> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, rawQuery, false)
    try {
      val _result = ArrayList<VideoFileEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(readVideoFile(_cursor))
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Only the first row is read; an empty result gives null.
   */
  public override fun queryRow(rawQuery: SimpleSQLiteQuery): VideoFileEntity? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, rawQuery, false)
    try {
      return if (_cursor.moveToFirst()) readVideoFile(_cursor) else null
    } finally {
      _cursor.close()
    }
  }

  /**
   * Follows the same cast rule as insertRow. The result is whatever the update adapter's handle
   * reports.
   */
  public override fun updateRow(entity_: Entity): Int {
        val entity = entity_ as VideoFileEntity
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Int = __updateAdapterOfVideoFileEntity.handle(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Recently watched videos, latest first (a larger recentlyWatchedNum is more recent), as pages.
   */
  public fun getRecentlyWatchedAllVideosPagingSource(): VideoFilePagingSource {
    val _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM VideoFiles WHERE recentlyWatchedNum IS NOT NULL ORDER BY recentlyWatchedNum DESC",
        0
    )
    // Besides VideoFiles, the table array names Blogs, Posts, Messages, Users and Photos, the
    // tables the fetch methods read. This query binds no arguments.
    return VideoFilePagingSource(
        this, _statement, __db,
        arrayOf("Blogs", "Posts", "Messages", "Users", "Photos", "VideoFiles"),
        0
    )
  }

  /**
   * Videos whose download is in [state], as pages.
   */
  public fun getAllDownloadedVideosPagingSource(state: DownloadState): VideoFilePagingSource {
    // An inner join on serverId. Files without a serverId never appear, and a file with several
    // DownloadFiles rows in this state appears once per such row.
    val _statement = RoomSQLiteQuery.acquire(
        "SELECT v.* FROM VideoFiles v JOIN DownloadFiles d on v.serverId = d.serverId WHERE d.state = ?",
        1
    )
    // The state is bound as its enum name, through syncStateToString.
    _statement.bindString(1, syncStateToString(state))
    // DownloadFiles is added to the table array because the query joins it.
    return VideoFilePagingSource(
        this, _statement, __db,
        arrayOf("Blogs", "Posts", "Messages", "Users", "Photos", "VideoFiles", "DownloadFiles"),
        1
    )
  }

  public companion object {
    /**
     * Maps each DownloadState to the string of its own name, for example IN_PROGRESS to
     * "IN_PROGRESS", the form that getAllDownloadedVideosPagingSource compares with
     * DownloadFiles.state. Any other value throws IllegalArgumentException.
     */
    @JvmStatic
    public fun syncStateToString(_value: DownloadState): String {
      val _result: String
      _result = when (_value) {
        DownloadState.NONE -> "NONE"
        DownloadState.IN_PROGRESS -> "IN_PROGRESS"
        DownloadState.SUCCESS -> "SUCCESS"
        DownloadState.FAIL -> "FAIL"
        else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value)
      }
      return _result
    }
  }
}
