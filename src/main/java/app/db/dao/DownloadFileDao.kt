package app.db.dao

import android.database.Cursor
import app.base.AbstractDao
import to.telnetor.android.data.db.entities.DownloadState
import app.database.TypeConverters
import app.common.state.ByteArrayWrapper
import app.db.adapter.WrapContext
import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.network.models.MediaType

/**
 * DAO for the DownloadFiles table. Its enum columns are stored as text and converted by the
 * companion helpers below.
 */
class DownloadFileDao(@JvmField val database: AppDatabase_Impl) : AbstractDao<DownloadFileEntity>("DownloadFiles") {
    @JvmField
    val converters = TypeConverters()

    @JvmField
    val insertAdapter = DownloadFileInsertAdapter(this, database)

    @JvmField
    val deleteAdapter = WrapContext<DownloadFileEntity>(database, false, 20)

    @JvmField
    val updateAdapter = DownloadFileUpdateAdapter(this, database)

    @JvmField
    val updateStateStatement = PostsSqlStatement(database, 2)

    @JvmField
    val updateElapsedStatement = PostsSqlStatement(database, 3)

    fun readEntity(cursor: Cursor): DownloadFileEntity {
        // A column missing from the query result has index -1 and falls back to a default value.
        val id = Fa.H_2.U(cursor, "_id")
        val serverId = Fa.H_2.U(cursor, "serverId")
        val url = Fa.H_2.U(cursor, "url")
        val path = Fa.H_2.U(cursor, "path")
        val title = Fa.H_2.U(cursor, "title")
        val col5 = Fa.H_2.U(cursor, "encryptionKeyAlias")
        val col6 = Fa.H_2.U(cursor, "encryptionIV")
        val col7 = Fa.H_2.U(cursor, "signedQuery")
        val col8 = Fa.H_2.U(cursor, "size")
        val col9 = Fa.H_2.U(cursor, "mediaType")
        val col10 = Fa.H_2.U(cursor, "state")
        val col11 = Fa.H_2.U(cursor, "downloadOrd")
        val col12 = Fa.H_2.U(cursor, "elapsed")
        val col13 = Fa.H_2.U(cursor, "option")
        val col14 = Fa.H_2.U(cursor, "gen")

        val newItem = DownloadFileEntity(
            if (id == -1) 0L else cursor.getLong(id),
            if (serverId == -1) null else cursor.getString(serverId),
            if (url == -1) null else cursor.getString(url),
            if (path == -1 || cursor.isNull(path)) null else cursor.getString(path),
            if (title == -1) null else cursor.getString(title),
            if (col5 == -1 || cursor.isNull(col5)) null else cursor.getString(col5),
            if (col6 == -1) null else {
                // A NULL blob becomes a null wrapper, never a wrapper around an empty array.
                val blob = if (cursor.isNull(col6)) null else cursor.getBlob(col6)
                if (blob != null) ByteArrayWrapper(blob) else null
            },
            if (col7 == -1 || cursor.isNull(col7)) null else cursor.getString(col7),
            if (col8 == -1) 0L else cursor.getLong(col8),
            if (col9 == -1) null else stringToMediaType(cursor.getString(col9)),
            if (col10 == -1) null else stringToDownloadState(cursor.getString(col10)),
            if (col11 == -1 || cursor.isNull(col11)) null else cursor.getInt(col11),
            if (col12 == -1) 0L else cursor.getLong(col12),
            if (col13 == -1 || cursor.isNull(col13)) null else cursor.getString(col13)
        )

        // gen is not a constructor argument, so it is set after construction and left untouched
        // when the column is absent.
        if (col14 != -1) {
            newItem.gen = cursor.getLong(col14)
        }

        return newItem
    }

    fun updateFile(fileEntity: DownloadFileEntity, oldPath: String?): Boolean {
        val id = fileEntity._id
        val state = fileEntity.state
        val path = fileEntity.path
        val size = fileEntity.size
        val encryptionIV = fileEntity.encryptionIV
        val encryptionKeyAlias = fileEntity.encryptionKeyAlias

        database.b()
        val stmt = updateStateStatement.acquire()
        // Bind indexes 1 to 7 must follow the placeholder order of the SQL held by
        // updateStateStatement. Null values are bound explicitly rather than skipped, so no slot
        // keeps a value from an earlier use of the pooled statement.
        stmt.l(1, downloadStateToString(state))
        if (path == null) {
            stmt.L(2)
        } else {
            stmt.l(2, path)
        }
        stmt.t(3, size)
        val bArr = encryptionIV?.bytes
        if (bArr == null) {
            stmt.L(4)
        } else {
            stmt.B(bArr, 4)
        }
        if (encryptionKeyAlias == null) {
            stmt.L(5)
        } else {
            stmt.l(5, encryptionKeyAlias)
        }
        stmt.t(6, id)
        if (oldPath == null) {
            stmt.L(7)
        } else {
            stmt.l(7, oldPath)
        }
        try {
            database.c()
            try {
                val updated = stmt.b()
                // Called only after the statement ran without throwing. The inner finally runs in
                // either case.
                database.r()
                // True only when the statement reports at least one changed row.
                return updated > 0
            } finally {
                database.l()
            }
        } finally {
            // The outer finally returns the statement to its holder even when execution throws.
            updateStateStatement.release(stmt)
        }
    }

    fun findByServerId(serverId: String): DownloadFileEntity? {
        val query = H4.u_2.r(1, "SELECT * FROM DownloadFiles WHERE serverId = ?")
        query.l(1, serverId)
        database.b()
        val cursor = G4.O_2.p0(database, query, false)
        try {
            val idIdx = Fa.H_2.V(cursor, "_id")
            val serverIdIdx = Fa.H_2.V(cursor, "serverId")
            val urlIdx = Fa.H_2.V(cursor, "url")
            val pathIdx = Fa.H_2.V(cursor, "path")
            val titleIdx = Fa.H_2.V(cursor, "title")
            val keyIdx = Fa.H_2.V(cursor, "encryptionKeyAlias")
            val ivIdx = Fa.H_2.V(cursor, "encryptionIV")
            val queryIdx = Fa.H_2.V(cursor, "signedQuery")
            val sizeIdx = Fa.H_2.V(cursor, "size")
            val mediaTypeIdx = Fa.H_2.V(cursor, "mediaType")
            val stateIdx = Fa.H_2.V(cursor, "state")
            val downloadOrdIdx = Fa.H_2.V(cursor, "downloadOrd")
            val elapsedIdx = Fa.H_2.V(cursor, "elapsed")
            val optionIdx = Fa.H_2.V(cursor, "option")
            val genIdx = Fa.H_2.V(cursor, "gen")

            // When several rows share the serverId, only the first one the cursor returns is used.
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
            cursor.close()
            // The cursor is closed first, then the query is released, on both the found and
            // not-found paths.
            query.b()
        }
    }

    fun findByStates(vararg states: DownloadState): ArrayList<DownloadFileEntity> {
        val builder = i0.z0_2.s("SELECT * FROM DownloadFiles where state in (")
        val count = states.size
        J2.c_2.k(count, builder)
        // Rows come back sorted by downloadOrd. SQLite sorts NULL values first in ascending order,
        // so rows without an order number lead the list.
        val sql = builder.append(") order by downloadOrd").toString()
        val query = H4.u_2.r(count, sql)
        // Binds indexes 1..states.size in the order the states were passed. For example, (NONE,
        // FAIL) binds 1 = "NONE" and 2 = "FAIL".
        var index = 1
        for (state in states) {
            query.l(index, downloadStateToString(state))
            index++
        }
        database.b()
        database.c()
        try {
            val cursor = G4.O_2.p0(database, query, false)
            try {
                val idIdx = Fa.H_2.V(cursor, "_id")
                val serverIdIdx = Fa.H_2.V(cursor, "serverId")
                val urlIdx = Fa.H_2.V(cursor, "url")
                val pathIdx = Fa.H_2.V(cursor, "path")
                val titleIdx = Fa.H_2.V(cursor, "title")
                val keyIdx = Fa.H_2.V(cursor, "encryptionKeyAlias")
                val ivIdx = Fa.H_2.V(cursor, "encryptionIV")
                val queryIdx = Fa.H_2.V(cursor, "signedQuery")
                val sizeIdx = Fa.H_2.V(cursor, "size")
                val mediaTypeIdx = Fa.H_2.V(cursor, "mediaType")
                val stateIdx = Fa.H_2.V(cursor, "state")
                val downloadOrdIdx = Fa.H_2.V(cursor, "downloadOrd")
                val elapsedIdx = Fa.H_2.V(cursor, "elapsed")
                val optionIdx = Fa.H_2.V(cursor, "option")
                val genIdx = Fa.H_2.V(cursor, "gen")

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
                // Reached only after every row has been read into the list. An exception while
                // reading skips this call, but the outer finally still runs.
                database.r()
                return list
            } finally {
                cursor.close()
                query.b()
            }
        } finally {
            database.l()
        }
    }

    fun updateElapsed(serverId: String, elapsed: Long) {
        database.b()
        val stmt = updateElapsedStatement.acquire()
        stmt.t(1, elapsed)
        stmt.l(2, serverId)
        try {
            database.c()
            try {
                // The changed-row count is ignored, so an unknown serverId passes silently.
                stmt.b()
                database.r()
            } finally {
                database.l()
            }
        } finally {
            updateElapsedStatement.release(stmt)
        }
    }

    fun updateStateByServerId(
        serverId: String,
        newState: DownloadState,
        vararg oldStates: DownloadState
    ): Int {
        // Uses the enum name instead of downloadStateToString. This matches only while every
        // mapped DownloadState is stored as exactly its own name, so keep the two in step.
        val newStateStr = newState.name
        val oldStateNames = ArrayList<String>(oldStates.size)
        for (downloadState in oldStates) {
            oldStateNames.add(downloadState.name)
        }
        val oldStatesStr = oldStateNames.toTypedArray()

        database.b()
        val builder = StringBuilder()
        builder.append("UPDATE DownloadFiles SET state = ? WHERE serverId = ? AND state in (")
        J2.c_2.k(oldStatesStr.size, builder)
        // The SQL text depends on how many old states are given, so it is built on each call
        // instead of being held in a field like the fixed-shape statements.
        val stmt = database.e(builder.append(")").toString())
        stmt.l(1, newStateStr)
        stmt.l(2, serverId)
        // Indexes 1 and 2 hold the new state and the serverId, so the old states bind from 3 on.
        // For example, oldStates = [NONE, FAIL] binds 3 = "NONE" and 4 = "FAIL".
        var index = 3
        for (state in oldStatesStr) {
            stmt.l(index, state)
            index++
        }
        database.c()
        try {
            val updateCount = stmt.b()
            database.r()
            return updateCount
        } finally {
            database.l()
        }
    }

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

        database.b()
        val builder = StringBuilder()
        builder.append("UPDATE DownloadFiles SET state = ? WHERE state in (")
        J2.c_2.k(oldStatesStr.size, builder)
        val stmt = database.e(builder.append(")").toString())
        stmt.l(1, newStateStr)
        // Only index 1 is taken by the new state, so the old states bind from 2 on.
        var index = 2
        for (state in oldStatesStr) {
            stmt.l(index, state)
            index++
        }
        database.c()
        try {
            val updateCount = stmt.b()
            database.r()
            return updateCount
        } finally {
            database.l()
        }
    }

    override fun deleteRow(item: DownloadFileEntity): Int {
        database.b()
        database.c()
        try {
            val count = deleteAdapter.handle(item)
            database.r()
            return count
        } finally {
            database.l()
        }
    }

    override fun countRows(query: app.closures.D_2): Int {
        database.b()
        val cursor = G4.O_2.p0(database, query, false)
        try {
            // A query that returns no row counts as 0. Otherwise only the first column of the
            // first row is read.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    override fun insertRow(item: DownloadFileEntity): Long {
        database.b()
        database.c()
        try {
            val id = insertAdapter.insertAndReturnId(item)
            database.r()
            return id
        } finally {
            database.l()
        }
    }

    override fun queryRows(query: app.closures.D_2): ArrayList<DownloadFileEntity> {
        database.b()
        val cursor = G4.O_2.p0(database, query, false)
        try {
            val list = ArrayList<DownloadFileEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Goes through readEntity, which accepts queries that select only some of the
                // columns.
                list.add(readEntity(cursor))
            }
            return list
        } finally {
            cursor.close()
        }
    }

    override fun queryRow(query: app.closures.D_2): DownloadFileEntity? {
        database.b()
        val cursor = G4.O_2.p0(database, query, false)
        try {
            // Only the first row is mapped, and an empty result gives null.
            return if (cursor.moveToFirst()) readEntity(cursor) else null
        } finally {
            cursor.close()
        }
    }

    override fun updateRow(item: DownloadFileEntity): Int {
        database.b()
        database.c()
        try {
            val count = updateAdapter.handle(item)
            database.r()
            return count
        } finally {
            database.l()
        }
    }

    companion object {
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
