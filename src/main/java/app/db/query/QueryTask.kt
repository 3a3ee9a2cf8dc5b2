package app.db.query

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import app.worker.BackoffPolicy
import app.worker.NetworkType
import app.worker.SavedStateSnapshot
import app.worker.WorkConstraints
import app.worker.WorkState
import app.network.NetworkRequest
import app.events.UriEvent
import androidx.sqlite.db.SimpleSQLiteQuery as SqlDelegate
import app.db.dao.BlogSearchHistoryDao
import app.db.dao.UploadFileDao
import app.db.dao.VideoFileDao
import app.db.dao.VideoStreamDao2
import app.cache.entities.BlogsSearchHistoryEntity
import app.tasks2.EventStoreTask
import app.billing.BillingConnection
import app.billing.BillingResponses
import app.billing.ResponseCallback
import entity.BaseEntity
import app.database.Converters as TypeConverters
import app.upload.UploadState
import android.database.Cursor
import android.os.Bundle
import android.os.DeadObjectException
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import java.util.concurrent.Callable

import to.telnetor.android.data.db.AppDatabase_Impl
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.network.models.MediaType

/**
 * Callable that runs one of several jobs chosen by kind. Kinds 0 to 4 read a database cursor and
 * map its rows; any other kind, including the 5 set by the billing constructor, makes a billing
 * service call. The types of arg and owner must match the kind, or the casts in call throw
 * ClassCastException.
 */
class QueryTask private constructor(
    val kind : Int,
    arg : Any?,
    owner : Any?) : Callable<Any?> {

    val arg : Any?
    val owner : Any?

    init {
        this.arg = arg
        this.owner = owner
    }

    override fun call(): Any? {
        val cursor : Cursor
        when (this.kind) {
            0 -> {
                val dao : PopupAction = (this.owner as PopupAction)
                cursor = query(
                    dao.database as RoomDatabase,
                    this.arg as UriEvent?,
                    true
                )
                try {
                    val mapTag1 : HashMap<String?, ArrayList<String>> = HashMap()
                    val mapTag2 : HashMap<String?, ArrayList<String>> = HashMap()
                    val idIndex : Int = getColumnIndex(cursor, "id")
                    val stateIndex : Int = getColumnIndex(cursor, "state")
                    val outputIndex : Int = getColumnIndex(cursor, "output")
                    val initialDelayIndex : Int = getColumnIndex(cursor, "initial_delay")
                    val intervalDurationIndex : Int = getColumnIndex(cursor, "interval_duration")
                    val flexDurationIndex : Int = getColumnIndex(cursor, "flex_duration")
                    val runAttemptCountIndex : Int = getColumnIndex(cursor, "run_attempt_count")
                    val backoffPolicyIndex : Int = getColumnIndex(cursor, "backoff_policy")
                    val backoffDelayIndex : Int = getColumnIndex(cursor, "backoff_delay_duration")
                    val lastEnqueueTimeIndex : Int = getColumnIndex(cursor, "last_enqueue_time")
                    val periodCountIndex : Int = getColumnIndex(cursor, "period_count")
                    val generationIndex : Int = getColumnIndex(cursor, "generation")
                    val scheduleOverrideIndex : Int = getColumnIndex(cursor, "next_schedule_time_override")
                    val stopReasonIndex : Int = getColumnIndex(cursor, "stop_reason")
                    val networkTypeIndex : Int = getColumnIndex(cursor, "required_network_type")
                    val networkRequestIndex : Int = getColumnIndex(cursor, "required_network_request")
                    val chargingIndex : Int = getColumnIndex(cursor, "requires_charging")
                    val deviceIdleIndex : Int = getColumnIndex(cursor, "requires_device_idle")
                    val batteryNotLowIndex : Int = getColumnIndex(cursor, "requires_battery_not_low")
                    val storageNotLowIndex : Int = getColumnIndex(cursor, "requires_storage_not_low")
                    val contentUpdateDelayIndex : Int =
                        getColumnIndex(cursor, "trigger_content_update_delay")
                    val maxContentDelayIndex : Int = getColumnIndex(cursor, "trigger_max_content_delay")
                    val triggersIndex : Int = getColumnIndex(cursor, "content_uri_triggers")
                    // First pass only collects the distinct ids as map keys, so fetchTags and
                    // fetchProgress can fill every row's lists in one call each before any row is
                    // built. A null id is a valid HashMap key, and rows sharing an id share one
                    // list.
                    while (cursor.moveToNext()) {
                        val key : String? = cursor.getString(idIndex)
                        if (!mapTag1.containsKey(key)) {
                            mapTag1.put(key, ArrayList())
                        }
                        val key2 : String? = cursor.getString(idIndex)
                        if (!mapTag2.containsKey(key2)) {
                            mapTag2.put(key2, ArrayList())
                        }
                    }
                    // Rewind to before the first row so the second loop visits every row again;
                    // without it moveToNext would return false at once and the result would be
                    // empty.
                    cursor.moveToPosition(-1)
                    // Both maps must be filled before the second pass, which reads the lists
                    // straight out of them by id.
                    dao.fetchTags(mapTag1)
                    dao.fetchProgress(mapTag2)
                    val workSpecList2 : ArrayList<ControlsLogger> =
                        ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        // In this branch every column is optional: an index of -1 means the column
                        // is absent, and the field falls back to null, 0, 0L or false instead of
                        // throwing.
                        val id : String? =
                            if (idIndex == -1) null
                            else cursor.getString(idIndex)
                        val state : WorkState? =
                            if (stateIndex == -1) null
                            else CursorUtil.intToWorkState(cursor.getInt(stateIndex))
                        val output : SavedStateSnapshot? =
                            if (outputIndex == -1) null
                            else SavedStateSnapshot.fromByteArray(cursor.getBlob(outputIndex))
                        val initialDelay : Long =
                            if (initialDelayIndex == -1) 0L
                            else cursor.getLong(initialDelayIndex)
                        val intervalDuration : Long =
                            if (intervalDurationIndex == -1) 0L
                            else cursor.getLong(intervalDurationIndex)
                        val flexDuration : Long =
                            if (flexDurationIndex == -1) 0L
                            else cursor.getLong(flexDurationIndex)
                        val runAttemptCount : Int =
                            if (runAttemptCountIndex == -1) 0
                            else cursor.getInt(runAttemptCountIndex)
                        val backoffPolicy : BackoffPolicy? =
                            if (backoffPolicyIndex == -1) null
                            else CursorUtil.intToBackoffPolicy(cursor.getInt(backoffPolicyIndex))
                        val backoffDelay : Long =
                            if (backoffDelayIndex == -1) 0L
                            else cursor.getLong(backoffDelayIndex)
                        val lastEnqueueTime : Long =
                            if (lastEnqueueTimeIndex == -1) 0L
                            else cursor.getLong(lastEnqueueTimeIndex)
                        val periodCount : Int =
                            if (periodCountIndex == -1) 0
                            else cursor.getInt(periodCountIndex)
                        val generation : Int =
                            if (generationIndex == -1) 0
                            else cursor.getInt(generationIndex)
                        val scheduleOverride : Long =
                            if (scheduleOverrideIndex == -1) 0L
                            else cursor.getLong(scheduleOverrideIndex)
                        val stopReason : Int =
                            if (stopReasonIndex == -1) 0
                            else cursor.getInt(stopReasonIndex)
                        val networkType : NetworkType? =
                            if (networkTypeIndex == -1) null
                            else CursorUtil.intToNetworkType(cursor.getInt(networkTypeIndex))
                        val networkRequest : NetworkRequest? =
                            if (networkRequestIndex == -1) null
                            else CursorUtil.bytesToNetworkRequest(cursor.getBlob(networkRequestIndex))
                        val requiresCharging : Boolean =
                            if (chargingIndex == -1) false
                            else (cursor.getInt(chargingIndex) != 0)
                        val requiresDeviceIdle : Boolean =
                            if (deviceIdleIndex == -1) false
                            else (cursor.getInt(deviceIdleIndex) != 0)
                        val requiresBatteryNotLow : Boolean =
                            if (batteryNotLowIndex == -1) false
                            else (cursor.getInt(batteryNotLowIndex) != 0)
                        // Same rule as the other flags, with the test inverted: absent column
                        // gives false, and a stored 0 also gives false.
                        val requiresStorageNotLow : Boolean =
                            if (storageNotLowIndex != -1) cursor.getInt(storageNotLowIndex) != 0
                            else false
                        val contentUpdateDelay : Long =
                            if (contentUpdateDelayIndex == -1) 0L
                            else cursor.getLong(contentUpdateDelayIndex)
                        val maxContentDelay : Long =
                            if (maxContentDelayIndex == -1) 0L
                            else cursor.getLong(maxContentDelayIndex)
                        val constraints : WorkConstraints =
                            WorkConstraints(
                                networkRequest,
                                networkType,
                                requiresCharging,
                                requiresDeviceIdle,
                                requiresBatteryNotLow,
                                requiresStorageNotLow,
                                contentUpdateDelay,
                                maxContentDelay,
                                if (triggersIndex == -1) null
                                else CursorUtil.bytesToContentUriTriggers(cursor.getBlob(triggersIndex))
                            )
                        // Looked up again by the row's id, so each row gets the lists filled for
                        // its id in the first pass.
                        val tags : ArrayList<String>? = mapTag1.get(cursor.getString(idIndex))
                        val progress : ArrayList<String>? = mapTag2.get(cursor.getString(idIndex))
                        val workTag : ControlsLogger =
                            ControlsLogger(
                                id,
                                state,
                                output,
                                initialDelay,
                                intervalDuration,
                                flexDuration,
                                constraints,
                                runAttemptCount,
                                backoffPolicy,
                                backoffDelay,
                                lastEnqueueTime,
                                periodCount,
                                generation,
                                scheduleOverride,
                                stopReason,
                                tags,
                                progress
                            )
                        workSpecList2.add(workTag)
                    }
                    return workSpecList2
                } finally {
                    // Closed on every path, including a throw from the fetch calls or a converter.
                    cursor.close()
                }
            }
            1 -> {
                cursor = query(
                    (this.owner as BlogSearchHistoryDao).database,
                    this.arg as RoomSQLiteQuery?,
                    false
                )
                try {
                    // In this branch every column is required; a missing one throws before any row
                    // is read.
                    val nameIndex : Int = getColumnIndexOrThrow(cursor, "name")
                    val avatarUrlIndex : Int = getColumnIndexOrThrow(cursor, "avatarUrl")
                    val descriptionIndex : Int = getColumnIndexOrThrow(cursor, "description")
                    val rankIndex : Int = getColumnIndexOrThrow(cursor, "rank")
                    val idIndex : Int = getColumnIndexOrThrow(cursor, "_id")
                    val serverIdIndex : Int = getColumnIndexOrThrow(cursor, "serverId")
                    val genIndex : Int = getColumnIndexOrThrow(cursor, "gen")
                    val entities : ArrayList<BlogsSearchHistoryEntity> =
                        ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        val entity : BlogsSearchHistoryEntity =
                            BlogsSearchHistoryEntity()
                        entity.name = cursor.getString(nameIndex)
                        entity.avatarUrl = cursor.getString(avatarUrlIndex)
                        entity.description = cursor.getString(descriptionIndex)
                        entity.rank = cursor.getInt(rankIndex)
                        entity._id = cursor.getLong(idIndex)
                        // serverId is the one column here tested for SQL NULL, so a NULL is stored
                        // as Kotlin null.
                        entity.serverId =
                            if (cursor.isNull(serverIdIndex)) null
                            else cursor.getString(serverIdIndex)
                        // gen is set after construction, and every row needs it.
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
                // The converters come from the same DAO as the database, so parsing matches how
                // the values were written.
                val typeConverters : TypeConverters = uploadFileDao.converters
                cursor = query(
                    appDatabase,
                    this.arg as RoomSQLiteQuery?,
                    false
                )
                try {
                    // All columns are required, as in the blog search branch.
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
                    val entities : ArrayList<BaseEntity> = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        val id : Long = cursor.getLong(idIndex)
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
                        val localUrl : String? = cursor.getString(localUrlIndex)
                        val title : String? = cursor.getString(titleIndex)
                        val size : Long = cursor.getLong(sizeIndex)
                        val mediaType : MediaType =
                            UploadFileDao.stringToMediaType(
                                cursor.getString(mediaTypeIndex)
                            )
                        val mimeType : String? = cursor.getString(mimeTypeIndex)
                        val width : Int = cursor.getInt(widthIndex)
                        val height : Int = cursor.getInt(heightIndex)
                        val unitResponse : String? =
                            if (cursor.isNull(unitResponseIndex)) null
                            else cursor.getString(unitResponseIndex)
                        val state : UploadState =
                            UploadFileDao.stringToUploadState(
                                cursor.getString(stateIndex)
                            )
                        val error : ErrorType =
                            typeConverters.toErrorType(cursor.getString(errorIndex))
                        // uploadPart is stored as JSON text and parsed on each row.
                        val uploadPart : UploadPart =
                            typeConverters.uploadPartFromJson(cursor.getString(uploadPartIndex))
                        // Any nonzero stored value counts as complete.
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
                        // gen is not a constructor argument, so it is assigned afterwards;
                        // entities built without this line would keep their default.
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
                // The count query runs inside its own transaction, which endTransaction below
                // always closes, even if the query or cursor throws.
                videoFileDao.database.beginTransaction()
                try {
                    cursor = query(
                        videoFileDao.database,
                        this.arg as RoomSQLiteQuery?,
                        false
                    )
                    try {
                        val count : Int
                        // An empty result counts as 0 instead of failing; otherwise the first
                        // column of the first row is the count.
                        if (cursor.moveToFirst()) {
                            count = cursor.getInt(0)
                        } else {
                            count = 0
                        }
                        // Marked successful before returning, so the inner finally closes the
                        // cursor first and the outer finally then commits. Any throw before this
                        // line ends the transaction without it being marked successful.
                        videoFileDao.database.setTransactionSuccessful()
                        return count
                    } finally {
                        cursor.close()
                    }
                } finally {
                    videoFileDao.database.endTransaction()
                }
            }
            4 -> {
                cursor = query(
                    (this.owner as VideoStreamDao2).database,
                    this.arg as RoomSQLiteQuery?,
                    false
                )
                try {
                    // Returns the first column of the first row. Both an empty result and a SQL
                    // NULL give null, so callers cannot tell the two apart.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getString(0)
                    }
                    return null
                } finally {
                    cursor.close()
                }
            }
            else -> {
                val billingConnection : BillingConnection = this.arg as BillingConnection
                val listener : EventStoreTask = this.owner as EventStoreTask
                try {
                    // The service reference is read under the connection's lock and the lock is
                    // released at once, so the remote call below never runs while holding it. The
                    // local copy is what gets null-checked and called, even if the field changes
                    // meanwhile.
                    val service = synchronized(billingConnection.lock) {
                        billingConnection.service
                    }
                    // A missing service is reported as a disconnect without attempting the call.
                    if (service == null) {
                        billingConnection.reportFailure(
                            listener,
                            BillingResponses.serviceDisconnected,
                            119,
                            null
                        )
                    } else {
                        val packageName : String = billingConnection.context.packageName
                        val libraryVersion = billingConnection.libraryVersion
                        val sessionId : Long = billingConnection.sessionId
                        // The bundle carries the library version and the session id under these
                        // keys alongside the package name.
                        val bundle : Bundle = Bundle()
                        bundle.putString(
                            "playBillingLibraryVersion",
                            libraryVersion
                        )
                        bundle.putLong(
                            "billingClientSessionId",
                            sessionId
                        )
                        val callback : ResponseCallback = ResponseCallback(
                            listener,
                            billingConnection.eventLogger,
                            billingConnection.billingConfig
                        )
                        (service as com.google.android.gms.internal.play_billing.a_2).V1(
                            packageName,
                            bundle,
                            callback
                        )
                    }
                } catch (ex : DeadObjectException) {
                    // The remote side died during the call; reported as a disconnect, not an
                    // internal error.
                    billingConnection.reportFailure(
                        listener,
                        BillingResponses.serviceDisconnected,
                        62,
                        ex
                    )
                } catch ( ex2: Exception) {
                    // Any other failure, including a ClassCastException from the service cast, is
                    // reported as an internal error.
                    billingConnection.reportFailure(
                        listener,
                        BillingResponses.internalError,
                        62,
                        ex2
                    )
                }
            }
        }

        // Reached only by the billing branch; kinds 0 to 4 return from inside their blocks. The
        // billing outcome reaches the listener through the callback or reportFailure, never
        // through this return value.
        return null
    }

    @Throws(Throwable::class)
    protected fun finalize() {
        // Kinds 1 to 4 own a RoomSQLiteQuery and release it here. Kind 0 holds a UriEvent and the
        // billing kind holds a BillingConnection, so neither has anything to release.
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
     * Billing jobs always use kind 5, which lands in the else branch of call.
     */
    constructor(arg : BillingConnection, owner: EventStoreTask): this(5, arg, owner)

    /**
     * Parameter order differs from the primary constructor: owner comes first and kind last.
     */
    constructor(owner : Any?, arg : SqlDelegate, kind : Int) : this(kind, arg, owner)
}
