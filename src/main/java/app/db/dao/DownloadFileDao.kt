/*
 * Maps rows of the DownloadFiles table to DownloadFileEntity objects and back. It offers lookup by
 * server id or by state, targeted updates to state, path, encryption data and elapsed values, and
 * the generic row operations the base DAO requires. Reads run through Room's query helper and turn
 * each cursor row into an entity, converting the mediaType and state text with the companion's
 * mappers, which throw on unknown text. insertRow, updateRow, deleteRow and the targeted update
 * methods assert they are not inside a suspending transaction, open a transaction, mark it
 * successful only after their statement runs, and end it in a finally block.
 */
package app.db.dao

import entity.Entity

import androidx.sqlite.db.SimpleSQLiteQuery

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.appendPlaceholders

import android.database.Cursor
import to.telnetor.android.data.db.entities.DownloadState
import app.database.Converters
import app.common.state.ByteArrayWrapper
import app.db.query.DatabaseConfig
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.network.models.MediaType

/**
 * The table name given to the base class is DownloadFiles, the same table every hand-written SQL
 * string in this class targets.
 */
class DownloadFileDao(@JvmField val database: AppDatabase_Impl) : BaseEntityDao<DownloadFileEntity>("DownloadFiles") {
    @JvmField
    val converters = Converters

    @JvmField
    val insertAdapter = MultiTableInsertAdapter(this, database)

    @JvmField
    val deleteAdapter = DatabaseConfig(database, false, 20)

    @JvmField
    val updateAdapter = EntityUpdateAdapters(this, database)

    /**
     * Statement holder used only by updateFile, whose bind order (state, path, size, IV bytes, key
     * alias, id, old path) must match this holder's placeholders.
     */
    @JvmField
    val updateStateStatement = PostsSqlStatement(database, 2)

    /**
     * Statement holder used only by updateElapsed, which binds elapsed at index 1 and serverId at
     * index 2.
     */
    @JvmField
    val updateElapsedStatement = PostsSqlStatement(database, 3)

    fun readEntity(cursor: Cursor): DownloadFileEntity {
        // A column missing from the query result has index -1 and falls back to a default value.
        val id = getColumnIndex(cursor, "_id")
        val serverId = getColumnIndex(cursor, "serverId")
        val url = getColumnIndex(cursor, "url")
        val path = getColumnIndex(cursor, "path")
        val title = getColumnIndex(cursor, "title")
        val col5 = getColumnIndex(cursor, "encryptionKeyAlias")
        val col6 = getColumnIndex(cursor, "encryptionIV")
        val col7 = getColumnIndex(cursor, "signedQuery")
        val col8 = getColumnIndex(cursor, "size")
        val col9 = getColumnIndex(cursor, "mediaType")
        val col10 = getColumnIndex(cursor, "state")
        val col11 = getColumnIndex(cursor, "downloadOrd")
        val col12 = getColumnIndex(cursor, "elapsed")
        val col13 = getColumnIndex(cursor, "option")
        val col14 = getColumnIndex(cursor, "gen")

        // Arguments are positional, so their order must follow DownloadFileEntity's constructor.
        // For a projection such as SELECT _id, state, the result has the real id and state, empty
        // strings for the text fields, 0 for size and elapsed, and MediaType.unknown.
        val newItem = DownloadFileEntity(
            if (id == -1) 0L else cursor.getLong(id),
            if (serverId == -1) "" else cursor.getString(serverId),
            if (url == -1) "" else cursor.getString(url),
            if (path == -1 || cursor.isNull(path)) null else cursor.getString(path),
            if (title == -1) "" else cursor.getString(title),
            if (col5 == -1 || cursor.isNull(col5)) null else cursor.getString(col5),
            if (col6 == -1) null else {
                // A present but NULL encryptionIV column also yields a null wrapper rather than an
                // empty one.
                val blob = if (cursor.isNull(col6)) null else cursor.getBlob(col6)
                if (blob != null) ByteArrayWrapper(blob) else null
            },
            if (col7 == -1 || cursor.isNull(col7)) null else cursor.getString(col7),
            if (col8 == -1) 0L else cursor.getLong(col8),
            if (col9 == -1) MediaType.unknown else stringToMediaType(cursor.getString(col9)),
            if (col10 == -1) DownloadState.NONE else stringToDownloadState(cursor.getString(col10)),
            if (col11 == -1 || cursor.isNull(col11)) null else cursor.getInt(col11),
            if (col12 == -1) 0L else cursor.getLong(col12),
            if (col13 == -1 || cursor.isNull(col13)) null else cursor.getString(col13)
        )

        // gen is not a constructor parameter, so it is set afterwards; when the column is absent,
        // the entity keeps its own default.
        if (col14 != -1) {
            newItem.gen = cursor.getLong(col14)
        }

        return newItem
    }

    /**
     * Writes state, path, size, IV and key alias from the entity in one statement, also binding
     * the entity id and oldPath as conditions. Returns true when at least one row changed and
     * false when no row met the statement's conditions.
     */
    fun updateFile(fileEntity: DownloadFileEntity, oldPath: String?): Boolean {
        val id = fileEntity._id
        val state = fileEntity.state
        val path = fileEntity.path
        val size = fileEntity.size
        val encryptionIV = fileEntity.encryptionIV
        val encryptionKeyAlias = fileEntity.encryptionKeyAlias

        database.assertNotSuspendingTransaction()
        val stmt = updateStateStatement.acquire()
        stmt.bindString(1, downloadStateToString(state))
        if (path == null) {
            stmt.bindNull(2)
        } else {
            stmt.bindString(2, path)
        }
        stmt.bindLong(3, size)
        // The wrapper's raw bytes are stored; a null wrapper binds SQL NULL.
        val bArr = encryptionIV?.bytes
        if (bArr == null) {
            stmt.bindNull(4)
        } else {
            stmt.bindBlob(4, bArr)
        }
        if (encryptionKeyAlias == null) {
            stmt.bindNull(5)
        } else {
            stmt.bindString(5, encryptionKeyAlias)
        }
        stmt.bindLong(6, id)
        if (oldPath == null) {
            stmt.bindNull(7)
        } else {
            stmt.bindString(7, oldPath)
        }
        // Release sits in the outer finally, so the acquired statement goes back to its holder
        // even when beginTransaction or the update throws.
        try {
            database.beginTransaction()
            try {
                val updated = stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
                // setTransactionSuccessful runs before return, so the inner finally commits; an
                // exception skips it and endTransaction rolls back.
                return updated > 0
            } finally {
                database.endTransaction()
            }
        } finally {
            updateStateStatement.release(stmt)
        }
    }

    fun findByServerId(serverId: String): DownloadFileEntity? {
        // Room's pooled query is sized for exactly one bound argument and must be released after
        // use, which the finally block does.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM DownloadFiles WHERE serverId = ?", 1)
        query.bindString(1, serverId)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            // Unlike readEntity, these lookups throw when a column is missing, because SELECT * is
            // expected to return every column.
            val idIdx = getColumnIndexOrThrow(cursor, "_id")
            val serverIdIdx = getColumnIndexOrThrow(cursor, "serverId")
            val urlIdx = getColumnIndexOrThrow(cursor, "url")
            val pathIdx = getColumnIndexOrThrow(cursor, "path")
            val titleIdx = getColumnIndexOrThrow(cursor, "title")
            val keyIdx = getColumnIndexOrThrow(cursor, "encryptionKeyAlias")
            val ivIdx = getColumnIndexOrThrow(cursor, "encryptionIV")
            val queryIdx = getColumnIndexOrThrow(cursor, "signedQuery")
            val sizeIdx = getColumnIndexOrThrow(cursor, "size")
            val mediaTypeIdx = getColumnIndexOrThrow(cursor, "mediaType")
            val stateIdx = getColumnIndexOrThrow(cursor, "state")
            val downloadOrdIdx = getColumnIndexOrThrow(cursor, "downloadOrd")
            val elapsedIdx = getColumnIndexOrThrow(cursor, "elapsed")
            val optionIdx = getColumnIndexOrThrow(cursor, "option")
            val genIdx = getColumnIndexOrThrow(cursor, "gen")

            // Only the first matching row is mapped; any further rows with the same serverId are
            // ignored, and no match returns null.
            return if (cursor.moveToFirst()) {
                DownloadFileEntity(
                    cursor.getLong(idIdx),
                    cursor.getString(serverIdIdx),
                    cursor.getString(urlIdx),
                    if (cursor.isNull(pathIdx)) null else cursor.getString(pathIdx),
                    cursor.getString(titleIdx),
                    if (cursor.isNull(keyIdx)) null else cursor.getString(keyIdx),
                    (if (cursor.isNull(ivIdx)) null else cursor.getBlob(ivIdx))?.let { ByteArrayWrapper(it) },
                    if (cursor.isNull(queryIdx)) null else cursor.getString(queryIdx),
                    cursor.getLong(sizeIdx),
                    stringToMediaType(cursor.getString(mediaTypeIdx)),
                    stringToDownloadState(cursor.getString(stateIdx)),
                    if (cursor.isNull(downloadOrdIdx)) null else cursor.getInt(downloadOrdIdx),
                    cursor.getLong(elapsedIdx),
                    if (cursor.isNull(optionIdx)) null else cursor.getString(optionIdx)
                ).also { newItem ->
                    newItem.gen = cursor.getLong(genIdx)
                }
            } else {
                null
            }
        } finally {
            // The cursor is closed before the pooled query is released, whether mapping succeeded
            // or threw.
            cursor.close()
            query.release()
        }
    }

    /**
     * Returns every row whose state is one of the given states, ordered by downloadOrd. For NONE
     * and FAIL the SQL becomes "state in (?,?)", with "NONE" and "FAIL" bound at indexes 1 and 2.
     */
    fun findByStates(vararg states: DownloadState): ArrayList<DownloadFileEntity> {
        val builder = StringBuilder("SELECT * FROM DownloadFiles where state in (")
        val count = states.size
        appendPlaceholders(builder, count)
        // In SQLite's ascending order, rows with a NULL downloadOrd come first.
        val sql = builder.append(") order by downloadOrd").toString()
        val query = RoomSQLiteQuery.acquire(sql, count)
        var index = 1
        for (state in states) {
            query.bindString(index, downloadStateToString(state))
            index++
        }
        database.assertNotSuspendingTransaction()
        // The read runs inside a transaction that is marked successful only after every row is
        // mapped; a failure while mapping ends it unsuccessfully.
        database.beginTransaction()
        try {
            val cursor = query(database, query, false)
            try {
                val idIdx = getColumnIndexOrThrow(cursor, "_id")
                val serverIdIdx = getColumnIndexOrThrow(cursor, "serverId")
                val urlIdx = getColumnIndexOrThrow(cursor, "url")
                val pathIdx = getColumnIndexOrThrow(cursor, "path")
                val titleIdx = getColumnIndexOrThrow(cursor, "title")
                val keyIdx = getColumnIndexOrThrow(cursor, "encryptionKeyAlias")
                val ivIdx = getColumnIndexOrThrow(cursor, "encryptionIV")
                val queryIdx = getColumnIndexOrThrow(cursor, "signedQuery")
                val sizeIdx = getColumnIndexOrThrow(cursor, "size")
                val mediaTypeIdx = getColumnIndexOrThrow(cursor, "mediaType")
                val stateIdx = getColumnIndexOrThrow(cursor, "state")
                val downloadOrdIdx = getColumnIndexOrThrow(cursor, "downloadOrd")
                val elapsedIdx = getColumnIndexOrThrow(cursor, "elapsed")
                val optionIdx = getColumnIndexOrThrow(cursor, "option")
                val genIdx = getColumnIndexOrThrow(cursor, "gen")

                // The list is presized to the cursor's row count to avoid regrowth.
                val list = ArrayList<DownloadFileEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val newItem = DownloadFileEntity(
                        cursor.getLong(idIdx),
                        cursor.getString(serverIdIdx),
                        cursor.getString(urlIdx),
                        if (cursor.isNull(pathIdx)) null else cursor.getString(pathIdx),
                        cursor.getString(titleIdx),
                        if (cursor.isNull(keyIdx)) null else cursor.getString(keyIdx),
                        (if (cursor.isNull(ivIdx)) null else cursor.getBlob(ivIdx))?.let { ByteArrayWrapper(it) },
                        if (cursor.isNull(queryIdx)) null else cursor.getString(queryIdx),
                        cursor.getLong(sizeIdx),
                        stringToMediaType(cursor.getString(mediaTypeIdx)),
                        stringToDownloadState(cursor.getString(stateIdx)),
                        if (cursor.isNull(downloadOrdIdx)) null else cursor.getInt(downloadOrdIdx),
                        cursor.getLong(elapsedIdx),
                        if (cursor.isNull(optionIdx)) null else cursor.getString(optionIdx)
                    )
                    newItem.gen = cursor.getLong(genIdx)
                    list.add(newItem)
                }
                database.setTransactionSuccessful()
                return list
            } finally {
                cursor.close()
                query.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Sets elapsed on rows matching serverId. The affected-row count is discarded, so an unknown
     * serverId changes nothing and reports nothing.
     */
    fun updateElapsed(serverId: String, elapsed: Long) {
        database.assertNotSuspendingTransaction()
        val stmt = updateElapsedStatement.acquire()
        stmt.bindLong(1, elapsed)
        stmt.bindString(2, serverId)
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            updateElapsedStatement.release(stmt)
        }
    }

    /**
     * Moves rows with this serverId to newState only if their current state is one of oldStates,
     * and returns how many rows changed. For oldStates IN_PROGRESS and FAIL, the SQL ends "state
     * in (?,?)" and those names are bound at indexes 3 and 4, after newState and serverId.
     */
    fun updateStateByServerId(
        serverId: String,
        newState: DownloadState,
        vararg oldStates: DownloadState
    ): Int {
        // Enum names are used directly; for the four mapped states, they equal what
        // downloadStateToString produces.
        val newStateStr = newState.name
        val oldStateNames = ArrayList<String>(oldStates.size)
        for (downloadState in oldStates) {
            oldStateNames.add(downloadState.name)
        }
        val oldStatesStr = oldStateNames.toTypedArray()

        database.assertNotSuspendingTransaction()
        val builder = StringBuilder()
        builder.append("UPDATE DownloadFiles SET state = ? WHERE serverId = ? AND state in (")
        appendPlaceholders(builder, oldStatesStr.size)
        // A fresh statement is compiled per call because the placeholder count depends on how many
        // oldStates are given.
        val stmt = database.compileStatement(builder.append(")").toString())
        stmt.bindString(1, newStateStr)
        stmt.bindString(2, serverId)
        var index = 3
        for (state in oldStatesStr) {
            stmt.bindString(index, state)
            index++
        }
        database.beginTransaction()
        try {
            val updateCount = stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
            return updateCount
        } finally {
            database.endTransaction()
            // The statement is closed only after the transaction ends, whether or not the update
            // threw.
            stmt.close()
        }
    }

    /**
     * Same conditional state change as updateStateByServerId, applied to every row regardless of
     * serverId. The old-state bindings therefore start at index 2.
     */
    fun updateStateByStates(
        newState: DownloadState,
        vararg oldStates: DownloadState
    ): Int {
        val newStateStr = newState.name
        val oldStateNames = ArrayList<String>(oldStates.size)
        for (downloadState in oldStates) {
            oldStateNames.add(downloadState.name)
        }
        val oldStatesStr = oldStateNames.toTypedArray()

        database.assertNotSuspendingTransaction()
        val builder = StringBuilder()
        builder.append("UPDATE DownloadFiles SET state = ? WHERE state in (")
        appendPlaceholders(builder, oldStatesStr.size)
        val stmt = database.compileStatement(builder.append(")").toString())
        stmt.bindString(1, newStateStr)
        var index = 2
        for (state in oldStatesStr) {
            stmt.bindString(index, state)
            index++
        }
        database.beginTransaction()
        try {
            val updateCount = stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
            return updateCount
        } finally {
            database.endTransaction()
            stmt.close()
        }
    }

    /**
     * Returns a blank entity with empty serverId and url and zero elapsed, leaving the other
     * fields at the constructor's defaults.
     */
    override fun createEntity(): Entity = DownloadFileEntity(serverId = "", url = "", elapsed = 0)

    /**
     * The cast throws ClassCastException for any Entity that is not a DownloadFileEntity. The
     * count returned is whatever deleteAdapter reports for the item.
     */
    override fun deleteRow(item_: Entity): Int {
        val item = item_ as DownloadFileEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val count = deleteAdapter.handle(item)
            database.setTransactionSuccessful()
            return count
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Runs the query and returns the first column of the first result row as an Int, or 0 when no
     * row comes back. Unlike the write methods, no transaction is opened here.
     */
    override fun executeUpdate(query: SimpleSQLiteQuery): Int {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    /**
     * Returns the row id reported by insertAdapter; the insert commits only if that call returns
     * without throwing.
     */
    override fun insertRow(item_: Entity): Long {
        val item = item_ as DownloadFileEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = insertAdapter.insertAndReturnId(item)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Uses readEntity, so custom projections that omit columns still map, with defaults filling
     * the gaps.
     */
    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<DownloadFileEntity> {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            val list = ArrayList<DownloadFileEntity>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor))
            }
            return list
        } finally {
            cursor.close()
        }
    }

    /**
     * Only the first row is mapped; an empty result gives null.
     */
    override fun queryRow(query: SimpleSQLiteQuery): DownloadFileEntity? {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            return if (cursor.moveToFirst()) readEntity(cursor) else null
        } finally {
            cursor.close()
        }
    }

    /**
     * Returns the changed-row count reported by updateAdapter, inside its own committed
     * transaction.
     */
    override fun updateRow(item_: Entity): Int {
        val item = item_ as DownloadFileEntity
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val count = updateAdapter.handle(item)
            database.setTransactionSuccessful()
            return count
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /**
         * Converts stored mediaType text to the enum. Matching is exact and case-sensitive, so
         * "Image" throws IllegalArgumentException, as does any text not listed.
         */
        @JvmStatic
        fun stringToMediaType(v: String): MediaType = when (v) {
            "unknown" -> MediaType.unknown
            "text" -> MediaType.text
            "image" -> MediaType.image
            "video" -> MediaType.video
            "smile" -> MediaType.smile
            "ok_stream" -> MediaType.ok_stream
            "ok_video" -> MediaType.ok_video
            "audio_file" -> MediaType.audio_file
            "file" -> MediaType.file
            "mention" -> MediaType.mention
            "option" -> MediaType.option
            "link" -> MediaType.link
            "audio" -> MediaType.audio
            "header" -> MediaType.header
            "list" -> MediaType.list
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $v")
        }

        /**
         * Declared as an extension on DownloadFileDao inside the companion, so it is called with a
         * DownloadFileDao receiver. It is the inverse of stringToMediaType for the same fifteen
         * values.
         */
        @JvmStatic
        fun DownloadFileDao.mediaTypeToString(mediaType: MediaType): String {
            return when (mediaType) {
                MediaType.unknown -> "unknown"
                MediaType.text -> "text"
                MediaType.image -> "image"
                MediaType.video -> "video"
                MediaType.smile -> "smile"
                MediaType.ok_stream -> "ok_stream"
                MediaType.ok_video -> "ok_video"
                MediaType.audio_file -> "audio_file"
                MediaType.file -> "file"
                MediaType.mention -> "mention"
                MediaType.option -> "option"
                MediaType.link -> "link"
                MediaType.audio -> "audio"
                MediaType.header -> "header"
                MediaType.list -> "list"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $mediaType")
            }
        }

        /**
         * Produces the text stored in the state column. updateFile and findByStates bind through
         * this function, and stringToDownloadState reverses it.
         */
        @JvmStatic
        fun downloadStateToString(state: DownloadState): String {
            return when (state) {
                DownloadState.NONE -> "NONE"
                DownloadState.IN_PROGRESS -> "IN_PROGRESS"
                DownloadState.SUCCESS -> "SUCCESS"
                DownloadState.FAIL -> "FAIL"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $state")
            }
        }

        /**
         * Inverse of downloadStateToString. Any other stored text, including lowercase forms,
         * throws IllegalArgumentException, and that exception aborts the whole read that hit the
         * row.
         */
        @JvmStatic
        fun stringToDownloadState(value: String): DownloadState = when (value) {
            "NONE" -> DownloadState.NONE
            "IN_PROGRESS" -> DownloadState.IN_PROGRESS
            "SUCCESS" -> DownloadState.SUCCESS
            "FAIL" -> DownloadState.FAIL
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }
}
