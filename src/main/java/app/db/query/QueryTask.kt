/*
 * Runs one database read chosen by an integer kind and hands back its result through
 * Callable.call. The public constructor takes a DAO-like owner, a query and the kind. call casts
 * owner and query to the types that kind expects and opens a cursor on the owner's database. It
 * then maps the rows into a list of blog search history entities, a list of upload file entities,
 * a single count or a single nullable string, and closes the cursor before returning. Kind 0 skips
 * the cursor work and hands the query to the owner's own method. For kinds 1 to 4 the task keeps
 * its query until finalize runs.
 */
package app.db.query

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.dao.BlogSearchHistoryDao
import app.db.dao.UploadFileDao
import app.db.dao.VideoFileDao
import app.db.dao.VideoStreamDao_Impl
import app.cache.entities.BlogsSearchHistoryEntity
import entity.BaseEntity
import app.database.Converters
import status.RequestStatus
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.work.impl.model.RawWorkInfoDao

import java.util.concurrent.Callable

import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.network.models.MediaType

/**
 * Callable that runs one of several jobs chosen by kind. Kinds 0 to 4 read a database cursor and
 * map its rows. The types of arg and owner must match the kind, or the casts in call throw
 * ClassCastException.
 */
class QueryTask private constructor(
    val kind : Int,
    arg : Any?,
    owner : Any?) : Callable<Any?> {

    /**
     * Both fields are typed Any?, so nothing checks them when the task is built. arg is the query
     * and owner is the DAO whose database it runs on, and each branch of call and finalize casts
     * them to the types its kind needs.
     */
    val arg : Any?
    val owner : Any?

    init {
        this.arg = arg
        this.owner = owner
    }

    /**
     * Each call opens a fresh cursor and closes it before returning, so the same task can be
     * called more than once while its query is still unreleased.
     */
    override fun call(): Any? {
        val cursor : Cursor
        // Every branch returns from inside its block. With no else branch, an unknown kind falls
        // through to the null return at the end.
        when (this.kind) {
            0 -> {
                // WorkManager's own query of WorkSpec rows with their tags and progress
                // (RawWorkInfoDao of the work-runtime library), run on its database.
                return (this.owner as RawWorkInfoDao).getWorkInfoPojos(this.arg as SupportSQLiteQuery)
            }
            1 -> {
                // Kind 1 runs the query on the database of a BlogSearchHistoryDao owner and copies
                // every row into a BlogsSearchHistoryEntity.
                cursor = query(
                    (this.owner as BlogSearchHistoryDao).database,
                    this.arg as RoomSQLiteQuery,
                    false
                )
                // The finally block closes the cursor on every path, including a missing column or
                // a failed read inside the loop.
                try {
                    // Each column index is looked up once before the loop, and
                    // getColumnIndexOrThrow throws if the query's result has no column of that
                    // name. All seven names must therefore appear in the query's select list.
                    val nameIndex : Int = getColumnIndexOrThrow(cursor, "name")
                    val avatarUrlIndex : Int = getColumnIndexOrThrow(cursor, "avatarUrl")
                    val descriptionIndex : Int = getColumnIndexOrThrow(cursor, "description")
                    val rankIndex : Int = getColumnIndexOrThrow(cursor, "rank")
                    val idIndex : Int = getColumnIndexOrThrow(cursor, "_id")
                    val serverIdIndex : Int = getColumnIndexOrThrow(cursor, "serverId")
                    val genIndex : Int = getColumnIndexOrThrow(cursor, "gen")
                    // The list is presized to the row count. A query with no rows skips the loop
                    // and returns an empty list, not null.
                    val entities : ArrayList<BlogsSearchHistoryEntity> =
                        ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        val entity : BlogsSearchHistoryEntity =
                            BlogsSearchHistoryEntity()
                        entity.blogName = cursor.getString(nameIndex)
                        entity.avatarUrl = cursor.getString(avatarUrlIndex)
                        entity.description = cursor.getString(descriptionIndex)
                        // The column names differ from the property names here: name fills
                        // blogName and rank fills searchCount.
                        entity.searchCount = cursor.getInt(rankIndex)
                        entity._id = cursor.getLong(idIndex)
                        // serverId is the only column checked for NULL. The other text columns go
                        // straight into the entity's properties.
                        entity.serverId =
                            if (cursor.isNull(serverIdIndex)) null
                            else cursor.getString(serverIdIndex)
                        // gen is read as a long for every row and set after the other properties.
                        entity.gen = cursor.getLong(genIndex)
                        entities.add(entity)
                    }
                    return entities
                } finally {
                    cursor.close()
                }
            }
            2 -> {
                val uploadFileDao : UploadFileDao = (this.owner as UploadFileDao)
                val appDatabase : AppDatabase_Impl = uploadFileDao.database
                // The Converters instance comes from the same DAO as the database, and it turns
                // the parentType, error and uploadPart text columns into typed values.
                val typeConverters = uploadFileDao.converters
                cursor = query(
                    appDatabase,
                    this.arg as RoomSQLiteQuery,
                    false
                )
                try {
                    val idIndex : Int = getColumnIndexOrThrow(cursor, "_id")
                    val serverIdIndex : Int = getColumnIndexOrThrow(cursor, "serverId")
                    val parentIndex : Int = getColumnIndexOrThrow(cursor, "parent")
                    val parentTypeIndex : Int = getColumnIndexOrThrow(cursor, "parentType")
                    val urlIndex : Int = getColumnIndexOrThrow(cursor, "url")
                    val localUrlIndex : Int = getColumnIndexOrThrow(cursor, "localUrl")
                    val titleIndex : Int = getColumnIndexOrThrow(cursor, "title")
                    val sizeIndex : Int = getColumnIndexOrThrow(cursor, "size")
                    val mediaTypeIndex : Int = getColumnIndexOrThrow(cursor, "mediaType")
                    val mimeTypeIndex : Int = getColumnIndexOrThrow(cursor, "mimeType")
                    val widthIndex : Int = getColumnIndexOrThrow(cursor, "width")
                    val heightIndex : Int = getColumnIndexOrThrow(cursor, "height")
                    val unitResponseIndex : Int = getColumnIndexOrThrow(cursor, "unitResponse")
                    val stateIndex : Int = getColumnIndexOrThrow(cursor, "state")
                    val errorIndex : Int = getColumnIndexOrThrow(cursor, "error")
                    val uploadPartIndex : Int = getColumnIndexOrThrow(cursor, "uploadPart")
                    val completeIndex : Int = getColumnIndexOrThrow(cursor, "complete")
                    val previewIndex : Int = getColumnIndexOrThrow(cursor, "preview")
                    val genIndex : Int = getColumnIndexOrThrow(cursor, "gen")
                    val entities : ArrayList<UploadFileEntity> = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        val id : Long = cursor.getLong(idIndex)
                        // Four columns may be NULL: serverId, url, unitResponse and preview. Each
                        // is checked with isNull and becomes null. Every other column is read
                        // without that check.
                        val serverId : String? =
                            if (cursor.isNull(serverIdIndex)) null
                            else cursor.getString(serverIdIndex)
                        val parent : Long = cursor.getLong(parentIndex)
                        val parentType : ParentType = typeConverters.toParentType(
                            cursor.getString(parentTypeIndex)
                        )
                        val url : String? =
                            if (cursor.isNull(urlIndex)) null
                            else cursor.getString(urlIndex)
                        val localUrl : String = cursor.getString(localUrlIndex)
                        val title : String = cursor.getString(titleIndex)
                        val size : Long = cursor.getLong(sizeIndex)
                        // mediaType and state are decoded by static functions on UploadFileDao,
                        // while parentType and error go through the Converters instance.
                        val mediaType : MediaType =
                            UploadFileDao.__MediaType_stringToEnum(
                                cursor.getString(mediaTypeIndex)
                            )
                        val mimeType : String = cursor.getString(mimeTypeIndex)
                        val width : Int = cursor.getInt(widthIndex)
                        val height : Int = cursor.getInt(heightIndex)
                        val unitResponse : String? =
                            if (cursor.isNull(unitResponseIndex)) null
                            else cursor.getString(unitResponseIndex)
                        val state : RequestStatus =
                            UploadFileDao.__UploadState_stringToEnum(
                                cursor.getString(stateIndex)
                            )
                        val error : ErrorType =
                            typeConverters.toErrorType(cursor.getString(errorIndex))
                        // uploadPart is stored as JSON text and parsed back into an UploadPart for
                        // each row.
                        val uploadPart : UploadPart =
                            typeConverters.uploadPartFromJson(cursor.getString(uploadPartIndex))
                        // SQLite has no boolean type, so complete is stored as an integer. A
                        // stored 1 maps to true and 0 maps to false, and any other nonzero value
                        // such as 2 also maps to true.
                        val complete : Boolean =
                            if (cursor.getInt(completeIndex) != 0) true
                            else false
                        val preview : String? =
                            if (cursor.isNull(previewIndex)) null
                            else cursor.getString(previewIndex)
                        val entity : UploadFileEntity =
                            UploadFileEntity(
                                id,
                                serverId,
                                parent,
                                parentType,
                                url,
                                localUrl,
                                title,
                                size,
                                mediaType,
                                mimeType,
                                width,
                                height,
                                unitResponse,
                                state,
                                error,
                                uploadPart,
                                complete,
                                preview
                            )
                        // gen is not a constructor parameter, so it is assigned on the built
                        // entity before the entity is added to the list.
                        entity.gen = cursor.getLong(genIndex)
                        entities.add(entity)
                    }
                    return entities
                } finally {
                    cursor.close()
                }
            }
            3 -> {
                val videoFileDao : VideoFileDao = this.owner as VideoFileDao
                // Kind 3 reads a single count inside a transaction on the VideoFileDao's database.
                videoFileDao.__db.beginTransaction()
                try {
                    cursor = query(
                        videoFileDao.__db,
                        this.arg as RoomSQLiteQuery,
                        false
                    )
                    try {
                        val count : Int
                        // Only the first column of the first row is read. If the query returns no
                        // rows, the count is 0.
                        if (cursor.moveToFirst()) {
                            count = cursor.getInt(0)
                        } else {
                            count = 0
                        }
                        // The transaction is marked successful just before returning. If the query
                        // or the read throws first, endTransaction runs without this mark and
                        // SQLite rolls the transaction back.
                        videoFileDao.__db.setTransactionSuccessful()
                        return count
                    } finally {
                        cursor.close()
                    }
                } finally {
                    // The nested finally blocks close the cursor first and then end the
                    // transaction, so the cursor is gone before the transaction ends.
                    videoFileDao.__db.endTransaction()
                }
            }
            4 -> {
                cursor = query(
                    (this.owner as VideoStreamDao_Impl).database,
                    this.arg as RoomSQLiteQuery,
                    false
                )
                try {
                    // Kind 4 returns the first column of the first row as a string. It returns
                    // null both when the query has no rows and when that value is NULL, so a
                    // caller cannot tell these two cases apart.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getString(0)
                    }
                    return null
                } finally {
                    cursor.close()
                }
            }
        }

        // Kinds 0 to 4 return from inside their blocks; only an unknown kind gets here.
        return null
    }

    /**
     * The JVM calls finalize when the task is garbage collected, at a time it does not specify and
     * possibly never. Until then, the query for kinds 1 to 4 stays unreleased.
     */
    @Throws(Throwable::class)
    protected fun finalize() {
        // Kinds 1 to 4 own a RoomSQLiteQuery and release it here. Kind 0 holds a query its caller
        // owns, so it has nothing to release.
        when (this.kind) {
            1 -> (this.arg as RoomSQLiteQuery).release()
            2 -> {
                (this.arg as RoomSQLiteQuery).release()
            }
            3 -> {
                (this.arg as RoomSQLiteQuery).release()
            }
            4 -> {
                (this.arg as RoomSQLiteQuery).release()
            }
            else -> {}
        }
    }

    /**
     * This is the only constructor callers can use, since the primary one is private. It reorders
     * (owner, query, kind) into the primary's (kind, arg, owner) order. The query is declared as
     * SupportSQLiteQuery, but kinds 1 to 4 later cast it to RoomSQLiteQuery.
     */
    constructor(owner : Any?, arg : SupportSQLiteQuery, kind : Int) : this(kind, arg, owner)
}
