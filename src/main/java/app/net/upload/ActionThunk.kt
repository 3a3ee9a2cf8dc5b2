/*
 * Runs one deferred action picked by kind against target and returns its result. Kind 4 returns a
 * new coroutine scope tied to the registry client's scope. Kinds 18 and 27 push updates into a
 * view model. Every other kind logs a batch of storage and database statistics through the
 * tracker. Failures while gathering statistics are caught inside invoke, but a failed cast is not.
 */
package app.net.upload

import android.database.Cursor
import android.os.Environment
import app.attach.AttachViewModel
import app.attach.SelectedSegment
import app.pririnex.log.CrashReporter
import app.db.dao.AudioFileDaoImpl
import app.db.dao.VideoFileDao
import helpers.AppHelpers
import app.photo.AppInstallTracker
import app.player3.NavHostBuilder
import answers.PollViewModel
import androidx.room.RoomSQLiteQuery
import concurrency.AppSchedulers
import app.cache.cleanup.DatabaseSchema
import androidx.sqlite.db.SimpleSQLiteQuery
import to.telnetor.android.data.db.AppDatabase
import app.ws.SubscriptionRegistry
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

// Deferred actions selected by [kind], each run against [target].
class ActionThunk(
    val kind: Int,
    val target: Any?,
) : () -> Any? {
    /**
     * Each kind casts target to its own type, so a mismatched kind and target throws
     * ClassCastException. Only kinds 4 (SubscriptionRegistry) and 13 (BaseViewModel) are created.
     */
    override fun invoke(): Any? {
        // The when is the return value: only kind 4 yields something other than Unit.
        return when (kind) {
            4 -> {
                val client: SubscriptionRegistry = target as SubscriptionRegistry
                // The SupervisorJob's parent is the client scope's job, so cancelling the client
                // scope cancels this scope too, while a failing child of this job does not cancel
                // its siblings or the parent.
                val job: Job = SupervisorJob(client.client.coroutineScope.coroutineContext.job)
                // Each call builds a new job and scope, so callers that invoke twice get two
                // independent scopes.
                CoroutineScope(job + AppSchedulers.defaultDispatcher)
            }
            18 -> {
                val vm: AttachViewModel = target as AttachViewModel
                vm.handleEvent(SelectedSegment(-1))
                // Returned explicitly so the branch yields Unit whatever handleEvent returns.
                Unit
            }
            27 -> {
                val holder: PollViewModel = target as PollViewModel
                holder.updateSubtitle()
                // Runs after updateSubtitle, so whatever onChanged notifies sees the updated
                // subtitle.
                holder.onChanged.invoke()
                Unit
            }
            // Kind 13 (BaseViewModel's start statistics) and any other kind.
            else -> {
                // The cast sits outside the try, so a wrong target type propagates out of invoke
                // instead of being printed and swallowed.
                val tracker: AppInstallTracker = target as AppInstallTracker
                // Any exception below skips every later statistic, except failures inside the
                // table-count loop, which have their own catch.
                try {
                    // The returned array can hold null entries for storage volumes that are
                    // unavailable; the !! only guards the array itself.
                    val dirs: Array<File> = AppHelpers.getApplicationInstance()
                        .getExternalFilesDirs(Environment.DIRECTORY_MUSIC)!!
                    val files = dirs.asSequence().filterNotNull()
                    val format: NavHostBuilder = NavHostBuilder(11)
                    // The free bytes of each volume, e.g. "[1048576, 0]".
                    val formatted: String = files.map { format(it) }.toList().toString()
                    tracker.statistics.logEvent("FreeSpace", 0L, "", formatted)
                    val db: AppDatabase = AppHelpers.getAppDatabase()
                    // The schema version stored in the database file, not the SQLite library
                    // version read below.
                    val dbVersion: Int = db.openHelper.writableDatabase.version
                    val cursor: Cursor = db.openHelper.writableDatabase.query("select sqlite_version()")
                    // use closes the cursor even if moveToFirst or getString throws; a null string
                    // then fails the !! and lands in the outer catch.
                    val version: String = cursor.use {
                        it.moveToFirst()
                        it.getString(0)
                    }!!
                    val dbPath: String = db.openHelper.writableDatabase.path!!
                    // The size is that of the main database file at dbPath; File.length returns 0
                    // if the file does not exist.
                    tracker.statistics.logMetric(
                        metric = dbVersion.toDouble(),
                        label = File(dbPath).length(),
                        event = "DatabaseSize",
                        source = "",
                        value = version
                    )
                    val tables = DatabaseSchema.tables
                    val format2: NavHostBuilder = NavHostBuilder(12)
                    // The as String cast throws if format2 returns anything else; that is caught
                    // by the outer catch.
                    val sequence = tables.asSequence().map { format2(it) as String }
                    val destination: MutableList<String> = ArrayList<String>(tables.size)
                    destination.addAll(sequence)
                    // A failing count is reported and ends the loop, so later tables get no event,
                    // but the audio and video counts below still run.
                    try {
                        for (tableName in destination) {
                            tracker.statistics.logEvent(
                                "TableCount." + tableName,
                                label = db.rawQueryDao().count(SimpleSQLiteQuery("select count(*) from " + tableName)).toLong()
                            )
                        }
                    } catch (e: Exception) {
                        CrashReporter.report(e)
                    }
                    val stats = tracker.statistics
                    val audioDao: AudioFileDaoImpl = db.audioFileDao()
                    // A query acquired from Room's pool must be released once used, which the
                    // finally block below does.
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT COUNT(1) FROM AudioFiles WHERE recentlyListenedNum IS NOT NULL",
                        0
                    )
                    val audioDb = audioDao.database
                    audioDb.assertNotSuspendingTransaction()
                    val audioCursor: Cursor = androidx.room.util.query(audioDb, query, false)
                    val audioCount: Int = try {
                        // COUNT returns one row, so the 0 fallback applies only if the cursor
                        // unexpectedly has none.
                        if (audioCursor.moveToFirst()) {
                            audioCursor.getInt(0)
                        } else {
                            0
                        }
                    } finally {
                        audioCursor.close()
                        query.release()
                    }
                    val videoDao: VideoFileDao = db.videoFileDao()
                    val videoQuery = RoomSQLiteQuery.acquire(
                        "SELECT COUNT(1) FROM VideoFiles WHERE recentlyWatchedNum IS NOT NULL",
                        0
                    )
                    val videoDb = videoDao.__db
                    videoDb.assertNotSuspendingTransaction()
                    val videoCursor: Cursor = androidx.room.util.query(videoDb, videoQuery, false)
                    val videoCount: Int = try {
                        if (videoCursor.moveToFirst()) {
                            videoCursor.getInt(0)
                        } else {
                            0
                        }
                    } finally {
                        videoCursor.close()
                        videoQuery.release()
                    }
                    // Joined as audio then video, e.g. 3 audio and 0 video files give "3,0".
                    val value: String = "$audioCount,$videoCount"
                    stats.logEvent("MediaRecentlyConsumedCount", value = value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
        }
    }
}
