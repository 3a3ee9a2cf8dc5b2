/*
 * Runs one of eight fixed jobs against the audio repository, chosen by queryId. Five branches
 * build SQL statements: four read serverId lists from AudioFiles, alone or joined with
 * DownloadFiles, and one wraps a query for launching. Two branches hand back job fields and one
 * assembles a coroutine context. Each instance is a no-argument function returning Any?, so the
 * caller must know which result type goes with which queryId. Any queryId outside 0 to 6 falls to
 * the last query, and the branches share nothing but the repository.
 */
package to.telnetor.android.domain.interactors

import android.database.Cursor
import app.db.dao.AudioFilesCallable
import dao.AudioFilesDao
import to.telnetor.android.data.db.entities.DownloadState
import app.ui.helpers.AppHelpers
import kotlin.coroutines.CoroutineContext

internal class AudioQueryTask(
    private val repository: AudioFilesInteractor,
    private val queryId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (queryId) {
            // Case 0 returns serverIds of rows whose DownloadFiles state equals the SUCCESS
            // string, whose duration exceeds 600000, and whose time position is null or older than
            // one hour.
            0 -> {
                val currentTime = AppHelpers.getTimeProvider().nowMillis()
                // Example: now = 10,000,000 gives a cutoff of 6,400,000, so a row updated at
                // 7,000,000 is left out and one updated at 6,000,000 is included.
                val timeThreshold = currentTime - 3600000L
                val dao: AudioFilesDao = repository.db.audioFilesDao()
                val successState = DownloadState.SUCCESS
                // The query compares b.state with this string form, not with the enum itself.
                val roomQuery = AudioFilesDao.downloadStateToString(successState)
                // The first argument equals the number of ? placeholders in the SQL: 3 here, 2, 1
                // and 2 in the later lists, and 0 in case 4.
                val statement = H4.u_2.r(
                    3,
                    "SELECT a.serverId FROM AudioFiles a JOIN DownloadFiles b on a.serverId = b.serverId WHERE a.serverId IS NOT NULL AND a.duration > ? AND (a.timePositionLastUpdateTime IS NULL OR a.timePositionLastUpdateTime < ?) AND b.state = ?"
                )
                // Arguments go by position in ? order: the duration limit, then the time cutoff,
                // then the state string.
                statement.t(1, 600000L)
                statement.t(2, timeThreshold)
                statement.l(3, roomQuery)

                val db = dao.database
                db.c()
                // The cursor is returned out of the try, so db.l() in finally runs whether or not
                // n or r throws, and the cursor is read only afterwards.
                val cursor = try {
                    val cur: Cursor = db.n(statement)
                    db.r()
                    cur
                } finally {
                    db.l()
                }

                // use closes the cursor on both paths. With no rows the result is y.O_2.a().
                // Otherwise destination is created with the row count, and each non-null serverId
                // is added in cursor order.
                cursor.use { c ->
                    if (!c.moveToFirst()) {
                        y.O_2.a()
                    } else {
                        val destination = y.H_2(c.getCount())
                        val columnIndex = c.getColumnIndex("serverId")
                        do {
                            if (!c.isNull(columnIndex)) {
                                destination.j(c.getString(columnIndex))
                            }
                        } while (c.moveToNext())

                        destination
                    }
                }
            }

            // Cases 1 and 2 return the b_2 field of the access and time-position job holders, cast
            // to Tb.a_2. If the field holds another type, the cast throws ClassCastException.
            1 -> repository.accessJobs.b_2 as Tb.a_2
            2 -> repository.timePosJobs.b_2 as Tb.a_2
            // Case 3 adds two more elements to the repository scope's context with + and returns
            // whatever ac.E_2.a builds from the result.
            3 -> {
                val scope = repository.parentCoroutineScope
                val context: CoroutineContext = scope.J()
                val parentJob = ac.E_2.q(scope.J())
                ac.E_2.a(context + ac.D0_2(parentJob) + ac.O_2.a)
            }

            // Case 4 runs no SQL here. It wraps the recently-listened query, highest
            // recentlyListenedNum first, together with the database and the seven table names, and
            // hands it to AppHelpers.launchWithTimeout on the repository scope.
            4 -> {
                val dao: AudioFilesDao = repository.db.audioFilesDao()
                val statement =
                    H4.u_2.r(0, "SELECT * FROM AudioFiles WHERE recentlyListenedNum IS NOT NULL ORDER BY recentlyListenedNum DESC")
                val invalidationTracker = dao.database
                val tableNames = arrayOf(
                    "DownloadFiles",
                    "Blogs",
                    "Posts",
                    "Messages",
                    "Users",
                    "Photos",
                    "AudioFiles"
                )
                val queryBlock = AudioFilesCallable(dao, statement, 1)
                AppHelpers.launchWithTimeout(dc.u0_2(
                    l4.e_2(
                    true,
                    invalidationTracker,
                    tableNames,
                    queryBlock,
                    null
                )), repository.getScope())
            }

            // Case 5 returns downloaded serverIds whose access data is null, has a null
            // accessStatus, or is older than one day. Example: now = 100,000,000 puts the cutoff
            // at 13,600,000.
            5 -> {
                val currentTime = AppHelpers.getTimeProvider().nowMillis()
                val timeThreshold = currentTime - 86400000L
                val dao: AudioFilesDao = repository.db.audioFilesDao()
                val successState = DownloadState.SUCCESS
                val roomQuery = AudioFilesDao.downloadStateToString(successState)
                val statement = H4.u_2.r(
                    2,
                    "SELECT a.serverId FROM AudioFiles a JOIN DownloadFiles b on a.serverId = b.serverId WHERE a.serverId IS NOT NULL AND (a.accessLastUpdateTime IS NULL OR a.accessLastUpdateTime < ? OR a.accessStatus IS NULL) AND b.state = ?"
                )
                statement.t(1, timeThreshold)
                statement.l(2, roomQuery)

                val db = dao.database
                db.c()
                val cursor = try {
                    val cur: Cursor = db.n(statement)
                    db.r()
                    cur
                } finally {
                    db.l()
                }

                cursor.use { c ->
                    if (!c.moveToFirst()) {
                        y.O_2.a()
                    } else {
                        val destination = y.H_2(c.getCount())
                        val columnIndex = c.getColumnIndex("serverId")
                        do {
                            if (!c.isNull(columnIndex)) {
                                destination.j(c.getString(columnIndex))
                            }
                        } while (c.moveToNext())

                        destination
                    }
                }
            }

            // Case 6 uses the same access condition as case 5, but it requires recentlyListenedNum
            // instead of a finished download. It has no join and no c, r or l calls around the
            // query.
            6 -> {
                val currentTime = AppHelpers.getTimeProvider().nowMillis()
                val timeThreshold = currentTime - 86400000L
                val dao: AudioFilesDao = repository.db.audioFilesDao()
                val statement =
                    H4.u_2.r(
                        1,
                        "SELECT serverId FROM AudioFiles WHERE serverId IS NOT NULL AND recentlyListenedNum IS NOT NULL AND (accessLastUpdateTime IS NULL OR accessLastUpdateTime < ? OR accessStatus IS NULL)"
                    )
                statement.t(1, timeThreshold)
                val cursor: Cursor = dao.database.n(statement)
                cursor.use { c ->
                    if (!c.moveToFirst()) {
                        y.O_2.a()
                    } else {
                        val destination = y.H_2(c.getCount())
                        val columnIndex = c.getColumnIndex("serverId")
                        do {
                            if (!c.isNull(columnIndex)) {
                                destination.j(c.getString(columnIndex))
                            }
                        } while (c.moveToNext())

                        destination
                    }
                }
            }

            else -> {
                // Any other queryId returns recently listened serverIds with duration over 600000
                // whose time position is null or over an hour old. These are case 0's limits
                // without the download join.
                val currentTime = AppHelpers.getTimeProvider().nowMillis()
                val timeThreshold = currentTime - 3600000L
                val dao: AudioFilesDao = repository.db.audioFilesDao()
                val statement =
                    H4.u_2.r(
                        2,
                        "SELECT serverId FROM AudioFiles WHERE serverId IS NOT NULL AND recentlyListenedNum IS NOT NULL AND duration > ? AND (timePositionLastUpdateTime IS NULL OR timePositionLastUpdateTime < ?)"
                    )
                statement.t(1, 600000L)
                statement.t(2, timeThreshold)
                val cursor: Cursor = dao.database.n(statement)
                cursor.use { c ->
                    if (!c.moveToFirst()) {
                        y.O_2.a()
                    } else {
                        val destination = y.H_2(c.getCount())
                        val columnIndex = c.getColumnIndex("serverId")
                        do {
                            if (!c.isNull(columnIndex)) {
                                destination.j(c.getString(columnIndex))
                            }
                        } while (c.moveToNext())

                        destination
                    }
                }
            }
        }
    }
}
