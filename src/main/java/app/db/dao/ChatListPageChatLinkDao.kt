/*
 * Reads and writes ChatListPageChatLink rows through Room, and fills caches of Messages, user
 * avatar Photos, Users and Blogs by local id. Each single-row write runs one adapter call inside
 * its own transaction. The raw query methods turn cursor rows into links through fromCursor. The
 * four load methods share one pattern: the caller passes a LongSparseArray whose keys are the
 * wanted ids, the method builds an IN query with one bound argument per key, and it writes each
 * matching row back into that same map under its key.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import entity.Entity

import app.db.query.TableInsertAdapter

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import app.db.query.DatabaseConfig
import android.database.Cursor
import app.database.Converters
import androidx.room.RoomDatabase
import app.storage2.Flags32
import app.download.AppHelpers
import app.entity.links.ChatListPageChatLink
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.PriceType
import app.cache.entities.User
import androidx.collection.LongSparseArray
import androidx.sqlite.db.SimpleSQLiteQuery
import app.core.StringUtils
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice

class ChatListPageChatLinkDao(
    __db: AppDatabase
) : BaseEntityDao<ChatListPageChatLink>("ChatListPageChatLink") {
  /**
   * Every transaction and query in this class goes through this database, which the constructor
   * supplies.
   */
  @JvmField
  val __db: RoomDatabase

  /**
   * Turns stored doubles, JSON and text into the typed fields of the loaded entities.
   */
  @JvmField
  val __Converters: Converters

  @JvmField
  val __insertAdapterOfChatListPageChatLink: TableInsertAdapter

  @JvmField
  val __deleteAdapterOfChatListPageChatLink: DatabaseConfig

  @JvmField
  val __updateAdapterOfChatListPageChatLink: DatabaseConfig

  /**
   * The adapters are built once per DAO and reused by every write call.
   */
  init {
    this.__db = __db
    this.__Converters = Converters
    // The shared adapter classes pick their statement by the case index
    this.__insertAdapterOfChatListPageChatLink = TableInsertAdapter(__db, 12)
    this.__deleteAdapterOfChatListPageChatLink = DatabaseConfig(__db, false, 15)
    this.__updateAdapterOfChatListPageChatLink = DatabaseConfig(__db, false, 16)
  }

  /**
   * The cast fails with ClassCastException for any other Entity type, before a transaction opens.
   * If insertAndReturnId throws, setTransactionSuccessful is skipped, so endTransaction rolls the
   * insert back and the exception propagates.
   */
  override fun insertRow(item_: Entity): Long {
        val item = item_ as ChatListPageChatLink
    // Room throws here if the call comes from inside a coroutine-based transaction, which this
    // blocking code cannot join.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    return try {
      val _result: Long = __insertAdapterOfChatListPageChatLink.insertAndReturnId(item)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Uses the same transaction shape as insertRow and returns the count reported by the delete
   * adapter's handle.
   */
  override fun deleteRow(item_: Entity): Int {
        val item = item_ as ChatListPageChatLink
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    return try {
      val _total: Int = __deleteAdapterOfChatListPageChatLink.handle(item)
      __db.setTransactionSuccessful()
      _total
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Uses the same transaction shape as deleteRow, but with the update adapter.
   */
  override fun updateRow(item_: Entity): Int {
        val item = item_ as ChatListPageChatLink
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    return try {
      val _total: Int = __updateAdapterOfChatListPageChatLink.handle(item)
      __db.setTransactionSuccessful()
      _total
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs any caller-built query and maps every row, so the query may select any subset of the
   * columns fromCursor knows. An empty result gives an empty list, and the cursor is closed even
   * when mapping throws.
   */
  override fun queryRows(query: SimpleSQLiteQuery): ArrayList<ChatListPageChatLink> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false)
    return try {
      // Sizing the list from getCount avoids regrowing it while rows are added.
      val _result: ArrayList<ChatListPageChatLink> = ArrayList<ChatListPageChatLink>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: ChatListPageChatLink
        _item = fromCursor(_cursor)
        _result.add(_item)
      }
      _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Only the first row is mapped; extra rows are ignored and an empty result yields null.
   */
  override fun queryRow(query: SimpleSQLiteQuery): ChatListPageChatLink? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false)
    return try {
      val _result: ChatListPageChatLink?
      if (_cursor.moveToFirst()) {
        _result = fromCursor(_cursor)
      } else {
        _result = null
      }
      _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Runs the SQL as a plain query with no transaction. It returns the first column of the first
   * row as an Int, or 0 when no rows come back, so a count appears only if the SQL itself selects
   * one.
   */
  override fun executeUpdate(query: SimpleSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false)
    return try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      _result
    } finally {
      _cursor.close()
    }
  }

  override fun createEntity(): ChatListPageChatLink {
    return ChatListPageChatLink()
  }

  /**
   * Fills the map in place; callers pre-seed it with the wanted message ids as keys.
   */
  fun loadMessages(map: LongSparseArray<Message?>) {
    if (map.isEmpty()) {
      return
    }
    // Large key sets are loaded in batches
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) {
          loadMessages(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringUtils.newBuilder("SELECT `intServerId`,`price`,`currencyPrice`,`createdAt`,`previewType`,`chat`,`user`,`teaser`,`data`,`messageStats`,`state`,`flags`,`_id`,`serverId`,`gen`,`donation_price`,`donation_currency` FROM `Messages` WHERE `_id` IN (")
    // The returned count sizes the statement's argument slots, so it must equal the number of keys
    // bound in the loop below.
    val _inputSize: Int = AppHelpers.appendKeyedValue(map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    // SQLite arguments are 1-based. With keys {7, 9}, the loop binds 7 at index 1 and 9 at index
    // 2.
    var _argIndex = 1
    for (i in 0 until map.size()) {
      // Binds the key at i and returns the next argument index
      _argIndex = AppHelpers.writeFieldAndSum(map, i, _stmt, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      // Without an _id column in the result nothing can be matched, so the map is left untouched.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // Rows whose id was not requested are skipped. A requested id with no row keeps its
        // previous value.
        if (!map.containsKey(_tmpKey)) {
          continue
        }
        val _tmpPriceInfo: MessagePrice?
        if (_cursor.isNull(15) && _cursor.isNull(16)) {
          _tmpPriceInfo = null
        } else {
          val _tmp_2: MessagePrice = MessagePrice()
          val _tmp_3: Double = _cursor.getDouble(15)
          _tmp_2.price = __Converters.doubleToBigDecimal(_tmp_3)
          _tmp_2.currency = _cursor.getString(16)
          _tmpPriceInfo = _tmp_2
        }
        // Columns are read by position, so each index here must follow the SELECT list order;
        // inserting a column shifts every later index.
        val _item_1: Message = Message()
        _item_1.localId = _cursor.getLong(0)
        val _tmp_4: Double = _cursor.getDouble(1)
        _item_1.price = __Converters.doubleToBigDecimal(_tmp_4)
        _item_1.currency = _cursor.getString(2)
        _item_1.createdTime = _cursor.getLong(3)
        _item_1.signedQuery = _cursor.getString(4)
        _item_1.updatedTime = _cursor.getLong(5)
        _item_1.chatLocalId = _cursor.getLong(6)
        _item_1.teaser = _cursor.getString(7)
        _item_1.data = _cursor.getString(8)
        _item_1.stats = __Converters.messageStatsFromJson(_cursor.getString(9))
        _item_1.state = __Converters.toMessageState(_cursor.getString(10))
        val _tmp_5: Int = _cursor.getInt(11)
        // The stored 32-bit int is wrapped with MessageFlags as its flag type.
        _item_1.flags = Flags32(_tmp_5, MessageFlags::class.java)
        _item_1._id = _cursor.getLong(12)
        // Only serverId gets an explicit null check; the other text columns go straight through
        // getString.
        val _tmp_6: String?
        if (_cursor.isNull(13)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getString(13)
        }
        _item_1.serverId = _tmp_6
        _item_1.gen = _cursor.getLong(14)
        _item_1.priceInfo = _tmpPriceInfo
        // Replaces the seeded value for this key; a second row with the same id would overwrite
        // the first.
        map.put(_tmpKey, _item_1)
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys are user ids, not photo ids. The join follows each user's avatar column into Photos and
   * stores the photo under the user's id, so users with no matching photo get no row.
   */
  fun loadAvatars(map: LongSparseArray<PhotoEntity?>) {
    if (map.isEmpty()) {
      return
    }
    // Large key sets are loaded in batches
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) {
          loadAvatars(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringUtils.newBuilder("SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight` AS `cachedHeight`,`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS `accentColor`,`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`,`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`,`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN (")
    val _inputSize: Int = AppHelpers.appendKeyedValue(map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex = 1
    for (i in 0 until map.size()) {
      _argIndex = AppHelpers.writeFieldAndSum(map, i, _stmt, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      while (_cursor.moveToNext()) {
        // The user id of the junction row is the last column
        val _tmpKey: Long = _cursor.getLong(10)
        if (!map.containsKey(_tmpKey)) {
          continue
        }
        val _tmpUrl: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
        val _item_1: PhotoEntity = PhotoEntity(_tmpUrl)
        _item_1.width = _cursor.getInt(1)
        _item_1.height = _cursor.getInt(2)
        val _tmp_1: Int = _cursor.getInt(3)
        // Stored integers become booleans by comparing with zero, so any non-zero value counts as
        // true.
        _item_1.isDownloaded = _tmp_1 != 0
        _item_1.sizeBytes = _cursor.getInt(4)
        val _tmp_3: Int = _cursor.getInt(5)
        _item_1.isBlurred = _tmp_3 != 0
        _item_1.updatedAt = _cursor.getLong(6)
        _item_1._id = _cursor.getLong(7)
        val _tmp_4: String?
        if (_cursor.isNull(8)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(8)
        }
        _item_1.serverId = _tmp_4
        _item_1.gen = _cursor.getLong(9)
        map.put(_tmpKey, _item_1)
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Same batching and binding pattern as loadMessages, with user ids as keys.
   */
  fun loadUsers(map: LongSparseArray<User?>) {
    if (map.isEmpty()) {
      return
    }
    // Large key sets are loaded in batches
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) {
          loadUsers(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringUtils.newBuilder("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
    val _inputSize: Int = AppHelpers.appendKeyedValue(map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex = 1
    for (i in 0 until map.size()) {
      _argIndex = AppHelpers.writeFieldAndSum(map, i, _stmt, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        if (!map.containsKey(_tmpKey)) {
          continue
        }
        val _item_1: User = User()
        _item_1.localId = _cursor.getLong(0)
        _item_1.name = _cursor.getString(1)
        _item_1.avatarUrl = _cursor.getString(2)
        val _tmp_1: Int = _cursor.getInt(3)
        _item_1.isBlocked = _tmp_1 != 0
        val _tmp_3: Int = _cursor.getInt(4)
        _item_1.isVerified = _tmp_3 != 0
        _item_1._id = _cursor.getLong(5)
        val _tmp_4: String?
        if (_cursor.isNull(6)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(6)
        }
        _item_1.serverId = _tmp_4
        _item_1.gen = _cursor.getLong(7)
        map.put(_tmpKey, _item_1)
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Same batching and binding pattern as loadMessages, with blog ids as keys.
   */
  fun loadBlogs(map: LongSparseArray<Blog?>) {
    if (map.isEmpty()) {
      return
    }
    // Large key sets are loaded in batches
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) {
          loadBlogs(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringUtils.newBuilder("SELECT `owner`,`cover`,`priceLimitsPost`,`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`,`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`,`reactionsDisabled`,`_id`,`serverId`,`gen` FROM `Blogs` WHERE `_id` IN (")
    val _inputSize: Int = AppHelpers.appendKeyedValue(map, _stringBuilder, ")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex = 1
    for (i in 0 until map.size()) {
      _argIndex = AppHelpers.writeFieldAndSum(map, i, _stmt, _argIndex, _argIndex, 1)
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        if (!map.containsKey(_tmpKey)) {
          continue
        }
        val _item_1: Blog = Blog()
        _item_1.localId = _cursor.getLong(0)
        _item_1.ownerId = _cursor.getLong(1)
        _item_1.postsCount = _cursor.getInt(2)
        _item_1.subscribersCount = _cursor.getInt(3)
        _item_1.followersCount = _cursor.getInt(4)
        _item_1.donatesCount = _cursor.getInt(5)
        val _tmp_1: Int = _cursor.getInt(6)
        // The stored int is wrapped with BlogFeatureFlag as its flag type.
        _item_1.attributes = Flags32(_tmp_1, BlogFeatureFlag::class.java)
        _item_1.title = _cursor.getString(7)
        _item_1.url = _cursor.getString(8)
        _item_1.levelsCount = _cursor.getInt(9)
        _item_1.mediaCount = _cursor.getInt(10)
        val _tmp_3: String = _cursor.getString(11)
        // Any text other than the three listed values throws IllegalArgumentException. That ends
        // the whole load after the cursor closes, and entries already put in this pass stay in the
        // map.
        val _tmpPriceType: PriceType = when (_tmp_3) {
          "free" -> PriceType.free
          "none" -> PriceType.none
          "paid" -> PriceType.paid
          else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_3)
        }
        _item_1.subscriptionKind = _tmpPriceType
        _item_1.description = _cursor.getString(12)
        _item_1.signedQuery = _cursor.getString(13)
        _item_1.teaser = _cursor.getString(14)
        // The stored text is parsed into a list through Converters.parseListString.
        _item_1.tags = __Converters.parseListString(_cursor.getString(15))
        val _tmp_5: Int = _cursor.getInt(16)
        _item_1.isVerified = _tmp_5 != 0
        _item_1._id = _cursor.getLong(17)
        val _tmp_6: String?
        if (_cursor.isNull(18)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getString(18)
        }
        _item_1.serverId = _tmp_6
        // The rows of each batch are matched by the _id column found above, not by position.
        _item_1.gen = _cursor.getLong(19)
        map.put(_tmpKey, _item_1)
      }
    } finally {
      _cursor.close()
    }
  }

  companion object {
    @JvmStatic
    fun fromCursor(__cursor: Cursor): ChatListPageChatLink {
      val _idCursorIndex: Int = getColumnIndex(__cursor, "_id")
      val _positionCursorIndex: Int = getColumnIndex(__cursor, "position")
      val _parentCursorIndex: Int = getColumnIndex(__cursor, "parent")
      val _childCursorIndex: Int = getColumnIndex(__cursor, "child")
      val _genCursorIndex: Int = getColumnIndex(__cursor, "gen")
      val _item: ChatListPageChatLink = ChatListPageChatLink()
      if (_idCursorIndex != -1) {
        _item.id = __cursor.getLong(_idCursorIndex)
      }
      if (_positionCursorIndex != -1) {
        _item.position = __cursor.getInt(_positionCursorIndex)
      }
      if (_parentCursorIndex != -1) {
        _item.parent = __cursor.getLong(_parentCursorIndex)
      }
      if (_childCursorIndex != -1) {
        _item.child = __cursor.getLong(_childCursorIndex)
      }
      if (_genCursorIndex != -1) {
        _item.gen = __cursor.getLong(_genCursorIndex)
      }
      return _item
    }
  }
}
