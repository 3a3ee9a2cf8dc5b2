/*
 * Reads and writes rows of the Polls table as PollEntity objects, and can return a poll together
 * with its rows from PollOptions. The generic path takes prebuilt queries or entities and maps
 * rows with fromCursor, which skips absent columns. findPollById runs one transaction in which it
 * reads the poll row, puts an empty option list under the poll's _id in a map, lets loadOptions
 * fill that list with a second keyed query, and then pairs the poll with its list. The answer
 * column is stored as text and turned into a list of longs through the shared Converters.
 */
package app.db.dao

import androidx.room.util.recursiveFetchLongSparseArray

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import entity.Entity
import app.database.Converters
import app.core.StringUtils
import androidx.collection.LongSparseArray
import app.video.PollCompositeEntity
import app.download.AppHelpers
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.PollEntity
import to.telnetor.android.data.db.entities.PollOptionEntity
import java.util.ArrayList

class PollDao(database: AppDatabase_Impl) : BaseEntityDao<PollEntity>("Polls") {
    /**
     * Shared converter that both row mappers use to parse the stored answer text.
     */
    val converters = Converters
    val _connection: AppDatabase_Impl

    val insertAdapter: MultiTableInsertAdapter
    val updateAdapter: EntityUpdateAdapters
    val deleteAdapter: PostsSqlStatement

    init {
        this._connection = database
        // Built once and reused for every insertRow or updateRow call; both adapters receive this
        // DAO as well as the database.
        insertAdapter = MultiTableInsertAdapter(this, database)
        EntityDeleteOrUpdateAdapter(database, false, 7)
        updateAdapter = EntityUpdateAdapters(this, database)
        deleteAdapter = PostsSqlStatement(database, 7)
    }

    /**
     * Maps the current row only. Columns missing from the projection (index -1) leave the entity's
     * defaults. post and finishTime become null for SQL NULL, flags read any nonzero value as
     * true, and answer is parsed from its string form by converters.
     */
    public fun fromCursor(cursor: Cursor): PollEntity {
        var index0 = -1
        val col_post = getColumnIndex(cursor, "post")
        val col_title = getColumnIndex(cursor, "title")
        val col_finishTime = getColumnIndex(cursor, "finishTime")
        val col_isFinished = getColumnIndex(cursor, "isFinished")
        val col_isMultiple = getColumnIndex(cursor, "isMultiple")
        val col_isOwner = getColumnIndex(cursor, "isOwner")
        val col_counter = getColumnIndex(cursor, "counter")
        val col_answer = getColumnIndex(cursor, "answer")
        val col__id = getColumnIndex(cursor, "_id")
        val col_serverId = getColumnIndex(cursor, "serverId")
        val col_gen = getColumnIndex(cursor, "gen")

        val item = PollEntity()

        if (col_post != index0) {
            item.postId = if (cursor.isNull(col_post)) null else cursor.getLong(col_post)
        }
        if (col_title != index0) {
            item.title = cursor.getString(col_title)
        }
        if (col_finishTime != index0) {
            item.finishTime = if (cursor.isNull(col_finishTime)) null else cursor.getLong(col_finishTime)
        }
        if (col_isFinished != index0) {
            item.isFinished = cursor.getInt(col_isFinished) != 0
        }
        if (col_isMultiple != index0) {
            item.isMultiple = cursor.getInt(col_isMultiple) != 0
        }
        if (col_isOwner != index0) {
            item.isOwner = cursor.getInt(col_isOwner) != 0
        }
        if (col_counter != index0) {
            item.counter = cursor.getInt(col_counter)
        }
        if (col_answer != index0) {
            item.answer = converters.parseListLong(cursor.getString(col_answer))
        }
        if (col__id != index0) {
            item._id = cursor.getLong(col__id)
        }
        if (col_serverId != index0) {
            item.serverId = if (cursor.isNull(col_serverId)) null else cursor.getString(col_serverId)
        }
        if (col_gen != index0) {
            item.gen = cursor.getLong(col_gen)
        }
        return item
    }

    /**
     * Fills, in place, the list stored under each poll id in map with that poll's PollOptions
     * rows. Keys with no options keep an empty list, and rows for ids not in map are dropped. The
     * lists are the output, so callers must put one list under each key beforehand, as
     * findPollById does.
     */
    fun loadOptions(map: LongSparseArray<ArrayList<PollOptionEntity>>) {
        if (map.isEmpty())
            return
        // Room's helper splits large maps into chunks of at most 999 keys and calls back into this
        // method for each chunk. With the relation-collection flag set, each chunk holds the same
        // list objects as map, so filling a chunk fills map. For 2500 keys this gives three
        // queries, with 999, 999 and 502 keys.
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, true) { tmpArrayMap2 -> loadOptions(tmpArrayMap2) }

            return
        }
        // The SELECT lists its columns in a fixed order, and the hard-coded indexes below depend
        // on it: poll is 0, text is 1, and so on through gen at 6.
        val builder = StringUtils.newStringBuilder("SELECT `poll`,`text`,`counter`,`fraction`,`_id`,`serverId`,`gen` FROM `PollOptions` WHERE `poll` IN (")
        // The count returned here sizes the pooled query, so it must equal the number of arguments
        // bound in the loop below.
        val argCount = AppHelpers.appendKeyedValue(map, builder, ")")
        val stmt = RoomSQLiteQuery.queryPool
        val delegate = RoomSQLiteQuery.acquire(builder.toString(), argCount)

        var stmtIndex = 1
        for (i in 0 until map.size()) {
            // binds the key at position i and returns the next argument index
            stmtIndex = AppHelpers.writeFieldAndSum(map, i, delegate, stmtIndex, stmtIndex, 1)
        }
        val cursor = query(_connection, delegate, false)
        try {
            val itemKeyIndex = getColumnIndex(cursor, "poll")
            // Exits if the key column cannot be found; map is then left unfilled.
            if (itemKeyIndex == -1) {
                return
            }
            // These are fixed positions matching the SELECT above, not name lookups, so any
            // reordering or addition of columns in the SELECT means updating them.
            var col_text: Int = 1
            var col_counter: Int = 2
            var col_fraction: Int = 3
            var col__id: Int = 4
            var col_serverId: Int = 5
            var col_gen: Int = 6

            while (cursor.moveToNext() != false) {

                val tmpKey = cursor.getLong(itemKeyIndex)
                // A poll value that is not a key in map yields null, and that row is skipped.
                val tmpArray0 = map.get(tmpKey) as ArrayList<PollOptionEntity>?
                if (tmpArray0 != null) {
                    var item: PollOptionEntity? = null
                    item = PollOptionEntity()

                    // Column 0 is poll, the same value as tmpKey.
                    item.pollId = cursor.getLong(0)
                    item.text = cursor.getString(col_text)
                    item.counter = cursor.getInt(col_counter)
                    item.fraction = cursor.getInt(col_fraction)
                    item._id = cursor.getLong(col__id)
                    item.serverId = if (cursor.isNull(col_serverId)) null else cursor.getString(col_serverId)
                    item.gen = cursor.getLong(col_gen)
                    tmpArray0.add(item)
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Returns the poll with the given _id plus its options, or null when no such poll exists. Both
     * queries run inside one transaction, so the poll row and its options come from the same
     * database state. The transaction is marked successful just before returning, and
     * endTransaction runs last, after the cursor is closed and the pooled query released.
     */
    public fun findPollById(id: Long): PollCompositeEntity? {
        val _sql = "SELECT p.* FROM Polls as p WHERE p._id = ?"
        val _statement = RoomSQLiteQuery.queryPool
        val delegate = RoomSQLiteQuery.acquire(_sql, 1)

        delegate.bindLong(1, id)

        _connection.assertNotMainThread()
        _connection.beginTransaction()

        try {
            val cursor = query(_connection, delegate, true)
            try {
                val _post = getColumnIndexOrThrow(cursor, "post")
                val _title = getColumnIndexOrThrow(cursor, "title")
                val _finishTime = getColumnIndexOrThrow(cursor, "finishTime")
                val _isFinished = getColumnIndexOrThrow(cursor, "isFinished")
                val _isMultiple = getColumnIndexOrThrow(cursor, "isMultiple")
                val _isOwner = getColumnIndexOrThrow(cursor, "isOwner")
                val _counter = getColumnIndexOrThrow(cursor, "counter")
                val _answer = getColumnIndexOrThrow(cursor, "answer")
                val _id = getColumnIndexOrThrow(cursor, "_id")
                val _serverId = getColumnIndexOrThrow(cursor, "serverId")
                val _gen = getColumnIndexOrThrow(cursor, "gen")

                val res: PollCompositeEntity?

                val tmpMap = LongSparseArray<ArrayList<PollOptionEntity>>()

                // The cursor is walked twice: this pass only gathers poll ids, and the pass below
                // builds the entity.
                while (cursor.moveToNext()) {
                    val tmpKey = cursor.getLong(_id)
                    // containsKey keeps a single list per id even if the same id appears more than
                    // once.
                    if (!tmpMap.containsKey(tmpKey)) {
                        tmpMap.put(tmpKey, ArrayList<PollOptionEntity>())
                    }
                }
                cursor.moveToPosition(-1)

                // Options are loaded before the poll entity is built, so the list fetched below is
                // already filled. Example: for id 42 the map is {42: []}; loadOptions binds 42
                // into its IN query and appends each PollOptions row whose poll is 42.
                this.loadOptions(tmpMap)

                if (cursor.moveToFirst()) {
                    var item: PollEntity? = null
                    item = PollEntity()

                    item.postId = if (cursor.isNull(_post)) null else cursor.getLong(_post)
                    item.title = cursor.getString(_title)
                    item.finishTime = if (cursor.isNull(_finishTime)) null else cursor.getLong(_finishTime)
                    item.isFinished = cursor.getInt(_isFinished) != 0
                    item.isMultiple = cursor.getInt(_isMultiple) != 0
                    item.isOwner = cursor.getInt(_isOwner) != 0
                    item.counter = cursor.getInt(_counter)
                    item.answer = converters.parseListLong(cursor.getString(_answer))
                    item._id = cursor.getLong(_id)
                    item.serverId = if (cursor.isNull(_serverId)) null else cursor.getString(_serverId)
                    item.gen = cursor.getLong(_gen)

                    // The !! holds because the first pass put a list under every _id the cursor
                    // returned, including this row's; a poll with no options gets an empty list.
                    val tmpArray0 = tmpMap.get(cursor.getLong(_id))
                    res = PollCompositeEntity(item, tmpArray0!!)
                } else {
                    // With no poll row the map stayed empty, so loadOptions returned at once
                    // without querying.
                    res = null
                }
                _connection.setTransactionSuccessful()
                return res
            } finally {
                cursor.close()
                delegate.release()
            }
        } finally {
            _connection.endTransaction()
        }
    }

    /**
     * Yields the first column of the first result row as an Int, or 0 when there is none.
     */
    public override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        this._connection.assertNotMainThread()
        var result = 0
        val cursor = query(this._connection, query, false)
        try {
            result = if (cursor.moveToFirst()) cursor.getInt(0) else result
        } finally {
            cursor.close()
        }
        return result
    }

    override fun insertRow(entity: Entity): Long {
        val database = this._connection
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // An argument that is not a PollEntity fails this cast inside the transaction, which
            // then ends without being marked successful.
            val id = insertAdapter.insertAndReturnId(entity as PollEntity)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    public override fun createEntity(): Entity {
        return PollEntity()
    }

    /**
     * Every row is mapped with the tolerant fromCursor, so a partial projection gives partly
     * filled entities. Options are not loaded on this path.
     */
    public override fun queryRows(query: SimpleSQLiteQuery): ArrayList<Entity> {
        this._connection.assertNotMainThread()
        val cursor = query(this._connection, query, false)
        try {
            val results = ArrayList<Entity>(cursor.count)
            while (cursor.moveToNext()) {
                results.add(fromCursor(cursor))
            }
            return results
        } finally {
            cursor.close()
        }
    }

    /**
     * Maps the first row only and returns null for an empty result; no options are attached.
     */
    public override fun queryRow(query: SimpleSQLiteQuery): Entity? {
        this._connection.assertNotMainThread()
        val cursor = query(this._connection, query, false)
        try {
            return if (cursor.moveToFirst()) fromCursor(cursor) else null
        } finally {
            cursor.close()
        }
    }

    public override fun updateRow(entity: Entity): Int {
        val database = this._connection
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // The adapter's count is returned once the transaction is marked successful. An
            // exception skips that step, so the update is rolled back.
            val result = updateAdapter.handle(entity as PollEntity)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }
}
