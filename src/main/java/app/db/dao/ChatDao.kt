/*
 * Maps the Chats table, and the rows a chat points at, between SQLite and entity objects using
 * Room's cursor and statement helpers. Generic single-table reads go through readChat, which
 * copies whichever columns the cursor has. The lookup methods instead resolve every column by name
 * up front and rebuild the same Chat and optional ChatSettings inline. The relation lookups run in
 * two passes: first they gather user, blog and last-message keys into LongSparseArrays holding
 * null values, then loadUsers, loadPhotos, loadBlogs and loadMessages replace those nulls, and
 * finally each ChatWithRelations is built from the filled maps. Inserts, updates,
 * updateLastMessage and the relation lookups each run inside a database transaction, and most
 * entry points assert they are off the main thread.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.Chat
import app.cache.entities.ChatSettings
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.PriceType
import app.cache.entities.SubscriptionKind
import app.cache.entities.User
import androidx.sqlite.db.SimpleSQLiteQuery
import app.database.Converters
import app.download.AppHelpers
import app.storage2.Flags32
import androidx.room.util.appendPlaceholders
import app.video.ChatWithRelations
import entity.Entity
import androidx.collection.LongSparseArray
import app.db.query.DatabaseConfig
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice

/**
 * The string "Chats" is handed to BaseEntityDao, and the database instance serves every query,
 * compiled statement and transaction in this class.
 */
class ChatDao(val database: AppDatabase_Impl) : BaseEntityDao<Chat>("Chats") {

	/**
	 * Shared converter object used by loadMessages and loadBlogs to turn stored doubles into
	 * BigDecimal, decode stats and state from text, and split a text column into a list of
	 * strings.
	 */
	private val converters = Converters

	/**
	 * Kotlin runs property initialisers and init blocks in declaration order, so this adapter is
	 * built before the init block and the two adapters below are built after it.
	 */
	private val insertAdapter = MultiTableInsertAdapter(this, database)

	init {
		DatabaseConfig(database, false, 17)
	}

	/**
	 * Used only by updateRow, which returns the value of handle as its updated-row count.
	 */
	private val updateAdapter = EntityUpdateAdapters(this, database)

	private val deleteAdapter = PostsSqlStatement(database, 1)

	/**
	 * Returns a new empty Chat, the entity type this DAO reads and writes.
	 */
	override fun createEntity(): Entity {
		return Chat()
	}

	override fun insertRow(entity: Entity): Long {
		// The cast throws ClassCastException for any entity that is not a Chat, before a
		// transaction is opened.
		val chat = entity as Chat
		database.assertNotMainThread()
		// If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
		// the finally block rolls the insert back.
		database.beginTransaction()
		try {
			// The row id from the insert adapter is returned only after the transaction is marked
			// successful.
			val rowId = insertAdapter.insertAndReturnId(chat)
			database.setTransactionSuccessful()
			return rowId
		} finally {
			database.endTransaction()
		}
	}

	override fun updateRow(entity: Entity): Int {
		// As in insertRow, a non-Chat entity fails the cast before any database work starts.
		val chat = entity as Chat
		database.assertNotMainThread()
		// Failure inside handle skips setTransactionSuccessful, so endTransaction rolls the update
		// back and the exception reaches the caller.
		database.beginTransaction()
		try {
			val updatedRows = updateAdapter.handle(chat)
			database.setTransactionSuccessful()
			return updatedRows
		} finally {
			database.endTransaction()
		}
	}

	/**
	 * Runs the statement through a cursor and returns column 0 of the first row as an Int, or 0
	 * when nothing comes back. No transaction is opened here.
	 */
	override fun executeUpdate(query: SimpleSQLiteQuery): Int {
		this.database.assertNotMainThread()
		val cursor = query(this.database, query, false)
		try {
			// Only the first row's first column counts; any further rows or columns are ignored.
			if (cursor.moveToFirst()) {
				return cursor.getInt(0)
			}
			return 0

		} finally {
			cursor.close()
		}
	}


	/**
	 * Every row of the query is mapped through readChat, so a partial projection still works. An
	 * empty result gives an empty list.
	 */
	override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
		this.database.assertNotMainThread()
		val cursor = query(this.database, query, false)

		try {
			val db = cursor
			// Capacity is taken from the cursor's count so the list need not grow while rows are
			// added.
			val result = ArrayList<Entity>(db.getCount())
			while (db.moveToNext()) {
				result.add(readChat(db))

			}
			return result

		} finally {
			cursor.close()
		}
	}

	/**
	 * Maps only the first row through readChat, or returns null when the query yields nothing. Any
	 * further rows are ignored.
	 */
	override fun queryRow(query: SimpleSQLiteQuery): Entity? {
		this.database.assertNotMainThread()
		val cursor = query(this.database, query, false)

		val result: Entity?
		try {
			val db = cursor
			// The result is computed inside try so the cursor is closed in finally before it is
			// returned.
			if (db.moveToFirst()) {
				result = readChat(db)
			} else {
				result = null
			}
		} finally {
			cursor.close()

		}
		return result
	}


	/**
	 * Helpers that need no DAO state: text conversion for SubscriptionKind, cursor-to-Chat
	 * mapping, and the SQL recomputation of a chat's lastMessage.
	 */
	companion object ChatRelation {

		/**
		 * Преобразование [SubscriptionKind] в текст
		 */
		fun relationKindToString(dao: ChatDao, relationKind: SubscriptionKind): String {
			// Each of the four values maps to its lowercase name, the same strings
			// stringToRelationKind accepts, so a value written by one is read back by the other.
			return when (relationKind) {

				SubscriptionKind.none -> "none"

				SubscriptionKind.paid -> "paid"

				SubscriptionKind.follow -> "follow"

				SubscriptionKind.level -> "level"

				else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $relationKind")

			}
		}

		/**
		 * Преобразование текста в [SubscriptionKind]
		 */
		fun stringToRelationKind(value: String): SubscriptionKind {
			// Matching is exact and case-sensitive: "Follow" or " paid" falls to else and throws
			// IllegalArgumentException, which every Chat reader in this class lets propagate.
			return when (value) {

				"follow" -> SubscriptionKind.follow

				"none" -> SubscriptionKind.none

				"paid" -> SubscriptionKind.paid

				"level" -> SubscriptionKind.level

				else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")

			}
		}

		/**
		 * Преобразование курсора в [Chat]
		 */
		fun readChat(db: Cursor): Chat {
			val chat: Chat

			var chatSettings: ChatSettings? = null

			// getColumnIndex returns -1 for a column the cursor lacks, so readChat works on any
			// projection. Absent columns are skipped and leave the Chat's own defaults in place.
			val userCursorIndex = getColumnIndex(db, "user")
			val blogCursorIndex = getColumnIndex(db, "blog")
			val lastMessageCursorIndex = getColumnIndex(db, "lastMessage")
			val createdAtCursorIndex = getColumnIndex(db, "createdAt")
			val unreadMsgCountCursorIndex = getColumnIndex(db, "unreadMsgCount")
			val signedQueryCursorIndex = getColumnIndex(db, "signedQuery")
			val wsChannelCursorIndex = getColumnIndex(db, "wsChannel")
			val muteCursorIndex = getColumnIndex(db, "mute")
			val _idCursorIndex = getColumnIndex(db, "_id")
			val serverIdCursorIndex = getColumnIndex(db, "serverId")
			val genCursorIndex = getColumnIndex(db, "gen")
			val relationLevelCursorIndex = getColumnIndex(db, "relation_level")
			val relationNeedSubCursorIndex = getColumnIndex(db, "relation_needSub")
			val relationCanWriteMeCursorIndex = getColumnIndex(db, "relation_canWriteMe")
			val relationCanWriteCursorIndex = getColumnIndex(db, "relation_canWrite")
			val relationStartAtCursorIndex = getColumnIndex(db, "relation_startAt")
			val relationIsBlackListedCursorIndex = getColumnIndex(db, "relation_isBlackListed")
			val relationIsChatmateBlackListedCursorIndex = getColumnIndex(db, "relation_isChatmateBlackListed")
			val relationTypeCursorIndex = getColumnIndex(db, "relation_type")
			val relationNeedDonationCursorIndex = getColumnIndex(db, "relation_needDonation")


			// ChatSettings is built only if at least one of the nine relation_* columns is both
			// present and non-null. A row where all of them are NULL or absent gets settings =
			// null, not an empty ChatSettings.
			if ((relationLevelCursorIndex != -1 && !db.isNull(relationLevelCursorIndex))
				|| (relationNeedSubCursorIndex != -1 && !db.isNull(relationNeedSubCursorIndex))
				|| (relationCanWriteMeCursorIndex != -1 && !db.isNull(relationCanWriteMeCursorIndex))
				|| (relationCanWriteCursorIndex != -1 && !db.isNull(relationCanWriteCursorIndex))
				|| (relationStartAtCursorIndex != -1 && !db.isNull(relationStartAtCursorIndex))
				|| (relationIsBlackListedCursorIndex != -1 && !db.isNull(relationIsBlackListedCursorIndex))
				|| (relationIsChatmateBlackListedCursorIndex != -1 && !db.isNull(relationIsChatmateBlackListedCursorIndex))
				|| (relationTypeCursorIndex != -1 && !db.isNull(relationTypeCursorIndex))
				|| (relationNeedDonationCursorIndex != -1 && !db.isNull(relationNeedDonationCursorIndex))
			) {
				// Once the object exists, every present relation column is copied, including those
				// that are NULL in this row.
				chatSettings = ChatSettings()

				if (relationLevelCursorIndex != -1) {
					// NULL becomes a null field here rather than 0, because the value is read only
					// after an isNull check.
					val relationLevel = if (db.isNull(relationLevelCursorIndex)) {
						null
					} else {
						db.getLong(relationLevelCursorIndex)
					}
					chatSettings.userId = relationLevel

				}

				if (relationNeedSubCursorIndex != -1) {
					val relationNeedSub =
						if (db.isNull(relationNeedSubCursorIndex)) {
							null
						} else {
							// An unrecognised stored value throws from stringToRelationKind and
							// aborts the whole row.
							stringToRelationKind(db.getString(relationNeedSubCursorIndex))
						}
					chatSettings.role = relationNeedSub

				}

				if (relationCanWriteMeCursorIndex != -1) {
					// Booleans are stored as integers: any non-zero value reads as true and 0
					// reads as false.
					val relationCanWriteMe = (db.getInt(relationCanWriteMeCursorIndex) != 0)

					chatSettings.isBlocked = relationCanWriteMe

				}

				if (relationCanWriteCursorIndex != -1) {
					val relationCanWrite = (db.getInt(relationCanWriteCursorIndex) != 0)

					chatSettings.isNotify = relationCanWrite

				}

				if (relationStartAtCursorIndex != -1) {
					val relationStartAt =
						if (db.isNull(relationStartAtCursorIndex)) {
							null
						} else {
							db.getLong(relationStartAtCursorIndex)
						}
					chatSettings.lastReadId = relationStartAt

				}

				if (relationIsBlackListedCursorIndex != -1) {
					val relationIsBlackListed = (db.getInt(relationIsBlackListedCursorIndex) != 0)

					chatSettings.isPinned = relationIsBlackListed

				}

				if (relationIsChatmateBlackListedCursorIndex != -1) {
					val relationIsChatmateBlackListed = (db.getInt(relationIsChatmateBlackListedCursorIndex) != 0)

					chatSettings.isMutedNotification = relationIsChatmateBlackListed

				}

				if (relationTypeCursorIndex != -1) {
					// This text column is read without the isNull check used for the nullable
					// longs above.
					val relationType = db.getString(relationTypeCursorIndex)
					chatSettings.lastMessageText = relationType
				}

				if (relationNeedDonationCursorIndex != -1) {
					val relationNeedDonation = (db.getInt(relationNeedDonationCursorIndex) != 0)
					chatSettings.isDeleted = relationNeedDonation

				}

			}

			chat = Chat()

			// Each Chat field below is set only when its column is present, so a projection
			// without user leaves localId at its default.
			if (userCursorIndex != -1) {
				chat.localId = db.getLong(userCursorIndex)

			}

			if (blogCursorIndex != -1) {

				// A NULL blog id stays null instead of being read as 0.
				val blog = if (db.isNull(blogCursorIndex)) {
					null
				} else {
					db.getLong(blogCursorIndex)
				}
				chat.userId = blog

			}

			if (lastMessageCursorIndex != -1) {
				val lastMessage =
					if (db.isNull(lastMessageCursorIndex)) {
						null
					} else {
						db.getLong(lastMessageCursorIndex)
					}
				chat.ownerId = lastMessage

			}

			if (createdAtCursorIndex != -1) {

				val createdAt = db.getLong(createdAtCursorIndex)

				chat.createdTime = createdAt

			}

			if (unreadMsgCountCursorIndex != -1) {
				val unreadMsgCount = db.getInt(unreadMsgCountCursorIndex)

				chat.unreadCount = unreadMsgCount

			}

			if (signedQueryCursorIndex != -1) {
				val signedQuery = db.getString(signedQueryCursorIndex)
				chat.signedQuery = signedQuery
			}

			if (wsChannelCursorIndex != -1) {
				val wsChannel = db.getString(wsChannelCursorIndex)
				chat.wsChannel = wsChannel
			}

			// A stored 1 or any other non-zero integer sets isMuted to true.
			if (muteCursorIndex != -1) {
				val mute = (db.getInt(muteCursorIndex) != 0)

				chat.isMuted = mute

			}

			if (_idCursorIndex != -1) {
				val _id = db.getLong(_idCursorIndex)

				chat._id = _id
			}

			if (serverIdCursorIndex != -1) {
				// serverId is nullable, so NULL is kept as null rather than read as text.
				val serverId = if (!db.isNull(serverIdCursorIndex)) {
					db.getString(serverIdCursorIndex)
				} else {
					null
				}
				chat.serverId = serverId
			}

			if (genCursorIndex != -1) {
				val gen = db.getLong(genCursorIndex)

				chat.gen = gen
			}

			// settings is left null unless the check above found a non-null relation column.
			chat.settings = chatSettings

			return chat
		}

		/**
		 * Ставит чату последним самое новое сообщение без флагов из [flags].
		 * Бит 2 в [ignoreMask] означает значение flags по умолчанию (0).
		 */
		fun updateLastMessage(dao: ChatDao, chatId: Long, flags: Int, ignoreMask: Int) {
			// Bit 2 of ignoreMask overrides flags. For example, ignoreMask 2 with flags 5 gives
			// realType 0, while ignoreMask 0 with flags 5 keeps 5.
			val realType = if ((ignoreMask and 2) != 0) {
				0
			} else {
				flags
			}
			val db = dao.database
			db.assertNotMainThread()
			// The subquery picks a message id from this chat whose flag bits selected by the mask
			// are all clear. The outer UPDATE writes that id into the same chat's lastMessage.
			val _sql: String =
				"UPDATE Chats SET lastMessage = (SELECT _id FROM MESSAGES WHERE chat = ? AND (flags & ?) = 0 AND state not in ("
			val _stringBuilder: StringBuilder = StringBuilder()
			_stringBuilder.append(_sql)
			// _inputSize is 0, so appendPlaceholders adds no "?" and the clause reads "state not
			// in ()". SQLite accepts an empty list, NOT IN on it is true for every row, and so no
			// state is excluded.
			val _inputSize = 0
			appendPlaceholders(_stringBuilder, _inputSize)
			// The newest message by createdAt wins. If no message qualifies, the subquery yields
			// NULL and lastMessage is set to NULL.
			_stringBuilder.append(") ORDER BY createdAt DESC LIMIT 1) WHERE CHATS._id = ")
			_stringBuilder.append("?")
			val _sql2: String = _stringBuilder.toString()
			val _stmt = db.compileStatement(_sql2)
			// Parameters are bound by position: 1 is the chat inside the subquery, 2 is the mask,
			// and 3 + _inputSize is the chat row to update, which stays correct after the
			// placeholder list.
			var _argIndex: Int = 1
			_stmt.bindLong(_argIndex, chatId)
			_argIndex = 2
			// Example: mask 5 excludes messages with bit 0 or bit 2 set, while mask 0 makes (flags
			// & 0) = 0 hold for every message of the chat.
			_stmt.bindLong(_argIndex, realType.toLong())
			_argIndex = 3 + _inputSize
			_stmt.bindLong(_argIndex, chatId)
			// Only the execution is inside the transaction; the statement is compiled before it
			// begins.
			db.beginTransaction()
			try {
				_stmt.executeUpdateDelete()
				db.setTransactionSuccessful()
			} finally {
				db.endTransaction()
			}
		}

	}

	/**
	 * Заполняет [records] аватарами пользователей; ключ — _id пользователя
	 */
	fun loadPhotos(records: LongSparseArray<PhotoEntity?>) {
		// An empty map needs no query. Callers pass maps whose values are null placeholders to be
		// replaced.
		if (records.isEmpty()) {
			return
		}
		// Слишком большой набор ключей загружается частями
		if (records.size() > 999) {
			// recursiveFetchLongSparseArray splits the keys into batches of at most 999, runs
			// loadPhotos on each batch and copies the results back into records, which keeps each
			// IN list within 999 bound parameters.
			recursiveFetchLongSparseArray(records, false, { loadPhotos(it) })
			return
		}
		// Photos are reached through Users: each key is a Users._id whose avatar column points at
		// Photos._id. _junction._id is selected last so each photo can be matched back to its
		// user.
		val _stringBuilder = StringBuilder(
			"SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight`" + " AS `cachedHeight`," + "`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS" + " `accentColor`," + "`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`" + ",`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`," + "`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction" + " INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN ("
		)
		// The helper's return value is used as the placeholder count, so it has to equal the
		// number of arguments bound in the loop below.
		val _inputSize = AppHelpers.appendKeyedValue(records, _stringBuilder, ")")
		val _sql = _stringBuilder.toString()

		// The pooled statement is sized for _inputSize arguments.
		val _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0)
		var _argIndex = 1
		var _itemKeyIndex = 0
		// One iteration per key. writeFieldAndSum returns the next argument index, which the
		// following iteration uses.
		while (_itemKeyIndex < records.size()) {
			_argIndex = AppHelpers.writeFieldAndSum(records, _itemKeyIndex, _stmt, _argIndex, _argIndex, 1)
			_itemKeyIndex++
		}


		val _cursor = query(database, _stmt, false)
		try {
			// Index 10 is _junction._id, the eleventh selected column after the ten Photos
			// columns. It is the user key, not the photo's own _id.
			val itemIndex = 10

			while (_cursor.moveToNext()) {
				val key = _cursor.getLong(itemIndex)
				// Rows for keys outside records are skipped. A user with no avatar, or whose
				// avatar photo is missing, produces no row, so that entry stays null.
				if (records.containsKey(key)) {
					val _item_1: PhotoEntity

					val _tmpUrl_1: String?

					if (_cursor.isNull(0)) {
						_tmpUrl_1 = null

					} else {
						_tmpUrl_1 = _cursor.getString(0)

					}
					_item_1 = PhotoEntity(_tmpUrl_1)
					// Columns are read by position in SELECT order, from 0 (url) to 9 (gen), so
					// reordering the SELECT list means renumbering every read here.
					val _tmpCachedWidth: Int = _cursor.getInt(1)

					_item_1.width = _tmpCachedWidth
					val _tmpCachedHeight: Int = _cursor.getInt(2)

					_item_1.height = _tmpCachedHeight
					val _tmpMaxDimensionReached: Boolean

					val _tmp: Int = _cursor.getInt(3)
					_tmpMaxDimensionReached = (_tmp != 0)

					_item_1.isDownloaded = _tmpMaxDimensionReached
					val _tmpAccentColor: Int = _cursor.getInt(4)

					_item_1.sizeBytes = _tmpAccentColor
					val _tmpAccentColorReady: Boolean

					val _tmp_1: Int = _cursor.getInt(5)
					_tmpAccentColorReady = (_tmp_1 != 0)

					_item_1.isBlurred = _tmpAccentColorReady
					val _tmpErrorTime: Long = _cursor.getLong(6)

					_item_1.updatedAt = _tmpErrorTime
					val _tmp__id: Long = _cursor.getLong(7)

					_item_1._id = _tmp__id
					val _tmpServerId: String?

					if (_cursor.isNull(8)) {
						_tmpServerId = null

					} else {
						_tmpServerId = _cursor.getString(8)

					}

					_item_1.serverId = _tmpServerId
					val _tmpGen: Long = _cursor.getLong(9)

					_item_1.gen = _tmpGen
					// put replaces the null placeholder for this user, so after the loop each key
					// maps to its avatar or stays null.
					records.put(key, _item_1)
				}
			}

		} finally {
			_cursor.close()

		}

	}


	/**
	 * Заполняет [records] сообщениями по их _id
	 */
	fun loadMessages(records: LongSparseArray<Message?>) {
		if (records.isEmpty()) {
			return
		}
		// Слишком большой набор ключей загружается частями
		if (records.size() > 999) {
			recursiveFetchLongSparseArray(records, false, { loadMessages(it) })
			return
		}
		// Selects by Messages._id. The column order fixes the positional indices 0 to 16 used
		// below, with the two donation columns at 15 and 16.
		val _stringBuilder = StringBuilder(
			"SELECT `intServerId`,`price`,`currencyPrice`,`createdAt`,`previewType`,`chat`,`user`" + ",`teaser`,`data`,`messageStats`,`state`,`flags`,`_id`,`serverId`" + ",`gen`,`donation_price`,`donation_currency` FROM `Messages` WHERE `_id` IN ("
		)
		val _inputSize = AppHelpers.appendKeyedValue(records, _stringBuilder, ")")
		val _sql = _stringBuilder.toString()

		val _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0)
		var _argIndex = 1
		var _itemKeyIndex = 0
		while (_itemKeyIndex < records.size()) {
			_argIndex = AppHelpers.writeFieldAndSum(records, _itemKeyIndex, _stmt, _argIndex, _argIndex, 1)
			_itemKeyIndex++
		}

		val _cursor = query(database, _stmt, false)
		try {
			// _id is looked up by name. If it were missing, no row would be read and every entry
			// would stay null.
			val _itemKeyIndexCol = getColumnIndex(_cursor, "_id")
			if (_itemKeyIndexCol != -1) {
				while (_cursor.moveToNext()) {
					val _key = _cursor.getLong(_itemKeyIndexCol)

					if (records.containsKey(_key)) {
						val _item_1: Message

						var _tmpPriceInfo: MessagePrice? = null
						// Price info exists when at least one donation column (15 price, 16
						// currency) is non-null. When both are NULL, priceInfo stays null.
						if (!((_cursor.isNull(15)) && (_cursor.isNull(16)))) {
							_tmpPriceInfo = MessagePrice()
							val _tmpPrice: Double?

							_tmpPrice = _cursor.getDouble(15)
							// The shared converters turn the stored double into a BigDecimal.
							val _tmpPrice_1 = converters.doubleToBigDecimal(_tmpPrice)

							_tmpPriceInfo.price = _tmpPrice_1
							val _tmpCurrency_1 = _cursor.getString(16)

							_tmpPriceInfo.currency = _tmpCurrency_1
						}


						// The plain price and currency at columns 1 and 2 are read on every row,
						// separately from the donation pair above.
						_item_1 = Message()
						_item_1.localId = _cursor.getLong(0)
						val _tmpPrice_3: Double?
						_tmpPrice_3 = _cursor.getDouble(1)
						val _tmpPrice_2 = converters.doubleToBigDecimal(_tmpPrice_3)

						_item_1.price = _tmpPrice_2
						val _tmpCurrency = _cursor.getString(2)

						_item_1.currency = _tmpCurrency
						val _tmpCreatedAt: Long

						_tmpCreatedAt = _cursor.getLong(3)

						_item_1.createdTime = _tmpCreatedAt
						val _tmpPreviewType = _cursor.getString(4)

						_item_1.signedQuery = _tmpPreviewType
						val _tmpChat: Long
						_tmpChat = _cursor.getLong(5)

						_item_1.updatedTime = _tmpChat
						val _tmpUser: Long
						_tmpUser = _cursor.getLong(6)

						_item_1.chatLocalId = _tmpUser
						_item_1.teaser = _cursor.getString(7)
						_item_1.data = _cursor.getString(8)
						// stats and state are decoded from text by the converters. If a decode
						// throws, the exception leaves loadMessages and the finally block still
						// closes the cursor.
						_item_1.stats = converters.messageStatsFromJson(_cursor.getString(9))
						_item_1.state = converters.toMessageState(_cursor.getString(10))
						// The raw integer is wrapped in Flags32 with MessageFlags as its flag
						// type.
						_item_1.flags = Flags32(_cursor.getInt(11), MessageFlags::class.java)
						_item_1._id = _cursor.getLong(12)
						_item_1.serverId =
							if (_cursor.isNull(13)) null else _cursor.getString(
								13
							)
						
						_item_1.gen = _cursor.getLong(14)
						_item_1.priceInfo = _tmpPriceInfo
						// The loaded message replaces the null placeholder; ids with no Messages
						// row stay null.
						records.put(_key, _item_1)
					}
				}
			}
		} finally {
			_cursor.close()

		}

	}


	/**
	 * Заполняет [records] пользователями по их _id
	 */
	fun loadUsers(records: LongSparseArray<User?>) {
		if (records.isEmpty()) {
			return
		}
		// Слишком большой набор ключей загружается частями
		if (records.size() > 999) {
			recursiveFetchLongSparseArray(records, false, { loadUsers(it) })
			return
		}
		// Selects by Users._id. Indices 0 to 7 below follow this column order.
		val _stringBuilder = StringBuilder(
			"SELECT `avatar`,`name`,`email`," + "`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN ("
		)
		val _inputSize = AppHelpers.appendKeyedValue(records, _stringBuilder, ")")
		val _sql = _stringBuilder.toString()

		val _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0)
		var _argIndex = 1
		var _itemKeyIndex = 0
		while (_itemKeyIndex < records.size()) {
			_argIndex = AppHelpers.writeFieldAndSum(records, _itemKeyIndex, _stmt, _argIndex, _argIndex, 1)
			_itemKeyIndex++
		}

		val _cursor = query(database, _stmt, false)
		try {
			// As in loadMessages, the key column is found by name, and a cursor without it loads
			// nothing.
			val _itemKeyIndexCol = getColumnIndex(_cursor, "_id")
			if (_itemKeyIndexCol != -1) {
				while (_cursor.moveToNext()) {
					val _key = _cursor.getLong(_itemKeyIndexCol)
					if (records.containsKey(_key)) {
						val _item_1: User

						_item_1 = User()
						// Every field is read by position, so the SELECT list and the reads below
						// have to change together.
						_item_1.localId = _cursor.getLong(0)
						_item_1.name = _cursor.getString(1)
						_item_1.avatarUrl = _cursor.getString(2)
						val _tmpHasAvatar: Boolean

						val _tmp: Int

						// Integer columns 3 and 4 become booleans by comparing them with 0.
						_tmp = _cursor.getInt(3)

						_tmpHasAvatar = (_tmp != 0)

						_item_1.isBlocked = _tmpHasAvatar
						val _tmpBlocked: Boolean

						val _tmp_1: Int

						_tmp_1 = _cursor.getInt(4)

						_tmpBlocked = (_tmp_1 != 0)

						_item_1.isVerified = _tmpBlocked
						_item_1._id = _cursor.getLong(5)
						_item_1.serverId =
							if (_cursor.isNull(6)) null else _cursor.getString(
								6
							)
						
						_item_1.gen = _cursor.getLong(7)
						// Replaces the null placeholder. Keys with no Users row stay null.
						records.put(_key, _item_1)
					}
				}
			}
		} finally {
			_cursor.close()

		}

	}


	/**
	 * Заполняет [records] блогами по их _id
	 */
	fun loadBlogs(records: LongSparseArray<Blog?>) {
		if (records.isEmpty()) {
			return
		}
		// Слишком большой набор ключей загружается частями
		if (records.size() > 999) {
			recursiveFetchLongSparseArray(records, false, { loadBlogs(it) })
			return
		}
		// Selects by Blogs._id. The twenty columns fix indices 0 to 19 below, with _id at 17.
		val _stringBuilder = StringBuilder(
			"SELECT `owner`,`cover`,`priceLimitsPost`" + ",`priceLimitsDonation`,`priceLimitsLevel`,`maxLevelPrice`,`flags`,`title`,`blogUrl`,`subscribersCount`," + "`postsCount`,`subscriptionKind`,`description`,`signedQuery`,`socialLinks`,`allowedReactionList`" + ",`reactionsDisabled`,`_id`,`serverId`,`gen` FROM `Blogs` WHERE `_id` IN ("
		)
		val _inputSize = AppHelpers.appendKeyedValue(records, _stringBuilder, ")")
		val _sql = _stringBuilder.toString()

		val _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize + 0)
		var _argIndex = 1
		var _itemKeyIndex = 0
		while (_itemKeyIndex < records.size()) {
			_argIndex = AppHelpers.writeFieldAndSum(records, _itemKeyIndex, _stmt, _argIndex, _argIndex, 1)
			_itemKeyIndex++
		}

		val _cursor = query(database, _stmt, false)
		try {
			val _itemKeyIndexCol = getColumnIndex(_cursor, "_id")
			if (_itemKeyIndexCol != -1) {
				while (_cursor.moveToNext()) {
					val _key = _cursor.getLong(_itemKeyIndexCol)
					if (records.containsKey(_key)) {
						val _item_1: Blog

						_item_1 = Blog()
						_item_1.localId = _cursor.getLong(0)
						val _tmpAvatar: Long

						_tmpAvatar = _cursor.getLong(1)

						_item_1.ownerId = _tmpAvatar
						val _tmpName: Int

						_tmpName = _cursor.getInt(2)

						_item_1.postsCount = _tmpName
						val _tmpEmail: Int

						_tmpEmail = _cursor.getInt(3)

						_item_1.subscribersCount = _tmpEmail
						val _tmpHasAvatar: Int

						_tmpHasAvatar = _cursor.getInt(4)

						_item_1.followersCount = _tmpHasAvatar
						val _tmpBlocked: Int

						_tmpBlocked = _cursor.getInt(5)

						_item_1.donatesCount = _tmpBlocked
						val _tmpAttributes: Flags32<BlogFeatureFlag>

						val _flags: Int

						_flags = _cursor.getInt(6)

						// The raw flags integer is wrapped in Flags32 with BlogFeatureFlag as its
						// flag type.
						_tmpAttributes = Flags32(_flags, BlogFeatureFlag::class.java)
						_item_1.attributes = _tmpAttributes
						_item_1.title = _cursor.getString(7)
						_item_1.url = _cursor.getString(8)
						val _tmpReady: Int

						_tmpReady = _cursor.getInt(9)

						_item_1.levelsCount = _tmpReady
						val _tmpAnchor: Int

						_tmpAnchor = _cursor.getInt(10)

						_item_1.mediaCount = _tmpAnchor
						val _tmpScrollChangesAchievedAt: PriceType

						val _tmp: String = _cursor.getString(11)

						// Column 11 is mapped to PriceType. Only "free", "none" and "paid" are
						// accepted; anything else throws IllegalArgumentException out of loadBlogs
						// and out of the lookup that called it.
						_tmpScrollChangesAchievedAt = when (_tmp) {

							"free" -> PriceType.free

							"none" -> PriceType.none

							"paid" -> PriceType.paid

							else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_tmp")

						}
						_item_1.subscriptionKind = _tmpScrollChangesAchievedAt
						_item_1.description = _cursor.getString(12)
						_item_1.signedQuery = _cursor.getString(13)
						_item_1.teaser = _cursor.getString(14)
						val _tmpTags: List<String>

						val _tmp_1: String?

						_tmp_1 = _cursor.getString(15)

						// The stored text is converted to a list of strings by the shared
						// Converters instance.
						_tmpTags = converters.parseListString(_tmp_1)

						_item_1.tags = _tmpTags
						val _tmpText: Boolean

						val _tmp_2: Int

						// Column 16 is stored as an integer, and non-zero reads as true.
						_tmp_2 = _cursor.getInt(16)

						_tmpText = (_tmp_2 != 0)

						_item_1.isVerified = _tmpText
						_item_1._id = _cursor.getLong(17)
						_item_1.serverId =
							if (_cursor.isNull(18)) null else _cursor.getString(
								18
							)
						
						_item_1.gen = _cursor.getLong(19)
						// Replaces the null placeholder. Blog ids with no row stay null.
						records.put(_key, _item_1)
					}
				}
			}
		} finally {
			_cursor.close()

		}

	}

	fun findChatByUser(userId: Long): Chat? {
		// Only the first matching row is used. With no ORDER BY, SQLite decides which row comes
		// first when several chats share a user.
		val _sql = "SELECT * FROM Chats WHERE user = ?"
		val _statement = RoomSQLiteQuery.acquire(_sql, 1)
		var _argIndex = 1
		_statement.bindLong(_argIndex, userId)
		database.assertNotMainThread()
		val _cursor = query(database, _statement, false)
		try {
			// getColumnIndexOrThrow fails at once on a missing column, so once a row is read every
			// index below is valid.
			val _local_id = getColumnIndexOrThrow(_cursor, "user")
			val _blog = getColumnIndexOrThrow(_cursor, "blog")
			val _lastMessage = getColumnIndexOrThrow(_cursor, "lastMessage")
			val _created_at = getColumnIndexOrThrow(_cursor, "createdAt")
			val _unread_msg_count = getColumnIndexOrThrow(_cursor, "unreadMsgCount")
			val _signedQuery = getColumnIndexOrThrow(_cursor, "signedQuery")
			val _channel = getColumnIndexOrThrow(_cursor, "wsChannel")
			val _mute = getColumnIndexOrThrow(_cursor, "mute")
			val __id = getColumnIndexOrThrow(_cursor, "_id")
			val _serverId = getColumnIndexOrThrow(_cursor, "serverId")
			val _gen = getColumnIndexOrThrow(_cursor, "gen")
			val _user_level = getColumnIndexOrThrow(_cursor, "relation_level")
			val _user_need_sub = getColumnIndexOrThrow(_cursor, "relation_needSub")
			val _user_can_write_me = getColumnIndexOrThrow(_cursor, "relation_canWriteMe")
			val _user_can_write = getColumnIndexOrThrow(_cursor, "relation_canWrite")
			val _user_start_at = getColumnIndexOrThrow(_cursor, "relation_startAt")
			val _user_blacklist = getColumnIndexOrThrow(_cursor, "relation_isBlackListed")
			val _user_mute_me = getColumnIndexOrThrow(_cursor, "relation_isChatmateBlackListed")
			val _user_last_message_text = getColumnIndexOrThrow(_cursor, "relation_type")
			val _user_deleted = getColumnIndexOrThrow(_cursor, "relation_needDonation")
			val result: Chat?
			if (_cursor.moveToFirst()) {

				var _tmpSettings: ChatSettings? = null
				// Same rule as readChat: settings is created only when at least one relation_*
				// column is non-null, so a chat whose nine relation columns are all NULL gets
				// settings = null.
				if (((_user_level != -1) && !(_cursor.isNull(_user_level))) || ((_user_need_sub != -1) && !(_cursor.isNull(
						_user_need_sub
					))) || ((_user_can_write_me != -1) && !(_cursor.isNull(_user_can_write_me))) || ((_user_can_write != -1) && !(_cursor.isNull(
						_user_can_write
					))) || ((_user_start_at != -1) && !(_cursor.isNull(_user_start_at))) || ((_user_blacklist != -1) && !(_cursor.isNull(
						_user_blacklist
					))) || ((_user_mute_me != -1) && !(_cursor.isNull(_user_mute_me))) || ((_user_last_message_text != -1) && !(_cursor.isNull(
						_user_last_message_text
					))) || ((_user_deleted != -1) && !(_cursor.isNull(_user_deleted)))
				) {

					_tmpSettings = ChatSettings()

					if (_user_level != -1) {

						_tmpSettings.userId =
							if (_cursor.isNull(_user_level)) null
							else _cursor.getLong(_user_level)
					}

					if (_user_need_sub != -1) {

						_tmpSettings.role =
							if (_cursor.isNull(_user_need_sub)) null
							else stringToRelationKind(
								_cursor.getString(
									_user_need_sub
								)
							)
					}

					if (_user_can_write_me != -1) {

						_tmpSettings.isBlocked =
							(_cursor.getInt(_user_can_write_me) != 0)
					}

					if (_user_can_write != -1) {

						_tmpSettings.isNotify = (_cursor.getInt(_user_can_write) != 0)
					}

					if (_user_start_at != -1) {

						_tmpSettings.lastReadId =
							if (_cursor.isNull(_user_start_at)) null
							else _cursor.getLong(_user_start_at)
					}

					if (_user_blacklist != -1) {

						_tmpSettings.isPinned =
							(_cursor.getInt(_user_blacklist) != 0)
					}

					if (_user_mute_me != -1) {

						_tmpSettings.isMutedNotification =
							(_cursor.getInt(_user_mute_me) != 0)
					}

					if (_user_last_message_text != -1) {
						val _tmpLastMessageText = _cursor.getString(_user_last_message_text)
						_tmpSettings.lastMessageText = _tmpLastMessageText
					}

					if (_user_deleted != -1) {

						_tmpSettings.isDeleted = (_cursor.getInt(_user_deleted) != 0)
					}
				}

				val _item: Chat
				_item = Chat()

				if (_local_id != -1) {
					val _localId: Long

					_localId = _cursor.getLong(_local_id)

					_item.localId = _localId
				}

				if (_blog != -1) {
					val _blogField: Long?

					if (_cursor.isNull(_blog)) _blogField = null else _blogField =
						_cursor.getLong(_blog)

					_item.userId = _blogField
				}

				if (_lastMessage != -1) {
					val _lastMessageField: Long?

					if (_cursor.isNull(_lastMessage)) _lastMessageField = null else _lastMessageField =
						_cursor.getLong(_lastMessage)

					_item.ownerId = _lastMessageField
				}

				if (_created_at != -1) {
					val _createdAt: Long

					_createdAt = _cursor.getLong(_created_at)

					_item.createdTime = _createdAt
				}

				if (_unread_msg_count != -1) {
					val _unreadMsgCount: Int

					_unreadMsgCount = _cursor.getInt(_unread_msg_count)

					_item.unreadCount = _unreadMsgCount
				}

				if (_signedQuery != -1) {
					val _tmpSignedQuery = _cursor.getString(_signedQuery)

					_item.signedQuery = _tmpSignedQuery
				}

				if (_channel != -1) {
					val _wsChannel = _cursor.getString(_channel)

					_item.wsChannel = _wsChannel
				}

				if (_mute != -1) {
					val _muted: Boolean

					val _tmp: Int

					_tmp = _cursor.getInt(_mute)

					_muted = (_tmp != 0)

					_item.isMuted = _muted
				}

				if (__id != -1) {
					val __id_1: Long

					__id_1 = _cursor.getLong(__id)

					_item._id = __id_1
				}

				if (_serverId != -1) {
					val _serverId_1: String?

					if (!(_cursor.isNull(_serverId))) {
						_serverId_1 = _cursor.getString(_serverId)
					} else {
						_serverId_1 = null
					}

					_item.serverId = _serverId_1
				}

				if (_gen != -1) {
					val _gen_1: Long

					_gen_1 = _cursor.getLong(_gen)

					_item.gen = _gen_1
				}
				// settings stays null when the check above found no non-null relation column.
				_item.settings = _tmpSettings
				result = _item
			} else {
				result = null
			}
			return result
		} finally {
			// The cursor and the pooled statement are both released, whether the method returns or
			// throws.
			_cursor.close()
			_statement.release()
		}
	}

	/**
	 * One page of the chat list: the chats linked in ChatListPageChatLink, in position order from
	 * [offset], at most [limit] of them, each with its user, avatar, blog and last message.
	 */
	fun queryChatListPage(limit: Int, offset: Int): List<ChatWithRelations> {
		// LIMIT and OFFSET are bound as longs. SQLite treats a negative LIMIT as no upper bound.
		val _statement = RoomSQLiteQuery.acquire(
			"SELECT child FROM ChatListPageChatLink ORDER BY position LIMIT ? OFFSET ?", 2
		)
		_statement.bindLong(1, limit.toLong())
		_statement.bindLong(2, offset.toLong())
		// All ids are read and the cursor is closed before any chat is loaded. Each id is then
		// fetched by getChatWithRelations with its own query and transaction.
		val chatIds = ArrayList<Long>()
		val _cursor = query(database, _statement, false)
		try {
			while (_cursor.moveToNext()) {
				chatIds.add(_cursor.getLong(0))
			}
		} finally {
			_cursor.close()
			_statement.release()
		}
		// A link whose chat row is gone is left out.
		return chatIds.mapNotNull { getChatWithRelations(it) }
	}

	fun getChatWithRelations(conversationId: Long): ChatWithRelations? {
		// Chats._id is the key, so at most one row matches. The main query and the four batch
		// loads share one transaction so they read the same database state.
		val _sql = "SELECT * FROM Chats WHERE _id = ?"
		val _statement = RoomSQLiteQuery.acquire(_sql, 1)
		var _argIndex = 1
		_statement.bindLong(_argIndex, conversationId)
		database.assertNotMainThread()
		// A throw anywhere before setTransactionSuccessful, from column lookup,
		// stringToRelationKind or a load method, leaves the transaction unmarked, and
		// endTransaction closes it.
		database.beginTransaction()
		try {
			val _cursor = query(database, _statement, true)
			try {
				val _local_id = getColumnIndexOrThrow(_cursor, "user")
				val _blog = getColumnIndexOrThrow(_cursor, "blog")
				val _lastMessage = getColumnIndexOrThrow(_cursor, "lastMessage")
				val _created_at = getColumnIndexOrThrow(_cursor, "createdAt")
				val _unread_msg_count = getColumnIndexOrThrow(_cursor, "unreadMsgCount")
				val _signedQuery = getColumnIndexOrThrow(_cursor, "signedQuery")
				val _channel = getColumnIndexOrThrow(_cursor, "wsChannel")
				val _mute = getColumnIndexOrThrow(_cursor, "mute")
				val __id = getColumnIndexOrThrow(_cursor, "_id")
				val _serverId = getColumnIndexOrThrow(_cursor, "serverId")
				val _gen = getColumnIndexOrThrow(_cursor, "gen")
				val _user_level = getColumnIndexOrThrow(_cursor, "relation_level")
				val _user_need_sub = getColumnIndexOrThrow(_cursor, "relation_needSub")
				val _user_can_write_me = getColumnIndexOrThrow(_cursor, "relation_canWriteMe")
				val _user_can_write = getColumnIndexOrThrow(_cursor, "relation_canWrite")
				val _user_start_at = getColumnIndexOrThrow(_cursor, "relation_startAt")
				val _user_blacklist = getColumnIndexOrThrow(_cursor, "relation_isBlackListed")
				val _user_mute_me = getColumnIndexOrThrow(_cursor, "relation_isChatmateBlackListed")
				val _user_last_message_text = getColumnIndexOrThrow(_cursor, "relation_type")
				val _user_deleted = getColumnIndexOrThrow(_cursor, "relation_needDonation")
				// Each map is filled with null values for the keys needed. The load methods
				// replace those nulls with the entities they find, and keys with no matching row
				// stay null.
				val _collectionuser = LongSparseArray<User?>()
				val _collectionavatar = LongSparseArray<PhotoEntity?>()
				val _collectionblog = LongSparseArray<Blog?>()
				val _collectionlastMessage = LongSparseArray<Message?>()
				while (_cursor.moveToNext()) {

					// The user column feeds two maps: loadUsers reads Users by that id, and
					// loadPhotos reaches the avatar through the same Users row's avatar column.
					_collectionuser.put(_cursor.getLong(_local_id), null)

					_collectionavatar.put(_cursor.getLong(_local_id), null)

					// A NULL blog or lastMessage adds no key. An empty map then makes the matching
					// load method return at once without a query.
					val _key_2: Long?

					if (_cursor.isNull(_blog)) _key_2 = null else _key_2 = _cursor.getLong(_blog)
					if (_key_2 != null) {
						_collectionblog.put(_key_2, null)
					}

					val _key_3: Long?

					if (_cursor.isNull(_lastMessage)) _key_3 =
						null else _key_3 = _cursor.getLong(_lastMessage)
					if (_key_3 != null) {
						_collectionlastMessage.put(_key_3, null)
					}
				}
				// The cursor is rewound after the key pass; moveToFirst below positions it on the
				// row again anyway.
				_cursor.moveToPosition(-1)
				// All loads must finish before the row is assembled, because the result is built
				// from the filled maps.
				loadUsers(_collectionuser)
				loadPhotos(_collectionavatar)
				loadBlogs(_collectionblog)
				loadMessages(_collectionlastMessage)
				// Example: a row with user 7, blog NULL and lastMessage 42 gives users {7},
				// avatars {7}, no blog keys and messages {42}. The result holds user 7, user 7's
				// avatar or null, a null blog, and message 42 if it still exists.
				val result: ChatWithRelations?
				if (_cursor.moveToFirst()) {

					val _tmpRelation: ChatWithRelations

					var _tmpSettings: ChatSettings? = null
					// Same settings rule as readChat: ChatSettings is created only when at least
					// one relation_* column is non-null.
					if (((_user_level != -1) && !(_cursor.isNull(_user_level))) || ((_user_need_sub != -1) && !(_cursor.isNull(
							_user_need_sub
						))) || ((_user_can_write_me != -1) && !(_cursor.isNull(_user_can_write_me))) || ((_user_can_write != -1) && !(_cursor.isNull(
							_user_can_write
						))) || ((_user_start_at != -1) && !(_cursor.isNull(_user_start_at))) || ((_user_blacklist != -1) && !(_cursor.isNull(
							_user_blacklist
						))) || ((_user_mute_me != -1) && !(_cursor.isNull(_user_mute_me))) || ((_user_last_message_text != -1) && !(_cursor.isNull(
							_user_last_message_text
						))) || ((_user_deleted != -1) && !(_cursor.isNull(_user_deleted)))
					) {

						_tmpSettings = ChatSettings()

						if (_user_level != -1) {

							_tmpSettings.userId =
								if (_cursor.isNull(_user_level)) null
								else _cursor.getLong(_user_level)
						}

						if (_user_need_sub != -1) {

							_tmpSettings.role =
								if (_cursor.isNull(_user_need_sub)) null
								else stringToRelationKind(
									_cursor.getString(
										_user_need_sub
									)
								)
						}

						if (_user_can_write_me != -1) {

							_tmpSettings.isBlocked =
								(_cursor.getInt(_user_can_write_me) != 0)
						}

						if (_user_can_write != -1) {

							_tmpSettings.isNotify =
								(_cursor.getInt(_user_can_write) != 0)
						}

						if (_user_start_at != -1) {

							_tmpSettings.lastReadId =
								if (_cursor.isNull(_user_start_at)) null
								else _cursor.getLong(_user_start_at)
						}

						if (_user_blacklist != -1) {

							_tmpSettings.isPinned =
								(_cursor.getInt(_user_blacklist) != 0)
						}

						if (_user_mute_me != -1) {

							_tmpSettings.isMutedNotification =
								(_cursor.getInt(_user_mute_me) != 0)
						}

						if (_user_last_message_text != -1) {
							val _tmpLastMessageText = _cursor.getString(_user_last_message_text)
							_tmpSettings.lastMessageText = _tmpLastMessageText
						}

						if (_user_deleted != -1) {

							_tmpSettings.isDeleted =
								(_cursor.getInt(_user_deleted) != 0)
						}
					}

					val _tmpChat: Chat
					_tmpChat = Chat()

					if (_local_id != -1) {
						val _localId: Long

						_localId = _cursor.getLong(_local_id)

						_tmpChat.localId = _localId
					}

					if (_blog != -1) {
						val _blogField: Long?

						if (_cursor.isNull(_blog)) _blogField = null else _blogField =
							_cursor.getLong(_blog)

						_tmpChat.userId = _blogField
					}

					if (_lastMessage != -1) {
						val _lastMessageField: Long?

						if (_cursor.isNull(_lastMessage)) _lastMessageField = null else _lastMessageField =
							_cursor.getLong(_lastMessage)

						_tmpChat.ownerId = _lastMessageField
					}

					if (_created_at != -1) {
						val _createdAt: Long

						_createdAt = _cursor.getLong(_created_at)

						_tmpChat.createdTime = _createdAt
					}

					if (_unread_msg_count != -1) {
						val _unreadMsgCount: Int

						_unreadMsgCount = _cursor.getInt(_unread_msg_count)

						_tmpChat.unreadCount = _unreadMsgCount
					}

					if (_signedQuery != -1) {
						val _tmpSignedQuery = _cursor.getString(_signedQuery)

						_tmpChat.signedQuery = _tmpSignedQuery
					}

					if (_channel != -1) {
						val _wsChannel = _cursor.getString(_channel)

						_tmpChat.wsChannel = _wsChannel
					}

					if (_mute != -1) {
						val _muted: Boolean

						val _tmp: Int

						_tmp = _cursor.getInt(_mute)

						_muted = (_tmp != 0)

						_tmpChat.isMuted = _muted
					}

					if (__id != -1) {
						val __id_1: Long

						__id_1 = _cursor.getLong(__id)

						_tmpChat._id = __id_1
					}

					if (_serverId != -1) {
						val _serverId_1: String?

						if (!(_cursor.isNull(_serverId))) {
							_serverId_1 = _cursor.getString(_serverId)
						} else {
							_serverId_1 = null
						}

						_tmpChat.serverId = _serverId_1
					}

					if (_gen != -1) {
						val _gen_1: Long

						_gen_1 = _cursor.getLong(_gen)

						_tmpChat.gen = _gen_1
					}

					_tmpChat.settings = _tmpSettings

					val _tmpUser: User?

					val _key_4: Long
					_key_4 = _cursor.getLong(_local_id)
					// The maps are read with the same keys that filled them. get returns null for
					// a key whose entity was not found.
					_tmpUser = _collectionuser.get(_key_4)

					val _tmpAvatar: PhotoEntity?

					val _key_5: Long
					_key_5 = _cursor.getLong(_local_id)
					// The avatar is keyed by the user id, matching how loadPhotos keys its results
					// through _junction._id.
					_tmpAvatar = _collectionavatar.get(_key_5)

					val _tmpBlog: Blog?

					val _key_6: Long?

					if (_cursor.isNull(_blog)) _key_6 = null else _key_6 = _cursor.getLong(_blog)
					// With no blog id there is nothing to look up, so the blog is null without
					// consulting the map.
					_tmpBlog = if (_key_6 != null) {
						_collectionblog.get(_key_6)
					} else {
						null
					}

					val _tmpLastMessage: Message?

					val _key_7: Long?

					if (_cursor.isNull(_lastMessage)) _key_7 =
						null else _key_7 = _cursor.getLong(_lastMessage)
					_tmpLastMessage = if (_key_7 != null) {
						_collectionlastMessage.get(_key_7)
					} else {
						null
					}

					// ChatWithRelations takes chat, user, avatar, blog and last message in that
					// order.
					_tmpRelation =
						ChatWithRelations(_tmpChat, _tmpUser, _tmpAvatar, _tmpBlog, _tmpLastMessage)
					result = _tmpRelation
				} else {
					result = null
				}
				// Reached only when the whole result was built. The transaction does not end until
				// the finally blocks below run.
				database.setTransactionSuccessful()
				return result
			} finally {
				_cursor.close()
				_statement.release()

			}
		} finally {
			// Runs after the cursor and statement are released, closing the transaction opened
			// above.
			database.endTransaction()
		}
	}

	fun getChatWithRelationsByUser(userId: Long): ChatWithRelations? {
		// Unlike the _id lookup, several chats can match one user. Keys are gathered from every
		// matching row and their entities loaded, but only the first row becomes the result.
		val _sql = "SELECT * FROM Chats WHERE user = ?"
		val _statement = RoomSQLiteQuery.acquire(_sql, 1)
		var _argIndex = 1
		_statement.bindLong(_argIndex, userId)
		database.assertNotMainThread()
		database.beginTransaction()
		try {
			val _cursor = query(database, _statement, true)
			try {
				val _local_id = getColumnIndexOrThrow(_cursor, "user")
				val _blog = getColumnIndexOrThrow(_cursor, "blog")
				val _lastMessage = getColumnIndexOrThrow(_cursor, "lastMessage")
				val _created_at = getColumnIndexOrThrow(_cursor, "createdAt")
				val _unread_msg_count = getColumnIndexOrThrow(_cursor, "unreadMsgCount")
				val _signedQuery = getColumnIndexOrThrow(_cursor, "signedQuery")
				val _channel = getColumnIndexOrThrow(_cursor, "wsChannel")
				val _mute = getColumnIndexOrThrow(_cursor, "mute")
				val __id = getColumnIndexOrThrow(_cursor, "_id")
				val _serverId = getColumnIndexOrThrow(_cursor, "serverId")
				val _gen = getColumnIndexOrThrow(_cursor, "gen")
				val _user_level = getColumnIndexOrThrow(_cursor, "relation_level")
				val _user_need_sub = getColumnIndexOrThrow(_cursor, "relation_needSub")
				val _user_can_write_me = getColumnIndexOrThrow(_cursor, "relation_canWriteMe")
				val _user_can_write = getColumnIndexOrThrow(_cursor, "relation_canWrite")
				val _user_start_at = getColumnIndexOrThrow(_cursor, "relation_startAt")
				val _user_blacklist = getColumnIndexOrThrow(_cursor, "relation_isBlackListed")
				val _user_mute_me = getColumnIndexOrThrow(_cursor, "relation_isChatmateBlackListed")
				val _user_last_message_text = getColumnIndexOrThrow(_cursor, "relation_type")
				val _user_deleted = getColumnIndexOrThrow(_cursor, "relation_needDonation")
				val _collectionuser = LongSparseArray<User?>()
				val _collectionavatar = LongSparseArray<PhotoEntity?>()
				val _collectionblog = LongSparseArray<Blog?>()
				val _collectionlastMessage = LongSparseArray<Message?>()
				// Because every matching row is scanned, the maps can hold blogs and messages that
				// belong to rows not returned.
				while (_cursor.moveToNext()) {

					_collectionuser.put(_cursor.getLong(_local_id), null)

					_collectionavatar.put(_cursor.getLong(_local_id), null)

					val _key_2: Long?

					if (_cursor.isNull(_blog)) _key_2 = null else _key_2 = _cursor.getLong(_blog)
					if (_key_2 != null) {
						_collectionblog.put(_key_2, null)
					}

					val _key_3: Long?

					if (_cursor.isNull(_lastMessage)) _key_3 =
						null else _key_3 = _cursor.getLong(_lastMessage)
					if (_key_3 != null) {
						_collectionlastMessage.put(_key_3, null)
					}
				}
				// The cursor is rewound after the key pass, and moveToFirst below selects the
				// single row that is turned into the result.
				_cursor.moveToPosition(-1)
				loadUsers(_collectionuser)
				loadPhotos(_collectionavatar)
				loadBlogs(_collectionblog)
				loadMessages(_collectionlastMessage)
				// An empty match returns null, after the load methods have run on empty maps and
				// returned at once.
				val result: ChatWithRelations?
				if (_cursor.moveToFirst()) {

					val _tmpRelation: ChatWithRelations

					var _tmpSettings: ChatSettings? = null
					if (((_user_level != -1) && !(_cursor.isNull(_user_level))) || ((_user_need_sub != -1) && !(_cursor.isNull(
							_user_need_sub
						))) || ((_user_can_write_me != -1) && !(_cursor.isNull(_user_can_write_me))) || ((_user_can_write != -1) && !(_cursor.isNull(
							_user_can_write
						))) || ((_user_start_at != -1) && !(_cursor.isNull(_user_start_at))) || ((_user_blacklist != -1) && !(_cursor.isNull(
							_user_blacklist
						))) || ((_user_mute_me != -1) && !(_cursor.isNull(_user_mute_me))) || ((_user_last_message_text != -1) && !(_cursor.isNull(
							_user_last_message_text
						))) || ((_user_deleted != -1) && !(_cursor.isNull(_user_deleted)))
					) {

						_tmpSettings = ChatSettings()

						if (_user_level != -1) {

							_tmpSettings.userId =
								if (_cursor.isNull(_user_level)) null
								else _cursor.getLong(_user_level)
						}

						if (_user_need_sub != -1) {

							_tmpSettings.role =
								if (_cursor.isNull(_user_need_sub)) null
								else stringToRelationKind(
									_cursor.getString(
										_user_need_sub
									)
								)
						}

						if (_user_can_write_me != -1) {

							_tmpSettings.isBlocked =
								(_cursor.getInt(_user_can_write_me) != 0)
						}

						if (_user_can_write != -1) {

							_tmpSettings.isNotify =
								(_cursor.getInt(_user_can_write) != 0)
						}

						if (_user_start_at != -1) {

							_tmpSettings.lastReadId =
								if (_cursor.isNull(_user_start_at)) null
								else _cursor.getLong(_user_start_at)
						}

						if (_user_blacklist != -1) {

							_tmpSettings.isPinned =
								(_cursor.getInt(_user_blacklist) != 0)
						}

						if (_user_mute_me != -1) {

							_tmpSettings.isMutedNotification =
								(_cursor.getInt(_user_mute_me) != 0)
						}

						if (_user_last_message_text != -1) {
							val _tmpLastMessageText = _cursor.getString(_user_last_message_text)
							_tmpSettings.lastMessageText = _tmpLastMessageText
						}

						if (_user_deleted != -1) {

							_tmpSettings.isDeleted =
								(_cursor.getInt(_user_deleted) != 0)
						}
					}

					val _tmpChat: Chat
					_tmpChat = Chat()

					if (_local_id != -1) {
						val _localId: Long

						_localId = _cursor.getLong(_local_id)

						_tmpChat.localId = _localId
					}

					if (_blog != -1) {
						val _blogField: Long?

						if (_cursor.isNull(_blog)) _blogField = null else _blogField =
							_cursor.getLong(_blog)

						_tmpChat.userId = _blogField
					}

					if (_lastMessage != -1) {
						val _lastMessageField: Long?

						if (_cursor.isNull(_lastMessage)) _lastMessageField = null else _lastMessageField =
							_cursor.getLong(_lastMessage)

						_tmpChat.ownerId = _lastMessageField
					}

					if (_created_at != -1) {
						val _createdAt: Long

						_createdAt = _cursor.getLong(_created_at)

						_tmpChat.createdTime = _createdAt
					}

					if (_unread_msg_count != -1) {
						val _unreadMsgCount: Int

						_unreadMsgCount = _cursor.getInt(_unread_msg_count)

						_tmpChat.unreadCount = _unreadMsgCount
					}

					if (_signedQuery != -1) {
						val _tmpSignedQuery = _cursor.getString(_signedQuery)

						_tmpChat.signedQuery = _tmpSignedQuery
					}

					if (_channel != -1) {
						val _wsChannel = _cursor.getString(_channel)

						_tmpChat.wsChannel = _wsChannel
					}

					if (_mute != -1) {
						val _muted: Boolean

						val _tmp: Int

						_tmp = _cursor.getInt(_mute)

						_muted = (_tmp != 0)

						_tmpChat.isMuted = _muted
					}

					if (__id != -1) {
						val __id_1: Long

						__id_1 = _cursor.getLong(__id)

						_tmpChat._id = __id_1
					}

					if (_serverId != -1) {
						val _serverId_1: String?

						if (!(_cursor.isNull(_serverId))) {
							_serverId_1 = _cursor.getString(_serverId)
						} else {
							_serverId_1 = null
						}

						_tmpChat.serverId = _serverId_1
					}

					if (_gen != -1) {
						val _gen_1: Long

						_gen_1 = _cursor.getLong(_gen)

						_tmpChat.gen = _gen_1
					}

					_tmpChat.settings = _tmpSettings

					val _tmpUser: User?

					val _key_4: Long
					_key_4 = _cursor.getLong(_local_id)
					// The user and avatar come from the maps filled during the first pass, looked
					// up by this first row's user column.
					_tmpUser = _collectionuser.get(_key_4)

					val _tmpAvatar: PhotoEntity?

					val _key_5: Long
					_key_5 = _cursor.getLong(_local_id)
					_tmpAvatar = _collectionavatar.get(_key_5)

					val _tmpBlog: Blog?

					val _key_6: Long?

					if (_cursor.isNull(_blog)) _key_6 = null else _key_6 = _cursor.getLong(_blog)
					_tmpBlog = if (_key_6 != null) {
						_collectionblog.get(_key_6)
					} else {
						null
					}

					val _tmpLastMessage: Message?

					val _key_7: Long?

					if (_cursor.isNull(_lastMessage)) _key_7 =
						null else _key_7 = _cursor.getLong(_lastMessage)
					_tmpLastMessage = if (_key_7 != null) {
						_collectionlastMessage.get(_key_7)
					} else {
						null
					}

					_tmpRelation =
						ChatWithRelations(_tmpChat, _tmpUser, _tmpAvatar, _tmpBlog, _tmpLastMessage)
					result = _tmpRelation
				} else {
					result = null
				}
				// setTransactionSuccessful is reached only after mapping succeeds. Any earlier
				// throw leaves the transaction unmarked for endTransaction.
				database.setTransactionSuccessful()
				return result
			} finally {
				_cursor.close()
				_statement.release()

			}
		} finally {
			database.endTransaction()
		}
	}

	fun findChatByServerIdOrUser(serverId: String, userId: Long): Chat? {
		// A chat matches on either value. If one chat matches serverId and another matches user,
		// SQLite decides which comes first and the other is ignored.
		val _sql = "SELECT * FROM Chats WHERE serverId = ? OR user = ?"
		val _statement = RoomSQLiteQuery.acquire(_sql, 2)
		var _argIndex = 1
		// In SQL, "serverId = ?" never matches a row whose serverId is NULL, so such chats are
		// found only through the user condition.
		_statement.bindString(_argIndex, serverId)
		_argIndex = 2
		_statement.bindLong(_argIndex, userId)
		database.assertNotMainThread()
		val _cursor = query(database, _statement, false)
		try {
			// Same column resolution as findChatByUser. A missing column throws before the first
			// row is read.
			val _local_id = getColumnIndexOrThrow(_cursor, "user")
			val _blog = getColumnIndexOrThrow(_cursor, "blog")
			val _lastMessage = getColumnIndexOrThrow(_cursor, "lastMessage")
			val _created_at = getColumnIndexOrThrow(_cursor, "createdAt")
			val _unread_msg_count = getColumnIndexOrThrow(_cursor, "unreadMsgCount")
			val _signedQuery = getColumnIndexOrThrow(_cursor, "signedQuery")
			val _channel = getColumnIndexOrThrow(_cursor, "wsChannel")
			val _mute = getColumnIndexOrThrow(_cursor, "mute")
			val __id = getColumnIndexOrThrow(_cursor, "_id")
			val _serverId = getColumnIndexOrThrow(_cursor, "serverId")
			val _gen = getColumnIndexOrThrow(_cursor, "gen")
			val _user_level = getColumnIndexOrThrow(_cursor, "relation_level")
			val _user_need_sub = getColumnIndexOrThrow(_cursor, "relation_needSub")
			val _user_can_write_me = getColumnIndexOrThrow(_cursor, "relation_canWriteMe")
			val _user_can_write = getColumnIndexOrThrow(_cursor, "relation_canWrite")
			val _user_start_at = getColumnIndexOrThrow(_cursor, "relation_startAt")
			val _user_blacklist = getColumnIndexOrThrow(_cursor, "relation_isBlackListed")
			val _user_mute_me = getColumnIndexOrThrow(_cursor, "relation_isChatmateBlackListed")
			val _user_last_message_text = getColumnIndexOrThrow(_cursor, "relation_type")
			val _user_deleted = getColumnIndexOrThrow(_cursor, "relation_needDonation")
			val result: Chat?
			if (_cursor.moveToFirst()) {

				var _tmpSettings: ChatSettings? = null
				// Same settings rule as readChat and the other lookups: no non-null relation_*
				// column means settings = null.
				if (((_user_level != -1) && !(_cursor.isNull(_user_level))) || ((_user_need_sub != -1) && !(_cursor.isNull(
						_user_need_sub
					))) || ((_user_can_write_me != -1) && !(_cursor.isNull(_user_can_write_me))) || ((_user_can_write != -1) && !(_cursor.isNull(
						_user_can_write
					))) || ((_user_start_at != -1) && !(_cursor.isNull(_user_start_at))) || ((_user_blacklist != -1) && !(_cursor.isNull(
						_user_blacklist
					))) || ((_user_mute_me != -1) && !(_cursor.isNull(_user_mute_me))) || ((_user_last_message_text != -1) && !(_cursor.isNull(
						_user_last_message_text
					))) || ((_user_deleted != -1) && !(_cursor.isNull(_user_deleted)))
				) {

					_tmpSettings = ChatSettings()

					if (_user_level != -1) {

						_tmpSettings.userId =
							if (_cursor.isNull(_user_level)) null
							else _cursor.getLong(_user_level)
					}

					if (_user_need_sub != -1) {

						_tmpSettings.role =
							if (_cursor.isNull(_user_need_sub)) null
							else stringToRelationKind(
								_cursor.getString(
									_user_need_sub
								)
							)
					}

					if (_user_can_write_me != -1) {

						_tmpSettings.isBlocked =
							(_cursor.getInt(_user_can_write_me) != 0)
					}

					if (_user_can_write != -1) {

						_tmpSettings.isNotify = (_cursor.getInt(_user_can_write) != 0)
					}

					if (_user_start_at != -1) {

						_tmpSettings.lastReadId =
							if (_cursor.isNull(_user_start_at)) null
							else _cursor.getLong(_user_start_at)
					}

					if (_user_blacklist != -1) {

						_tmpSettings.isPinned =
							(_cursor.getInt(_user_blacklist) != 0)
					}

					if (_user_mute_me != -1) {

						_tmpSettings.isMutedNotification =
							(_cursor.getInt(_user_mute_me) != 0)
					}

					if (_user_last_message_text != -1) {
						val _tmpLastMessageText = _cursor.getString(_user_last_message_text)
						_tmpSettings.lastMessageText = _tmpLastMessageText
					}

					if (_user_deleted != -1) {

						_tmpSettings.isDeleted = (_cursor.getInt(_user_deleted) != 0)
					}
				}

				val _item: Chat
				_item = Chat()

				if (_local_id != -1) {
					val _localId: Long

					_localId = _cursor.getLong(_local_id)

					_item.localId = _localId
				}

				if (_blog != -1) {
					val _blogField: Long?

					if (_cursor.isNull(_blog)) _blogField = null else _blogField =
						_cursor.getLong(_blog)

					_item.userId = _blogField
				}

				if (_lastMessage != -1) {
					val _lastMessageField: Long?

					if (_cursor.isNull(_lastMessage)) _lastMessageField = null else _lastMessageField =
						_cursor.getLong(_lastMessage)

					_item.ownerId = _lastMessageField
				}

				if (_created_at != -1) {
					val _createdAt: Long

					_createdAt = _cursor.getLong(_created_at)

					_item.createdTime = _createdAt
				}

				if (_unread_msg_count != -1) {
					val _unreadMsgCount: Int

					_unreadMsgCount = _cursor.getInt(_unread_msg_count)

					_item.unreadCount = _unreadMsgCount
				}

				if (_signedQuery != -1) {
					val _tmpSignedQuery = _cursor.getString(_signedQuery)

					_item.signedQuery = _tmpSignedQuery
				}

				if (_channel != -1) {
					val _wsChannel = _cursor.getString(_channel)

					_item.wsChannel = _wsChannel
				}

				if (_mute != -1) {
					val _muted: Boolean

					val _tmp: Int

					_tmp = _cursor.getInt(_mute)

					_muted = (_tmp != 0)

					_item.isMuted = _muted
				}

				if (__id != -1) {
					val __id_1: Long

					__id_1 = _cursor.getLong(__id)

					_item._id = __id_1
				}

				if (_serverId != -1) {
					val _serverId_1: String?

					if (!(_cursor.isNull(_serverId))) {
						_serverId_1 = _cursor.getString(_serverId)
					} else {
						_serverId_1 = null
					}

					_item.serverId = _serverId_1
				}

				if (_gen != -1) {
					val _gen_1: Long

					_gen_1 = _cursor.getLong(_gen)

					_item.gen = _gen_1
				}
				_item.settings = _tmpSettings
				result = _item
			} else {
				result = null
			}
			// Returns the first matching chat, or null when neither condition matched any row.
			return result
		} finally {
			_cursor.close()
			_statement.release()
		}
	}

}
