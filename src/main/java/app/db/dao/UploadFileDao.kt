/*
 * Stores and reads UploadFileEntity rows of the UploadFiles table. Each row links a file to a
 * parent (a parent id plus a ParentType) and holds its URLs, media details, upload state, error,
 * upload part and completion flag. ParentType, ErrorType and UploadPart columns go through
 * Converters, while MediaType and RequestStatus use the text tables in the companion, which throw
 * on unknown text. Generic queries are read by readEntity, which tolerates missing columns,
 * whereas getByParent requires every column. Writes run in a transaction that is begun, marked
 * successful and ended in finally, and the shared UpdateStatements are acquired, bound, run and
 * released around each use.
 */
package app.db.dao

import app.database.Converters

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.room.util.appendPlaceholders
import entity.Entity
import kotlinx.coroutines.flow.Flow
import app.db.query.QueryTask
import status.RequestStatus

import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.network.models.MediaType

/**
 * As in the other DAOs, the overridden methods take the base Entity type and cast it to
 * UploadFileEntity, so any other entity type throws ClassCastException.
 */
class UploadFileDao(
    val database: AppDatabase_Impl
) : BaseEntityDao<UploadFileEntity>("UploadFiles") {
    val converters = Converters

    val insertAdapter = MultiTableInsertAdapter(this,database)

    /**
     * Gives the base class an empty entity, with an empty string supplied for localUrl.
     */
    override fun createEntity(): Entity = UploadFileEntity(localUrl = "")

    /**
     * Tolerant reader: each column is looked up with getColumnIndex, and a column missing from the
     * cursor (-1) gives 0, false or null (the entity's default where the field is non-null)
     * instead of throwing. Queries that select only some columns can still be read here.
     */
    fun readEntity(stmt: Cursor): UploadFileEntity {
        val _cursorIndexOfId: Int = getColumnIndex(stmt, "_id")
        val _cursorIndexOfServerId: Int = getColumnIndex(stmt, "serverId")
        val _cursorIndexOfParent: Int = getColumnIndex(stmt, "parent")
        val _cursorIndexOfParentType: Int = getColumnIndex(stmt, "parentType")
        val _cursorIndexOfUrl: Int = getColumnIndex(stmt, "url")
        val _cursorIndexOfLocalUrl: Int = getColumnIndex(stmt, "localUrl")
        val _cursorIndexOfTitle: Int = getColumnIndex(stmt, "title")
        val _cursorIndexOfSize: Int = getColumnIndex(stmt, "size")
        val _cursorIndexOfMediaType: Int = getColumnIndex(stmt, "mediaType")
        val _cursorIndexOfMimeType: Int = getColumnIndex(stmt, "mimeType")
        val _cursorIndexOfWidth: Int = getColumnIndex(stmt, "width")
        val _cursorIndexOfHeight: Int = getColumnIndex(stmt, "height")
        val _cursorIndexOfUnitResponse: Int = getColumnIndex(stmt, "unitResponse")
        val _cursorIndexOfState: Int = getColumnIndex(stmt, "state")
        val _cursorIndexOfError: Int = getColumnIndex(stmt, "error")
        val _cursorIndexOfUploadPart: Int = getColumnIndex(stmt, "uploadPart")
        val _cursorIndexOfComplete: Int = getColumnIndex(stmt, "complete")
        val _cursorIndexOfPreview: Int = getColumnIndex(stmt, "preview")
        val _cursorIndexOfGen: Int = getColumnIndex(stmt, "gen")
        val item_id: Long
        if (_cursorIndexOfId == -1) {
            item_id = 0
        } else {
            item_id = stmt.getLong(_cursorIndexOfId)
        }
        val item_serverId: String?
        if (_cursorIndexOfServerId == -1 || stmt.isNull(_cursorIndexOfServerId)) {
            item_serverId = null
        } else {
            item_serverId = stmt.getString(_cursorIndexOfServerId)
        }
        val item_parent: Long
        if (_cursorIndexOfParent == -1) {
            item_parent = 0
        } else {
            item_parent = stmt.getLong(_cursorIndexOfParent)
        }
        val item_parentType: ParentType?
        if (_cursorIndexOfParentType == -1) {
            item_parentType = null
        } else {
            // A missing parentType column leaves null here, which the constructor call below
            // replaces with ParentType.UNKNOWN.
            item_parentType =
                Converters.toParentType(stmt.getString(_cursorIndexOfParentType))
        }
        val item_url: String?
        if (_cursorIndexOfUrl == -1 || stmt.isNull(_cursorIndexOfUrl)) {
            item_url = null
        } else {
            item_url = stmt.getString(_cursorIndexOfUrl)
        }
        val item_localUrl: String?
        if (_cursorIndexOfLocalUrl == -1) {
            item_localUrl = null
        } else {
            item_localUrl = stmt.getString(_cursorIndexOfLocalUrl)
        }
        val item_title: String?
        if (_cursorIndexOfTitle == -1) {
            item_title = null
        } else {
            item_title = stmt.getString(_cursorIndexOfTitle)
        }
        val item_size: Long
        if (_cursorIndexOfSize == -1) {
            item_size = 0
        } else {
            item_size = stmt.getLong(_cursorIndexOfSize)
        }
        val item_mediaType: MediaType?
        if (_cursorIndexOfMediaType == -1) {
            item_mediaType = null
        } else {
            // Only a missing column falls back to MediaType.unknown. A present value that is not
            // one of the names in __MediaType_stringToEnum throws IllegalArgumentException and
            // aborts the read.
            item_mediaType = __MediaType_stringToEnum(stmt.getString(_cursorIndexOfMediaType))
        }
        val item_mimeType: String?
        if (_cursorIndexOfMimeType == -1) {
            item_mimeType = null
        } else {
            item_mimeType = stmt.getString(_cursorIndexOfMimeType)
        }
        val item_width: Int
        if (_cursorIndexOfWidth == -1) {
            item_width = 0
        } else {
            item_width = stmt.getInt(_cursorIndexOfWidth)
        }
        val item_height: Int
        if (_cursorIndexOfHeight == -1) {
            item_height = 0
        } else {
            item_height = stmt.getInt(_cursorIndexOfHeight)
        }
        val item_unitResponse: String?
        if (_cursorIndexOfUnitResponse == -1 || stmt.isNull(_cursorIndexOfUnitResponse)) {
            item_unitResponse = null
        } else {
            item_unitResponse = stmt.getString(_cursorIndexOfUnitResponse)
        }
        val item_state: RequestStatus?
        if (_cursorIndexOfState == -1) {
            item_state = null
        } else {
            // As with mediaType, RequestStatus.NONE is used only for a missing column. Stored text
            // other than SUCCESS, IN_PROGRESS, FAIL or NONE throws.
            item_state = __UploadState_stringToEnum(stmt.getString(_cursorIndexOfState))
        }
        val item_error: ErrorType?
        if (_cursorIndexOfError == -1) {
            item_error = null
        } else {
            item_error = Converters.toErrorType(stmt.getString(_cursorIndexOfError))
        }
        val item_uploadPart: UploadPart?
        if (_cursorIndexOfUploadPart == -1) {
            item_uploadPart = null
        } else {
            item_uploadPart =
                Converters.uploadPartFromJson(stmt.getString(_cursorIndexOfUploadPart))
        }
        val item_complete: Boolean
        if (_cursorIndexOfComplete == -1) {
            item_complete = false
        } else {
            // The flag is stored as an integer, and any nonzero value counts as true: 1 gives true
            // and 0 gives false.
            item_complete = stmt.getInt(_cursorIndexOfComplete) != 0
        }
        val item_preview: String?
        if (_cursorIndexOfPreview == -1 || stmt.isNull(_cursorIndexOfPreview)) {
            item_preview = null
        } else {
            item_preview = stmt.getString(_cursorIndexOfPreview)
        }
        // Null temporaries are replaced by defaults for the non-null constructor parameters:
        // ParentType.UNKNOWN, an empty localUrl, title and mimeType, MediaType.unknown,
        // RequestStatus.NONE, ErrorType.NONE and UploadPart.None. serverId, url, unitResponse and
        // preview stay nullable.
        val _item: UploadFileEntity = UploadFileEntity(
            item_id, item_serverId, item_parent, item_parentType ?: ParentType.UNKNOWN, item_url, item_localUrl ?: "",
            item_title ?: "", item_size, item_mediaType ?: MediaType.unknown, item_mimeType ?: "", item_width, item_height, item_unitResponse,
            item_state ?: RequestStatus.NONE, item_error ?: ErrorType.NONE, item_uploadPart ?: UploadPart.None, item_complete, item_preview
        )
        // gen is not a constructor argument, so it is set afterwards. Without a gen column, the
        // entity keeps whatever value its constructor gives it.
        if (_cursorIndexOfGen != -1) {

            _item.gen = stmt.getLong(_cursorIndexOfGen)

        }
        return _item
    }

    override fun insertRow(item : Entity): Long {
        val item = item as UploadFileEntity
        // Same transaction pattern as the other writes: the insert commits only if
        // insertAndReturnId returns, and endTransaction in finally rolls it back otherwise. The id
        // the adapter returns is passed on to the caller.
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val _result = this.insertAdapter.insertAndReturnId(item)
            this.database.setTransactionSuccessful()
            return _result
        } finally {
            this.database.endTransaction()
        }
    }

    override fun deleteRow(item : Entity): Int {
        val item = item as UploadFileEntity
        // Runs the adapter call in its own transaction and returns the adapter's Int result.
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val _result = this.updateAdapter.handle(item)
            this.database.setTransactionSuccessful()
            return _result
        } finally {
            this.database.endTransaction()
        }
    }

    override fun updateRow(item : Entity): Int {
        val item = item as UploadFileEntity
        // Runs the adapter call in its own transaction and returns the adapter's Int result.
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            val _result = this.deleteAdapter.handle(item)
            this.database.setTransactionSuccessful()
            return _result
        } finally {
            this.database.endTransaction()
        }
    }

    /**
     * These initializers run after insertAdapter and converters, in declaration order. The
     * methods above only run after construction, so they see them set.
     */
    val updateAdapter = EntityWriteAdapter(
        database,false,2
    )

    val deleteAdapter = EntityUpdateAdapters(
        this,database
    )

    /**
     * Each of these shared statements is taken with acquire and handed back with release around a
     * single use, as setUploadPart and deleteByParent do.
     */
    val deleteByParentStatement = UpdateStatements(database,2)

    val setParentStatement = UpdateStatements(database,3)

    val setUploadPartStatement = UpdateStatements(database,4)

    val deleteByParentTypeStatement = UpdateStatements(database,5)

    fun setUploadPart(
        id: Long,
        uploadPart: UploadPart,
    ) {
        // The release in the outer finally runs whether the inner transaction commits or rolls
        // back, so the statement always goes back to setUploadPartStatement for reuse.
        this.database.assertNotSuspendingTransaction()
        val _stmt = setUploadPartStatement.acquire()
        // The upload part is stored as the JSON text from Converters.uploadPartToJson, the same
        // form uploadPartFromJson reads back in readEntity and getByParent.
        _stmt.bindString(1, Converters.uploadPartToJson(uploadPart))
        _stmt.bindLong(2, id)
        try {
            this.database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                this.database.setTransactionSuccessful()
            } finally {
                this.database.endTransaction()
            }
        } finally {
            setUploadPartStatement.release(_stmt)
        }
    }



    /**
     * Counts the rows of one parent, optionally limited to the given states. An empty states array
     * adds no filter, so every row of that parent is counted. Example: states [SUCCESS, FAIL]
     * appends "AND state in ('SUCCESS','FAIL')", using each enum's name, which for these four
     * values equals the text from __UploadState_enumToString.
     */
    fun countByParentAndStates(
        parent: Long,
        parentType: ParentType,
        states: Array<RequestStatus>,
    ): Int {
        val __stmt: SimpleSQLiteQuery
        val _inputSize: Int = states.size + 0
        val _stmtStr: String? = when {
            _inputSize == 0 -> ""
            else -> "AND state in (" + states.joinToString(",") { "'${it.name}'" } + ")"
        }
        __stmt = SimpleSQLiteQuery("SELECT COUNT(_id) FROM UploadFiles where parent = $parent AND parentType = '$parentType' $_stmtStr")

        // executeUpdate reads the first cell of the first row, which here is the COUNT(_id) value.
        return executeUpdate(__stmt)
    }

    fun deleteByParent(
        uploadFilePid: Long,
        parentType: ParentType,
    ) {
        this.database.assertNotSuspendingTransaction()
        // Binds the parent id first and the ParentType text from Converters.parentTypeName second.
        // The release in the outer finally returns the statement whether or not the transaction
        // commits.
        val _stmt = deleteByParentTypeStatement.acquire()
        _stmt.bindLong(1, uploadFilePid)
        _stmt.bindString(2, Converters.parentTypeName(parentType))
        try {
            this.database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                this.database.setTransactionSuccessful()
            } finally {
                this.database.endTransaction()
            }
        } finally {
            deleteByParentTypeStatement.release(_stmt)
        }
    }

    fun deleteByParents(
        ids: ArrayList<Long>,
        parentType: ParentType,
    ) {
        this.database.assertNotSuspendingTransaction()
        // Builds one statement with a placeholder for each id. For example, 3 ids give "parent in
        // (?,?,?) and parentType = ?". The ids are bound at 1 to 3, and the type at _inputSize +
        // 1, which is 4.
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM UploadFiles where parent in (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") and parentType = ").append("?")
        val _stmt = this.database.compileStatement(_stringBuilder.toString())
        var _argIndex = 1
        for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        _argIndex = _inputSize + 1
        _stmt.bindString(_argIndex, Converters.parentTypeName(parentType))
        // All listed parents are deleted in a single transaction, so the rows go together or not
        // at all.
        this.database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
        }
    }

    fun getByParent(
        uploadFilePid: Long,
        parentType: ParentType,
    ): ArrayList<UploadFileEntity> {
        val _sql = "SELECT * FROM UploadFiles where parent = ? and parentType = ?"
        // Takes a pooled RoomSQLiteQuery sized for 2 arguments. It is released in finally after
        // the cursor closes, so it is not reused while still being read.
        val _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _stmt.bindLong(_argIndex, uploadFilePid)
        _argIndex = 2
        _stmt.bindString(_argIndex, Converters.parentTypeName(parentType))
        this.database.assertNotSuspendingTransaction()
        val _cursor = query(this.database, _stmt, false)
        try {
            // Unlike readEntity, every column must exist here, and getColumnIndexOrThrow throws
            // otherwise. Because SELECT * returns all of them, the non-null fields below are read
            // without defaults.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_cursor, "serverId")
            val _cursorIndexOfParent: Int = getColumnIndexOrThrow(_cursor, "parent")
            val _cursorIndexOfParentType: Int = getColumnIndexOrThrow(_cursor, "parentType")
            val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfLocalUrl: Int = getColumnIndexOrThrow(_cursor, "localUrl")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
            val _cursorIndexOfMediaType: Int = getColumnIndexOrThrow(_cursor, "mediaType")
            val _cursorIndexOfMimeType: Int = getColumnIndexOrThrow(_cursor, "mimeType")
            val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
            val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
            val _cursorIndexOfUnitResponse: Int = getColumnIndexOrThrow(_cursor, "unitResponse")
            val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
            val _cursorIndexOfError: Int = getColumnIndexOrThrow(_cursor, "error")
            val _cursorIndexOfUploadPart: Int = getColumnIndexOrThrow(_cursor, "uploadPart")
            val _cursorIndexOfComplete: Int = getColumnIndexOrThrow(_cursor, "complete")
            val _cursorIndexOfPreview: Int = getColumnIndexOrThrow(_cursor, "preview")
            val _cursorIndexOfGen: Int = getColumnIndexOrThrow(_cursor, "gen")
            val _result: ArrayList<UploadFileEntity> = ArrayList<UploadFileEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: UploadFileEntity
                val _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpServerId: String?
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = _cursor.getString(_cursorIndexOfServerId)
                }
                val _tmpParent = _cursor.getLong(_cursorIndexOfParent)
                val _tmpParentType: ParentType =
                    Converters.toParentType(_cursor.getString(_cursorIndexOfParentType))
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _tmpLocalUrl: String = _cursor.getString(_cursorIndexOfLocalUrl)
                val _tmpTitle: String = _cursor.getString(_cursorIndexOfTitle)
                val _tmpSize = _cursor.getLong(_cursorIndexOfSize)
                val _tmpMediaType: MediaType =
                    __MediaType_stringToEnum(_cursor.getString(_cursorIndexOfMediaType))
                val _tmpMimeType: String = _cursor.getString(_cursorIndexOfMimeType)
                val _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
                val _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
                val _tmpUnitResponse: String?
                if (_cursor.isNull(_cursorIndexOfUnitResponse)) {
                    _tmpUnitResponse = null
                } else {
                    _tmpUnitResponse = _cursor.getString(_cursorIndexOfUnitResponse)
                }
                // Unknown state or mediaType text throws IllegalArgumentException from the
                // companion tables, which ends the read. The finally block still closes the cursor
                // and releases the query.
                val _tmpState: RequestStatus =
                    __UploadState_stringToEnum(_cursor.getString(_cursorIndexOfState))
                val _tmpError: ErrorType =
                    Converters.toErrorType(_cursor.getString(_cursorIndexOfError))
                val _tmpUploadPart: UploadPart =
                    Converters.uploadPartFromJson(_cursor.getString(_cursorIndexOfUploadPart))
                val _tmpComplete: Boolean
                _tmpComplete = _cursor.getInt(_cursorIndexOfComplete) != 0
                val _tmpPreview: String?
                if (_cursor.isNull(_cursorIndexOfPreview)) {
                    _tmpPreview = null
                } else {
                    _tmpPreview = _cursor.getString(_cursorIndexOfPreview)
                }
                _item = UploadFileEntity(
                    _tmpId, _tmpServerId, _tmpParent, _tmpParentType, _tmpUrl,
                    _tmpLocalUrl, _tmpTitle, _tmpSize, _tmpMediaType, _tmpMimeType,
                    _tmpWidth, _tmpHeight, _tmpUnitResponse, _tmpState, _tmpError,
                    _tmpUploadPart, _tmpComplete, _tmpPreview
                )
                // gen is set after construction, as in readEntity.
                _item.gen = _cursor.getLong(_cursorIndexOfGen)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _stmt.release()
        }
    }

    fun observeByParent(
        parent: Long,
        parentType: ParentType,
    ): Flow<List<UploadFileEntity>> {
        val _sql = "SELECT * FROM UploadFiles where parent = ? and parentType = ?"
        // The arguments are bound the same way as in getByParent: the parent id first, then the
        // ParentType text.
        val _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _stmt.bindLong(_argIndex, parent)
        _argIndex = 2
        _stmt.bindString(_argIndex, Converters.parentTypeName(parentType))
        val _tables = arrayOf("UploadFiles")
        val _callable = QueryTask(this,_stmt,2)
        // CoroutinesRoom.createFlow runs QueryTask now and again each time the UploadFiles table
        // changes. The false argument means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false, _tables, _callable) as Flow<List<UploadFileEntity>>
    }

    /** Every upload file row. */
    fun getAll(): List<UploadFileEntity> = queryRows(SimpleSQLiteQuery("select * from UploadFiles"))

    /**
     * The rows with the given local ids; ids without a row are skipped.
     */
    fun findByIds(ids: List<Long>): List<UploadFileEntity> {
        // "in ()" is not valid SQL, so no ids means no rows without a query.
        if (ids.isEmpty()) return emptyList()
        val sql = StringBuilder("select * from UploadFiles where _id in (")
        appendPlaceholders(sql, ids.size)
        sql.append(")")
        return queryRows(SimpleSQLiteQuery(sql.toString(), ids.toTypedArray()))
    }

    /**
     * Reads the row with readEntity, so partial projections work. An empty result gives null, and
     * rows after the first are ignored.
     */
    override fun queryRow(query: SimpleSQLiteQuery): UploadFileEntity? {
        this.database.assertNotSuspendingTransaction()
        val _queryResult = query(this.database, query, false)
        try {
            if (_queryResult.moveToFirst()) {
                return readEntity(_queryResult)
            } else {
                return null
            }
        } finally {
            _queryResult.close()
        }
    }

    override fun queryRows(query: SimpleSQLiteQuery): ArrayList<UploadFileEntity> {
        this.database.assertNotSuspendingTransaction()
        val _cursor = query(this.database, query, false)
        try {
            // The cursor's count sizes the list up front, and each row is read with the tolerant
            // readEntity.
            val _result: ArrayList<UploadFileEntity> = ArrayList<UploadFileEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(readEntity(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Despite its name, this method only reads the first column of the first row as an Int, giving
     * 0 for an empty result. countByParentAndStates relies on this to return its COUNT.
     */
    override fun executeUpdate(updateQuery: SimpleSQLiteQuery): Int {
        this.database.assertNotSuspendingTransaction()
        val stmt = query(this.database, updateQuery, false)
        try {
            var count = 0
            if (stmt.moveToFirst()) {
                count = stmt.getInt(0)
            }

            return count
        } finally {
            stmt.close()
        }
    }

    // Stored text of the state, as the shared binders call it (member and companion forms).
    fun uploadStateToString(value: RequestStatus): String = __UploadState_enumToString(value)

    companion object {
        fun uploadStateToString(value: RequestStatus): String = __UploadState_enumToString(value)

        // The text written for each MediaType must stay the exact inverse of
        // __MediaType_stringToEnum, or stored rows will fail to read back.
        fun __MediaType_enumToString(_value: MediaType): String {
            when (_value) {
                MediaType.unknown -> return "unknown"
                MediaType.text -> return "text"
                MediaType.image -> return "image"
                MediaType.video -> return "video"
                MediaType.smile -> return "smile"
                MediaType.ok_stream -> return "ok_stream"
                MediaType.ok_video -> return "ok_video"
                MediaType.audio_file -> return "audio_file"
                MediaType.file -> return "file"
                MediaType.mention -> return "mention"
                MediaType.option -> return "option"
                MediaType.link -> return "link"
                MediaType.audio -> return "audio"
                MediaType.header -> return "header"
                MediaType.list -> return "list"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value)
            }
        }

        // Matching is exact and case-sensitive, so "Image" or an empty string throws
        // IllegalArgumentException rather than giving MediaType.unknown.
        fun __MediaType_stringToEnum(_value: String): MediaType {
            when (_value) {
                "unknown" -> return MediaType.unknown
                "text" -> return MediaType.text
                "image" -> return MediaType.image
                "video" -> return MediaType.video
                "smile" -> return MediaType.smile
                "ok_stream" -> return MediaType.ok_stream
                "ok_video" -> return MediaType.ok_video
                "audio_file" -> return MediaType.audio_file
                "file" -> return MediaType.file
                "mention" -> return MediaType.mention
                "option" -> return MediaType.option
                "link" -> return MediaType.link
                "audio" -> return MediaType.audio
                "header" -> return MediaType.header
                "list" -> return MediaType.list
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
            }
        }

        // The stored text for each RequestStatus is the constant's name;
        // __UploadState_stringToEnum below must accept each of these four strings.
        fun __UploadState_enumToString(_value: RequestStatus): String {
            when (_value) {
                RequestStatus.NONE -> return "NONE"
                RequestStatus.IN_PROGRESS -> return "IN_PROGRESS"
                RequestStatus.SUCCESS -> return "SUCCESS"
                RequestStatus.FAIL -> return "FAIL"

                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value)
            }
        }

        // The cases come in a different order from the writer above, but the mapping is
        // one-to-one. Any other text, including lower-case names, throws.
        fun __UploadState_stringToEnum(_value: String): RequestStatus {
            when (_value) {
                "SUCCESS" -> return RequestStatus.SUCCESS
                "IN_PROGRESS" -> return RequestStatus.IN_PROGRESS
                "FAIL" -> return RequestStatus.FAIL
                "NONE" -> return RequestStatus.NONE
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
            }
        }
    }
}
