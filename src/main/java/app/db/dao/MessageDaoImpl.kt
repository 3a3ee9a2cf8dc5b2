/*
 * Maps rows of the Messages table to Message objects and runs the app's message reads and writes,
 * plus batch loaders that fill LongSparseArray maps with User, PhotoEntity and Chat objects keyed
 * by _id. The generic row methods take Entity values from the BaseEntityDao side and cast them to
 * Message. insertRow, updateRow and deleteRow each wrap their adapter call in a database
 * transaction. readMessage is the shared cursor mapper for any projection, while the fixed-shape
 * finders read columns by position or by checked name. Finders that acquire a pooled
 * RoomSQLiteQuery release it after closing the cursor, and markRead and markMessagesDeleted build
 * UPDATE text from MessageFlags bit masks and run it through executeUpdate.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import app.cache.entities.Chat
import app.cache.entities.ChatEntity
import app.cache.entities.ChatSettings
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.SubscriptionKind
import app.cache.entities.User
import app.core.StringUtils
import app.download.AppHelpers
import app.database.Converters
import app.storage2.Flags32
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import entity.Entity
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.dao.OwnerVariant
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessagePrice
import to.telnetor.android.data.db.entities.MessageState
import androidx.collection.LongSparseArray
import app.video.MessageAndChatEntity
import com.google.crypto.tink.shaded.protobuf.u0_2
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.domain.interactors.EntityMapper

class MessageDaoImpl(
    val database: AppDatabase_Impl,
) : BaseEntityDao<Message>("Messages") {

    /**
     * Shared column converters, used for prices (double to BigDecimal), message state names and
     * the JSON stats column.
     */
    val converters = Converters
    val insertAdapter = MultiTableInsertAdapter(this, database)
    /**
     * Used only by deleteRow, and its handle result is what deleteRow returns.
     */
    val deleteAdapter = EntityDeleteOrUpdateAdapter(database, false, 0)
    val updateAdapter = EntityUpdateAdapters(this, database)

    init {
        PostsSqlStatement(database, 6)
    }

    override fun createEntity(): Entity {
        return Message()
    }

    override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        // Room's guard that fails when a blocking query is made from inside a suspending
        // (coroutine) transaction; every finder below repeats it before opening a cursor.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // Only the first row is mapped; an empty result gives null, and the finally block
            // closes the cursor on both paths and on a mapping exception.
            return if (cursor.moveToFirst()) {
                readMessage(cursor)
            } else {
                null
            }
        } finally {
            cursor.close()
        }
    }

    override fun updateRow(
        value: Entity
    ): Int {
        // The value must be a Message; any other Entity throws ClassCastException before the
        // database is touched.
        val message = value as Message
        database.assertNotSuspendingTransaction()
        // If handle throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // change back instead of committing it.
        database.beginTransaction()
        try {
            // The adapter's count of affected rows is passed straight back to the caller.
            val i = updateAdapter.handle(message)
            database.setTransactionSuccessful()
            return i
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteRow(value: Entity): Int {
        // Same cast and transaction pattern as updateRow: a non-Message value throws before the
        // database is touched, and a failing delete is rolled back.
        val message = value as Message
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val i = deleteAdapter.handle(message)
            database.setTransactionSuccessful()
            return i
        } finally {
            database.endTransaction()
        }
    }

    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        // The statement runs as a query, and it is the cursor move that steps it, so the
        // moveToFirst below is needed even when the caller ignores the result.
        val cursor = query(database, query, false)
        try {
            // Returns the first column of the first row, or 0 when the statement yields no rows,
            // which is the case for the UPDATE text built by markRead and markMessagesDeleted.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // The list is presized to the cursor's row count; an empty result returns an empty
            // list, never null.
            val items = ArrayList<Entity>(cursor.getCount())
            while (cursor.moveToNext()) {
                items.add(readMessage(cursor))
            }
            return items
        } finally {
            cursor.close()
        }
    }

    /**
     * Works with any projection: a column missing from the cursor (index -1) leaves that field at
     * its Message default, so partial SELECTs can be mapped too.
     */
    fun readMessage(cursor: Cursor): Message {
        // getColumnIndex returns -1 for a column absent from the projection, and each field below
        // is read only when its index is not -1.
        val columnIdIntServerId = getColumnIndex(cursor, "intServerId")
        val columnIdPrice = getColumnIndex(cursor, "price")
        val columnIdCurrencyPrice = getColumnIndex(cursor, "currencyPrice")
        val columnIdCreatedAt = getColumnIndex(cursor, "createdAt")
        val columnPreviewType = getColumnIndex(cursor, "previewType")
        val columnIdChat = getColumnIndex(cursor, "chat")
        val columnIdUser = getColumnIndex(cursor, "user")
        val columnIdTeaser = getColumnIndex(cursor, "teaser")
        val columnIdData = getColumnIndex(cursor, "data")
        val columnIdMessageStats = getColumnIndex(cursor, "messageStats")
        val columnIdState = getColumnIndex(cursor, "state")
        val columnIdFlags = getColumnIndex(cursor, "flags")
        val columnIdId = getColumnIndex(cursor, "_id")
        val columnIdServerId = getColumnIndex(cursor, "serverId")
        val columnIdGen = getColumnIndex(cursor, "gen")
        val columnIdDonationPrice = getColumnIndex(cursor, "donation_price")
        val columnIdDonationCurrency = getColumnIndex(cursor, "donation_currency")
        val donationPrice: MessagePrice?
        donationPrice = if (columnIdDonationPrice != -1 && !cursor.isNull(columnIdDonationPrice)
                    || columnIdDonationCurrency != -1 && !cursor.isNull(columnIdDonationCurrency)
        ) {
            MessagePrice().apply {
                if (columnIdDonationPrice != -1) {
                    // If only the currency is set, a NULL price column reads as 0.0 through
                    // getDouble and is still converted.
                    val priceValue = converters.doubleToBigDecimal(cursor.getDouble(columnIdDonationPrice))
                    this.price = priceValue
                }
                if (columnIdDonationCurrency != -1) {
                    this.currency = cursor.getString(columnIdDonationCurrency)
                }
            }
        } else {
            null
        }
        val entity = Message().apply {
            if (columnIdIntServerId != -1) {
                localId = cursor.getLong(columnIdIntServerId)
            }
            if (columnIdPrice != -1) {
                val bigDecimal = converters.doubleToBigDecimal(cursor.getDouble(columnIdPrice))
                this.price = bigDecimal
            }
            if (columnIdCurrencyPrice != -1) {
                this.currency = cursor.getString(columnIdCurrencyPrice)
            }
            if (columnIdCreatedAt != -1) {
                createdTime = cursor.getLong(columnIdCreatedAt)
            }
            if (columnPreviewType != -1) {
                this.signedQuery = cursor.getString(columnPreviewType)
            }
            if (columnIdChat != -1) {
                updatedTime = cursor.getLong(columnIdChat)
            }
            if (columnIdUser != -1) {
                chatLocalId = cursor.getLong(columnIdUser)
            }
            if (columnIdTeaser != -1) {
                this.teaser = cursor.getString(columnIdTeaser)
            }
            if (columnIdData != -1) {
                this.data = cursor.getString(columnIdData)
            }
            if (columnIdMessageStats != -1) {
                val string = cursor.getString(columnIdMessageStats)
                // The stats column holds JSON that the converter turns into the stats object.
                stats = converters.messageStatsFromJson(string)
            }
            if (columnIdState != -1) {
                val string = cursor.getString(columnIdState)
                state = converters.toMessageState(string)
            }
            if (columnIdFlags != -1) {
                val int = cursor.getInt(columnIdFlags)
                // The raw int is wrapped as a bit set over MessageFlags, the same bits that
                // markRead, markMessagesDeleted and findUnshownIncoming test with shifted
                // ordinals.
                flags = Flags32(int, MessageFlags::class.java)
            }
            if (columnIdId != -1) {
                this._id = cursor.getLong(columnIdId)
            }
            if (columnIdServerId != -1) {
                // Only serverId is NULL-checked explicitly; the other getString calls pass SQL
                // NULL through as a null String.
                val string: String? = if (cursor.isNull(columnIdServerId)) null else cursor.getString(columnIdServerId)
                this.serverId = string
            }
            if (columnIdGen != -1) {
                this.gen = cursor.getLong(columnIdGen)
            }
            // Assigned even when null, so a row without donation data leaves priceInfo null.
            priceInfo = donationPrice
        }
        return entity
    }

    override fun insertRow(value: Entity): Long {
        val entity = value as Message
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Returns the row id reported by the insert adapter; a failure skips
            // setTransactionSuccessful and rolls back.
            val id = insertAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }

    }

    companion object {

        @JvmStatic
        fun findLastMessageRef(thiz: MessageDaoImpl, chatId: Long, flags: Int): ChatEntity? {
            // The list of excluded states is empty here, so the IN clause has no placeholders
            val sqlQuery = buildString {
                append("SELECT _id, serverId, intServerId FROM MESSAGES ")
                append("WHERE chat = ? AND (flags & ?) = 0 AND state not in (")
                append(")  ORDER BY createdAt DESC LIMIT 1")
            }

            val queryPool = androidx.room.RoomSQLiteQuery.queryPool
            // Two arguments are declared: the chat id at index 1 and the flag mask at index 2.
            val query = RoomSQLiteQuery.acquire(sqlQuery, 2)

            var columnIndex = 1
            query.bindLong(columnIndex, chatId)
            query.bindLong(columnIndex + 1, flags.toLong())

            thiz.database.assertNotSuspendingTransaction()
            val cursor = query(thiz.database, query, false)
            try {
                return if (!cursor.moveToFirst()) {
                    null
                } else {
                    // Columns are read by position, so their order must match the SELECT list
                    // above: _id, serverId, intServerId.
                    val id = cursor.getLong(0)
                    val serverId: String? = if (cursor.isNull(1)) null else cursor.getString(1)
                    val intServerId = cursor.getLong(2)
                    ChatEntity(
                        id, intServerId, serverId
                    )
                }
            } finally {
                cursor.close()
                // Returns the query object to Room's shared pool, which is why it happens after
                // the cursor is closed and must not be used afterwards.
                query.release()
            }
        }
    }

    /** The largest intServerId among the chat's messages whose state is not in [excludedStates]. */
    fun getMaxIntServerId(chatId: Long, excludedStates: List<MessageState>): Long? {
        // Builds one placeholder per excluded state; for two states this gives "?,?", acquire
        // reserves 3 arguments, and the states bind at indexes 2 and 3 after the chat id.
        val placeholders = excludedStates.joinToString(",") { "?" }
        val query = RoomSQLiteQuery.acquire(
            "SELECT max(intServerId) FROM Messages WHERE chat = ? AND state NOT IN ($placeholders)",
            1 + excludedStates.size
        )
        query.bindLong(1, chatId)
        // States are bound by the converter's name for each state, the same form in which the
        // state column is stored and read by toMessageState.
        excludedStates.forEachIndexed { i, state -> query.bindString(2 + i, converters.messageStateName(state)) }
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // MAX over no matching rows yields one row holding NULL, which is mapped to null
            // rather than 0.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** The chat's message with the largest intServerId, or null when the chat has none. */
    fun getMaxServerIdMessage(chatId: Long): Message? {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM Messages WHERE chat = ? ORDER BY intServerId DESC LIMIT 1",
            1
        )
        query.bindLong(1, chatId)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // SELECT * returns every column, so readMessage's name lookup finds all fields.
            return if (cursor.moveToFirst()) readMessage(cursor) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Returns the message with the largest intServerId among the chat's messages created strictly
     * before createdBefore, or null when there is none.
     */
    fun findLastMessageBefore(chatId: Long, createdBefore: Long): Message? {
        val n = 2
        val sqlQuery =
            "SELECT `intServerId`, `price`, `currencyPrice`, `createdAt`, `previewType`, `chat`, `user`, `teaser`, `data`, `messageStats`, `state`, `flags`, `_id`, `serverId`, `gen`, `donation_price`, `donation_currency` FROM (SELECT MAX(intServerId), * FROM Messages WHERE chat = ? AND createdAt < ?)"
        val queryPool = androidx.room.RoomSQLiteQuery.queryPool
        val query = RoomSQLiteQuery.acquire(sqlQuery, n)

        var index = 1
        query.bindLong(index, chatId)
        query.bindLong(++index, createdBefore)
        this.database.assertNotSuspendingTransaction()
        val cursor = query(this.database, query, false)
        try {
            // With no matching rows, the aggregate still returns one row of NULLs, so a NULL _id
            // (position 12) is the empty-result signal.
            if (!cursor.moveToFirst() || cursor.isNull(12)) {
                return null
            }

            index = 15
            // Positions 15 and 16 are donation_price and donation_currency; a price object is
            // created when either is non-null, as in readMessage.
            val donationPrice =
                if (cursor.isNull(index) && cursor.isNull(16)) null else MessagePrice()
            if (donationPrice != null) {
                donationPrice.price = converters.doubleToBigDecimal(cursor.getDouble(index))
                donationPrice.currency = cursor.getString(16)
            }

            val message = Message().apply {
                localId = cursor.getLong(0)
                price = converters.doubleToBigDecimal(cursor.getDouble(1))
                currency = cursor.getString(2)
                createdTime = cursor.getLong(3)
                this.signedQuery = cursor.getString(4)
                updatedTime = cursor.getLong(5)
                chatLocalId = cursor.getLong(6)
            }

            message.teaser = cursor.getString(7)
            message.data = cursor.getString(8)
            message.stats = converters.messageStatsFromJson(cursor.getString(9))
            message.state = converters.toMessageState(cursor.getString(10))
            message.flags = Flags32(cursor.getInt(11), MessageFlags::class.java)
            message._id = cursor.getLong(12)
            message.serverId = if (cursor.isNull(13)) null else cursor.getString(13)
            message.gen = cursor.getLong(14)
            message.priceInfo = donationPrice
            return message
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Returns all of the chat's messages in the given state, oldest first by createdAt, or an
     * empty list when none match.
     */
    fun findByChatAndState(chatId: Long, messageState: MessageState): java.util.ArrayList<Message> {
        val n = 2
        val sqlQuery = "SELECT * FROM Messages WHERE chat = ? AND state = ? ORDER BY createdAt ASC"
        val queryPool = androidx.room.RoomSQLiteQuery.queryPool
        val query = RoomSQLiteQuery.acquire(sqlQuery, n)

        var index = 1
        query.bindLong(index, chatId)
        query.bindString(++index, converters.messageStateName(messageState))
        this.database.assertNotSuspendingTransaction()

        val cursor = query(this.database, query, false)
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if SELECT * ever lacks one of
            // these columns, unlike readMessage, which tolerates missing columns.
            val cursorIndexOfPrimaryKey = getColumnIndexOrThrow(cursor, "intServerId")
            val cursorIndexOfPrice = getColumnIndexOrThrow(cursor, "price")
            val cursorIndexOfCurrencyPrice = getColumnIndexOrThrow(cursor, "currencyPrice")
            val cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
            val cursorIndexOfPreviewType = getColumnIndexOrThrow(cursor, "previewType")
            val cursorIndexOfChat = getColumnIndexOrThrow(cursor, "chat")
            val cursorIndexOfUser = getColumnIndexOrThrow(cursor, "user")
            val cursorIndexOfTeaser = getColumnIndexOrThrow(cursor, "teaser")
            val cursorIndexOfData = getColumnIndexOrThrow(cursor, "data")
            val cursorIndexOfMessageStats = getColumnIndexOrThrow(cursor, "messageStats")
            val cursorIndexOfState = getColumnIndexOrThrow(cursor, "state")
            val cursorIndexOfFlags = getColumnIndexOrThrow(cursor, "flags")
            val cursorIndexOfId = getColumnIndexOrThrow(cursor, "_id")
            val cursorIndexOfServerId = getColumnIndexOrThrow(cursor, "serverId")
            val cursorIndexOfGen = getColumnIndexOrThrow(cursor, "gen")
            val cursorIndexOfDonationPrice = getColumnIndexOrThrow(cursor, "donation_price")
            val cursorIndexOfDonationCurrency = getColumnIndexOrThrow(cursor, "donation_currency")
            val arrayList = java.util.ArrayList<Message>(cursor.getCount())
            while (cursor.moveToNext()) {
                val donationPrice: MessagePrice?
                donationPrice = if (cursor.isNull(cursorIndexOfDonationPrice) && cursor.isNull(
                        cursorIndexOfDonationCurrency
                    )
                ) {
                    null
                } else {
                    val donationPrice = MessagePrice()
                    donationPrice.price =
                        converters.doubleToBigDecimal(
                            cursor.getDouble(cursorIndexOfDonationPrice)
                        )
                    
                    donationPrice.currency = cursor.getString(cursorIndexOfDonationCurrency)
                    donationPrice
                }
                val message = Message().apply {
                    localId = cursor.getLong(cursorIndexOfPrimaryKey)
                    price = converters.doubleToBigDecimal(cursor.getDouble(cursorIndexOfPrice))
                    currency = cursor.getString(cursorIndexOfCurrencyPrice)
                    createdTime = cursor.getLong(cursorIndexOfCreatedAt)
                    signedQuery = cursor.getString(cursorIndexOfPreviewType)
                    updatedTime = cursor.getLong(cursorIndexOfChat)
                    chatLocalId = cursor.getLong(cursorIndexOfUser)
                }
                message.teaser = cursor.getString(cursorIndexOfTeaser)
                message.data = cursor.getString(cursorIndexOfData)
                message.stats = converters.messageStatsFromJson(cursor.getString(cursorIndexOfMessageStats))
                message.state = converters.toMessageState(cursor.getString(cursorIndexOfState))
                message.flags = Flags32(cursor.getInt(cursorIndexOfFlags), MessageFlags::class.java)
                message._id = cursor.getLong(cursorIndexOfId)
                message.serverId = if (cursor.isNull(cursorIndexOfServerId)) null else cursor.getString(cursorIndexOfServerId)
                message.gen = cursor.getLong(cursorIndexOfGen)
                message.priceInfo = donationPrice
                arrayList.add(message)
            }
            return arrayList
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Marks the chat's server messages with 0 < intServerId <= the given id as read: it ORs the
     * IS_READ and IS_PUSH_SHOW bits into flags and sets state to READ. For example, intServerId 50
     * covers ids 1 through 50, while local messages with intServerId 0 or less are never touched.
     */
    fun markRead(chatId: Long, ownerVariant: OwnerVariant, intServerId: Long) {
        // Each bit is 1 shifted by the enum ordinal; for instance, ordinals 1 and 3 would give
        // bitRead 2, bitPush 8 and bitMask 10.
        val bitOwner = (1 shl MessageFlags.IS_OWNER.ordinal)
        val bitRead = (1 shl MessageFlags.IS_READ.ordinal)
        val bitPush = (1 shl MessageFlags.IS_PUSH_SHOW.ordinal)
        val bitMask = bitRead or bitPush
        // ALL adds no condition, OWNER keeps only rows with the IS_OWNER bit set, and NO_OWNER
        // keeps only rows without it.
        val filter = when (ownerVariant) {
            OwnerVariant.ALL -> ""
            OwnerVariant.OWNER -> "AND (flags & $bitOwner) <> 0"
            OwnerVariant.NO_OWNER -> "AND (flags & $bitOwner) = 0"
        }
        // Values are inlined as text rather than bound; the state literal is the enum's name from
        // its string form.
        val sql = "UPDATE MESSAGES SET flags = (flags | $bitMask), state = '${MessageState.READ}' WHERE chat = $chatId  $filter AND intServerId <= $intServerId AND intServerId > 0"
        executeUpdate(SimpleSQLiteQuery(sql))
    }

    /**
     * Stores the answers of sent messages (ChatSyncRepository.sendPendingMessages, inside its
     * transaction): a sent message takes the server's fields (EntityMapper.saveMessage); a failed
     * one stays SENDING when its error is retried (u0_2.isNetworkError, a network error) and becomes ERROR
     * otherwise. Returns true when a message is to be sent again.
     */
    fun applySendResults(results: List<Pair<MessageAndChatEntity, Result<MessageResponse>>>): Boolean {
        var retry = false
        for ((entity, result) in results) {
            // A null exception means the send succeeded, so getOrThrow below cannot throw.
            val error = result.exceptionOrNull()
            if (error == null) {
                EntityMapper.saveMessage(result.getOrThrow(), database, entity.chat, entity.message)
            } else if (u0_2.isNetworkError(error)) {
                // Retried messages are left untouched, so their stored state stays as it was; one
                // such error is enough to make the method return true.
                retry = true
            } else {
                entity.message.state = MessageState.ERROR
                // updateRow runs its own transaction, which nests inside the caller's when one is
                // open.
                updateRow(entity.message)
            }
        }
        return retry
    }

    /**
     * Flags every message whose _id is in the list as deleted and no longer push-shown, and clears
     * its data and teaser text. Ids are joined using each element's string form.
     */
    fun markMessagesDeleted(ids: ArrayList<*>) {
        val bitDeleted = (1 shl MessageFlags.IS_DELETED.ordinal)
        val bitPush = (1 shl MessageFlags.IS_PUSH_SHOW.ordinal)
        val bitMask = bitDeleted or bitPush
        val joinedIds = ids.joinToString(",")
        val sql = "UPDATE MESSAGES SET flags = (flags | $bitMask), data = '', teaser = '' WHERE _id IN ($joinedIds)"
        executeUpdate(SimpleSQLiteQuery(sql))
    }

    /**
     * The chat's incoming server messages that are not read, deleted or shown in a push yet,
     * newest first, at most [limit] (PushMessageSyncWork).
     */
    fun findUnshownIncoming(chatId: Long, limit: Int): ArrayList<Message> {
        // A message is excluded if any of these four bits is set, because (flags & mask) = 0
        // requires all of them to be clear.
        val bitMask = (1 shl MessageFlags.IS_OWNER.ordinal) or (1 shl MessageFlags.IS_READ.ordinal) or
            (1 shl MessageFlags.IS_PUSH_SHOW.ordinal) or (1 shl MessageFlags.IS_DELETED.ordinal)
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM Messages WHERE chat = ? AND intServerId > 0 AND (flags & ?) = 0 ORDER BY intServerId DESC LIMIT ?",
            3
        )
        query.bindLong(1, chatId)
        query.bindLong(2, bitMask.toLong())
        // The limit is bound as an argument, so a negative value gives SQLite's no-limit
        // behaviour.
        query.bindLong(3, limit.toLong())
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            val messages = ArrayList<Message>(cursor.count)
            while (cursor.moveToNext()) {
                messages.add(readMessage(cursor))
            }
            return messages
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Replaces each value in the map, which is keyed by user _id, with a User read from the Users
     * table. Keys with no matching row keep whatever value they held, and an empty map returns
     * without querying.
     */
    fun fillUsers(map: LongSparseArray<Any?>) {
        val n2 = 1
        if (map.isEmpty()) {
            return
        }
        // 999 is SQLite's classic limit on bound arguments; larger maps are split by Room's
        // recursiveFetchLongSparseArray, which calls the lambda once per chunk of at most 999
        // keys.
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { ArgDispatcher(this, n2).invoke(it) }
            return
        }
        val sqlBlder = StringUtils.builderOf("SELECT `avatar`,`name`,`email`,`hasAvatar`,`blocked`,`_id`,`serverId`,`gen` FROM `Users` WHERE `_id` IN (")
        // The returned count sizes the pooled query below, so it must equal the number of
        // placeholders appended before the closing ")".
        val sqlArgs = AppHelpers.appendKeyedValue(map, sqlBlder, ")")
        val sqlQuery = sqlBlder.toString()
        val queryPool = androidx.room.RoomSQLiteQuery.queryPool
        val copy = RoomSQLiteQuery.acquire(sqlQuery, sqlArgs)
        var i = n2
        val size = map.size()
        var argIndex = i
        i = 0
        // The helper is called once per key, its return value becomes the next argument index, and
        // binding starts at index 1.
        while (i < size) {
            argIndex = AppHelpers.writeFieldAndSum(map, i, (copy), argIndex, argIndex, n2)
            ++i
        }
        val cursor = query(this.database, copy, false)
        try {
            val idColumn = getColumnIndex(cursor, "_id")
            if (idColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idColumn)
                // Rows whose id is not a key of the map are skipped, so only requested entries are
                // written.
                if (!map.containsKey(key)) continue
                val user = User()
                user.apply {
                    localId = cursor.getLong(0)
                    name = cursor.getString(1)
                    avatarUrl = cursor.getString(2)
                    // Boolean fields are stored as integers, and any non-zero value reads as true.
                    isBlocked = (cursor.getInt(3) != 0)
                    isVerified = (cursor.getInt(4) != 0)
                    _id = cursor.getLong(5)
                    serverId = if (cursor.isNull(6)) null else cursor.getString(6)
                    gen = (cursor.getLong(7))
                }
                map.put(key, user)
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Like fillUsers, but keyed by user _id and filled with the user's avatar photo, through a
     * join from Users.avatar to Photos._id. Users without a matching photo keep their existing map
     * value.
     */
    fun fillAvatarPhotos(map: LongSparseArray<Any?>) {
        if (map.isEmpty()) {
            return
        }
        val n2 = 1
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { ArgDispatcher(this, 2).invoke(it) }
            return
        }
        val sqlBlder = StringUtils.builderOf("SELECT `Photos`.`url` AS `url`,`Photos`.`cachedWidth` AS `cachedWidth`,`Photos`.`cachedHeight` AS `cachedHeight`,`Photos`.`maxDimensionReached` AS `maxDimensionReached`,`Photos`.`accentColor` AS `accentColor`,`Photos`.`accentColorReady` AS `accentColorReady`,`Photos`.`errorTime` AS `errorTime`,`Photos`.`_id` AS `_id`,`Photos`.`serverId` AS `serverId`,`Photos`.`gen` AS `gen`,_junction.`_id` FROM `Users` AS _junction INNER JOIN `Photos` ON (_junction.`avatar` = `Photos`.`_id`) WHERE _junction.`_id` IN (")
        val sqlArgs = AppHelpers.appendKeyedValue(map, sqlBlder, ")")
        val sqlQuery = sqlBlder.toString()
        val queryPool = androidx.room.RoomSQLiteQuery.queryPool
        val copy = RoomSQLiteQuery.acquire(sqlQuery, sqlArgs)
        var i = n2
        val size = map.size()
        var argIndex = i
        i = 0
        while (i < size) {
            argIndex = AppHelpers.writeFieldAndSum(map, i, (copy), argIndex, argIndex, n2)
            ++i
        }
        val cursor = query(this.database, copy, false)
        try {
            while (cursor.moveToNext()) {
                // Position 10 is the junction's _id, the user id, not the photo's _id, and it is
                // what ties each photo to its map key.
                val key = cursor.getLong(10)
                if (!map.containsKey(key)) continue
                val photo = PhotoEntity(
                    if (cursor.isNull(0)) null else cursor.getString(0))
                photo.apply {
                    width = (cursor.getInt(n2))
                    height = (cursor.getInt(2))
                    isDownloaded = (cursor.getInt(3) != 0)
                    sizeBytes = (cursor.getInt(4))
                    isBlurred = (cursor.getInt(5) != 0)
                    updatedAt = (cursor.getLong(6))
                    _id = cursor.getLong(7)
                }
                val serverId = if (!cursor.isNull(8)) cursor.getString(8) else null
                photo.serverId = serverId
                val gen = cursor.getLong(9)
                photo.gen = gen
                map.put(key, photo)
            }
        } finally {
            cursor.close()
        }

    }

    /**
     * Replaces each value in the map, keyed by chat _id, with a Chat read from the Chats table,
     * including its relation_* columns as a ChatSettings object. An empty map returns without
     * querying.
     */
    fun fillChats(map: LongSparseArray<Any?>) {
        val n2 = 1
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { ArgDispatcher(this, 0).invoke(it) }
            return
        }


        val sqlBlder = StringUtils.builderOf("SELECT `user`,`blog`,`lastMessage`,`createdAt`,`unreadMsgCount`,`signedQuery`,`wsChannel`,`mute`,`_id`,`serverId`,`gen`,`relation_level`,`relation_needSub`,`relation_canWriteMe`,`relation_canWrite`,`relation_startAt`,`relation_isBlackListed`,`relation_isChatmateBlackListed`,`relation_type`,`relation_needDonation` FROM `Chats` WHERE `_id` IN (")
        val sqlArgs = AppHelpers.appendKeyedValue(map, sqlBlder, ")")
        val sqlQuery = sqlBlder.toString()
        val queryPool = androidx.room.RoomSQLiteQuery.queryPool
        val copy = RoomSQLiteQuery.acquire(sqlQuery, sqlArgs)
        val i = n2
        var j = 0
        val size = map.size()

        var argIndex = i
        while (j < size) {
            argIndex = AppHelpers.writeFieldAndSum(map, j, (copy), argIndex, argIndex, n2)
            ++j
        }
        val cursor = query(this.database, copy, false)
        try {
            // Without an _id column no row can be matched to a key, so the method returns and
            // leaves the map unchanged.
            val idColumn = getColumnIndex(cursor, "_id")
            if (idColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idColumn)
                if (!map.containsKey(key)) continue
                var relationLevel: ChatSettings? = null
                val levelIsNull = cursor.isNull(11)
                // Positions 11 through 19 are the relation_* columns in SELECT order.
                val restIsNull = cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19)
                // The embedded relation is only created when at least one of its columns is set
                if (!(levelIsNull && restIsNull)) {
                    relationLevel =
                        ChatSettings()
                    val levelValue = if (cursor.isNull(11)) null else cursor.getLong(11)
                    val kind = if (cursor.isNull(12)) null else cursor.getString(12)
                    // relation_needSub holds one of four lowercase names; any other non-null text
                    // throws IllegalArgumentException and aborts the whole fill, with the cursor
                    // still closed by the finally block.
                    val kindEnum :SubscriptionKind? = if (kind == null) {
                        null
                    } else {
                        when (kind) {
                            "follow" -> SubscriptionKind.follow
                            "none" -> SubscriptionKind.none
                            "paid" -> SubscriptionKind.paid
                            "level" -> SubscriptionKind.level
                            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $kind")
                        }
                    }
                    relationLevel.userId = (levelValue)
                    relationLevel.role = (kindEnum)
                    // Integer flags read 0 when NULL, so a partly filled relation gives false for
                    // its missing boolean columns.
                    relationLevel.isBlocked = (cursor.getInt(13) != 0)
                    relationLevel.isNotify = (cursor.getInt(14) != 0)
                    relationLevel.lastReadId = (if (cursor.isNull(15)) null else cursor.getLong(15))
                    relationLevel.isPinned = (cursor.getInt(16) != 0)
                    relationLevel.isMutedNotification = (cursor.getInt(17) != 0)
                    val rmText = cursor.getString(18)
                    relationLevel.lastMessageText = rmText
                    relationLevel.isDeleted = (cursor.getInt(19) != 0)
                }
                val model = Chat().apply {
                    localId = cursor.getLong(0)
                    userId = (if (cursor.isNull(1)) null else cursor.getLong(1))
                    ownerId = (if (cursor.isNull(2)) null else cursor.getLong(2))
                    createdTime = (cursor.getLong(3))
                    unreadCount = (cursor.getInt(4))
                    signedQuery = cursor.getString(5)
                    wsChannel = cursor.getString(6)
                    isMuted = (cursor.getInt(7) != 0)
                    _id = cursor.getLong(8)
                    serverId = if (cursor.isNull(9)) null else cursor.getString(9)
                    val gen = cursor.getLong(10)
                    this.gen = gen
                    // Null when every relation column was NULL, so the Chat then has no settings
                    // object.
                    settings = (relationLevel)
                }
                map.put(key, model)
            }
        } finally {
            cursor.close()
        }
    }
}
