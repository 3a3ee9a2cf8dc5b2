/*
 * Keeps playback positions of post units in two tables: one local position per unit, and a queue
 * of positions waiting to go to the server. enqueueSend writes both in one transaction and
 * schedules background work, while sendAllPositions drains the queue and is also launched once
 * when the interactor is built. A queued row is deleted only after a successful API call, so
 * failed sends stay queued for the next drain. savePosition leaves the local row alone while the
 * unit has queued rows, and saveResponsePositions merges positions returned by the server into the
 * local table.
 */
package to.telnetor.android.domain.interactors

import android.os.SystemClock
import android.util.Log
import model.LocalPositionAction
import app.media2.PostUnitType
import app.pririnex.log.CrashReporter
import concurrency.AppSchedulers
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCallUnit
import app.ui.helpers.AppHelpers
import app.util.IntCounter
import to.telnetor.android.domain.AppEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnitPositionEntity
import to.telnetor.android.data.db.entities.PostUnitPositionSendEntity
import to.telnetor.android.domain.work.auth.SendPostUnitPositionWork
import to.telnetor.android.utils.diagnostics.reportEvent

class PostUnitPositionInteractor(
    private val appEventBus: AppEventBus,
    private val api: ApiService,
    val db: AppDatabase,
    coroutineScope: CoroutineScope
) {
    companion object {
        private const val TAG = "PostUnitPosition"
    }

    /**
     * DAO of the send queue; its getAllPositions, count, saveRow and deleteRow work on queued
     * rows, not local positions.
     */
    private val positionDao = db.postUnitPositionSendDao()
    /**
     * storePosition calls this for audio units after every local save, even when no row changed.
     */
    fun updateAudioSentStatus(id: String, sent: Boolean) {
        val now = AppHelpers.getTimeProvider().now()
        // Only the update time is written; the flag is not used.
        db.audioFileDao().updateSentStatus(now, id)
    }

    /**
     * Starts a drain on construction, so rows already in the queue are sent without waiting for a
     * new enqueue.
     */
    init {
        coroutineScope.launch(AppSchedulers.mainDispatcher) { sendAllPositions() }
    }

    fun savePosition(postUnitId: String, postUnitType: PostUnitType?, positionMillis: Long) {
        // Leave the local position alone while one for this unit is still queued for sending.
        if (positionDao.hasPendingPosition(postUnitId)) {
            return
        }
        storePosition(postUnitId, postUnitType, positionMillis)
    }

    /**
     * Updates an existing row only when the position changed; a unit with no row gets one only for
     * a nonzero position, so 0 ms on a new unit writes nothing. The type is used only for new rows
     * and the audio check.
     */
    private fun storePosition(postUnitId: String, postUnitType: PostUnitType?, positionMillis: Long) {
        val positionEntity = db.postUnitPositionDao().findByServerId(postUnitId)
        if (positionEntity != null) {
            if (positionEntity.position != positionMillis) {
                positionEntity.position = positionMillis
                db.postUnitPositionDao().saveRow(positionEntity)
            }
        } else if (positionMillis != 0L) {
            db.postUnitPositionDao().saveRow(
                PostUnitPositionEntity(
                    serverId = postUnitId,
                    position = positionMillis,
                    postUnitType = postUnitType
                )
            )
        }
        // updateLocalPositions and setLocalPosition pass null, which never matches, so only
        // callers passing AUDIO touch the audio file row.
        if (PostUnitType.AUDIO === postUnitType) {
            updateAudioSentStatus(postUnitId, false)
        }
    }

    /**
     * Changes only the local position, nothing is queued for sending: SAVE_LAST keeps the last of
     * [positions] (ms) as the unit's position, DELETE forgets the unit's stored position.
     */
    fun updateLocalPositions(postUnitId: String, positions: List<*>, localPosAction: LocalPositionAction) {
        when (localPosAction) {
            LocalPositionAction.SAVE_LAST ->
                (positions.lastOrNull() as? Long)?.let { savePosition(postUnitId, null, it) }
            LocalPositionAction.DELETE -> db.postUnitPositionDao().deleteByServerId(postUnitId)
        }
    }

    /** The unit's local position (ms), as savePosition with the type left as stored. */
    fun setLocalPosition(postUnitId: String, positionMillis: Long) =
        savePosition(postUnitId, null, positionMillis)

    /**
     * Rows lacking id or type are left in the table but never sent, so they cannot stop the loop.
     * Since each success deletes its row, every pass re-reads the queue, picking up rows added
     * meanwhile; it returns true once the filtered list is empty, false at the first failure,
     * leaving that row and the rest queued.
     */
    suspend fun sendAllPositions(): Boolean {
        // Repeats until nothing is left to send; stops at the first failed send.
        while (true) {
            val entities = positionDao.getAllPositions().filter {
                it.serverId != null && it.postUnitType != null
            }
            if (entities.isEmpty()) {
                return true
            }
            for (entity in entities) {
                val result = sendPosition(entity)
                if (result.isFailure) {
                    return false
                }
            }
        }
    }

    /**
     * An empty list writes nothing and schedules no work. Each position becomes its own queued
     * row, so [5000, 9000] queues two sends, and the transaction writes the local save and these
     * rows together.
     */
    fun enqueueSend(postUnitId: String, postUnitType: PostUnitType, positions: List<Long>, localPosAction: LocalPositionAction) {
        if (positions.isNotEmpty()) {
            db.runInTransaction {
                if (localPosAction == LocalPositionAction.SAVE_LAST) {
                    // Stored without the pending check, so positions already queued for this unit
                    // do not block the save.
                    storePosition(postUnitId, postUnitType, positions.last())
                }
                for (position in positions) {
                    positionDao.saveRow(PostUnitPositionSendEntity(0L, postUnitId, position, postUnitType))
                }
            }
            // Runs after the transaction returns, so the rows are already written when the work is
            // scheduled.
            SendPostUnitPositionWork.enqueue()
        }
    }

    /**
     * A null id or type is logged, reported and returned as a failure with no API call, and the
     * row stays queued.
     */
    suspend fun sendPosition(entity: PostUnitPositionSendEntity): Result<Unit> {
        val id = entity.serverId
        if (id == null) {
            val exception = IllegalArgumentException("Can't send position - post unit id null")
            Log.println(Log.ERROR, TAG, exception.message.orEmpty())
            CrashReporter.reportWithFilter(exception, CrashReporter.defaultFilter)
            return Result.failure(exception)
        }
        val mediaType = entity.postUnitType
        if (mediaType == null) {
            val exception = IllegalArgumentException("Can't send position - post unit type null")
            Log.println(Log.ERROR, TAG, exception.message.orEmpty())
            CrashReporter.reportWithFilter(exception, CrashReporter.defaultFilter)
            return Result.failure(exception)
        } else {
            // Integer division truncates: 65999 ms is sent as 65 s.
            val seconds = entity.position / 1000
            // The path names the media type in lower case ("audio", "video").
            val result = safeApiCallUnit(ResponseCheckRefAlt) {
                api.sendPostUnitPosition(mediaType.name.lowercase(), id, seconds)
            }
            // A failed result is returned unchanged and the row kept, which makes sendAllPositions
            // stop.
            if (result.isSuccess) {
                positionDao.deleteRow(entity)
            }
            return result
        }
    }

    /**
     * True while any row is queued, including rows sendAllPositions skips for missing id or type.
     */
    fun hasSyncedPositions(): Boolean {
        return positionDao.count() > 0
    }

    fun findEntity(id: String): PostUnitPositionEntity? {
        return db.postUnitPositionDao().findByServerId(id)
    }

    /**
     * Existing rows take the server position when it differs; unknown ids are inserted whole and
     * counted. Unlike savePosition it makes no send-queue check, and it inserts zero positions
     * too. An empty response writes and reports nothing.
     */
    fun saveResponsePositions(response: List<PostUnitPositionEntity>) {
        if (response.isNotEmpty()) {
            val startTime = SystemClock.elapsedRealtime()
            val counter = IntCounter(0)
            db.runInTransaction {
                val posHolder = db.postUnitPositionDao()
                for (entity in response) {
                    val existingPosition = posHolder.findByServerId(entity.serverId)
                    if (existingPosition != null) {
                        if (existingPosition.position != entity.position) {
                            existingPosition.position = entity.position
                            posHolder.saveRow(existingPosition)
                        }
                    } else {
                        posHolder.saveRow(entity)
                        counter.increment()
                    }
                }
            }
            // The time covers only the transaction; for two entries where one is new, details read
            // size=2,notFoundCount=1.
            val duration = SystemClock.elapsedRealtime() - startTime
            AppHelpers.getDiagnosticsLogger().reportEvent(
                "TimeCodesResponseSaveAudioPositions",
                details = "size=${response.size},notFoundCount=${counter.count}",
                time = duration,
            )
        }
    }
}
