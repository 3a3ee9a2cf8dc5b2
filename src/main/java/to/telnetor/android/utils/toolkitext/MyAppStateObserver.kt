/*
 * Turns app and session lifecycle callbacks into analytics events and publishes whether a session
 * is active. onSessionStarted records the start time, and onSessionEnded uses it to compute the
 * session length, then resets it. onAppStarted also gathers storage and database statistics on a
 * low-priority pool thread. The install time is written once, when it is still zero, at session
 * start or app stop. Listeners are reached through invoker.
 */
package to.telnetor.android.utils.toolkitext

import android.database.Cursor
import android.os.Environment
import android.os.SystemClock
import app.AppContainer
import events.EventInvoker
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import query.MappedQuery
import ru.pelraro.toolkit.appcore.AppStateObserver
import ru.pelraro.toolkit.collections.notNull
import ru.pelraro.toolkit.collections.queryArray
import ru.pelraro.toolkit.collections.queryList
import ru.pelraro.toolkit.concurrent.ThreadPool
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.domain.services.DbJunctions
import to.telnetor.android.utils.diagnostics.DiagnosticsStatistics
import to.telnetor.android.utils.diagnostics.SendStatService

class MyAppStateObserver(
        private val config: AppConfigV1,
        private val analytics: DiagnosticsStatistics) : AppStateObserver(config) {

    /**
     * Handlers sent through invoker must implement this, or HandlerInvoker fails on the cast.
     */
    interface StateListener {
        fun onStateChanged()
    }

    val invoker : EventInvoker = HandlerInvoker(this)

    /**
     * Holds elapsedRealtime at session start, and 0 outside a session.
     */
    private var sessionStartTime: Long = 0

    /**
     * True from onSessionStarted until onSessionEnded. Callers see only the read-only
     * foregroundState.
     */
    private val foregroundFlow = MutableStateFlow(false)
    val foregroundState = foregroundFlow.asStateFlow()

    override fun onSessionEnded(sessionId: String) {
        // Session length is now minus start. A start at 10000 ms and an end at 70000 ms reports
        // 60000.
        analytics.trackSessionEvent("EndSession", SystemClock.elapsedRealtime() - sessionStartTime, "", "", 0L, sessionId)
        analytics.flush(true)
        sessionStartTime = 0
        // The end schedules stat sending with false, while the start uses true.
        SendStatService.schedule(false)
        foregroundFlow.value = false
    }

    override fun onAppStarted() {
        // Reports milliseconds since the app's recorded start time, with the current start count
        // as a string.
        analytics.trackEvent("AppStart", SystemClock.elapsedRealtime() - AppContainer.app().startElapsedTime, "", appConfig.counters.appStarts.toString())
        analytics.setBackground(false)

        // Storage and database statistics are collected off the main thread.
        ThreadPool.execute(ThreadPool.Priority.LOWEST) {
            try {
                val externalFilesDirs = AppContainer.app().getExternalFilesDirs(Environment.DIRECTORY_MUSIC)
                // getExternalFilesDirs can hold null entries for unavailable volumes, and notNull
                // drops them. Each directory maps to its formatted free space, and MappedQuery's
                // toString joins them into one string.
                val externalFilesFreeSpace = MappedQuery(externalFilesDirs.queryArray().notNull(), FreeSpaceFormatter)
                        .toString()
                analytics.trackEvent("FreeSpace", 0L, "", externalFilesFreeSpace)

                with(AppContainer.database()) {
                    // Schema version, file size and SQLite library version go out together as one
                    // database event.
                    val schemaVersion = openHelper.writableDatabase.version
                    // sqlite_version() returns a single row, so the cursor moves to it and reads
                    // column 0.
                    val version = openHelper.writableDatabase.query("select sqlite_version()").use { cursor: Cursor ->
                        cursor.moveToFirst()
                        cursor.getString(0)
                    }
                    analytics.trackDatabase(
                            schemaVersion,
                            File(openHelper.writableDatabase.path).length(),
                            "DatabaseSize",
                            "",
                            version)
                }

                // Table names are copied into a list presized to the query count before any table
                // is queried.
                val tables = MappedQuery(DbJunctions.all.queryList(), JunctionTableName).let { query ->
                    ArrayList<String>(query.count()).also { query.toCollection(it) }
                }
                tables.forEach {
                    // Backticks quote the table name as an identifier. count(*) yields exactly one
                    // row.
                    val rows = AppContainer.database().openHelper.writableDatabase.query("select count(*) from `$it`").use { cursor: Cursor ->
                        cursor.moveToFirst()
                        cursor.getLong(0)
                    }
                    analytics.trackEvent("TableCount.$it", count = rows)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSessionStarted() {
        ensureInstallTime()
        sessionStartTime = SystemClock.elapsedRealtime()
        val myProfile = AppContainer.profiles().current()

        // The auth source type name and profile id are joined by an underscore, such as "NAME_42".
        val profileType = "${myProfile.authSourceType.name}_${myProfile.id}"

        analytics.trackEvent("StartSession", 0L, profileType, appConfig.counters.appStarts.toString())
        SendStatService.schedule(true)
        foregroundFlow.value = true
    }

    override fun onAppStopped() {
        analytics.setBackground(true)
        ensureInstallTime()
    }

    private fun ensureInstallTime() {
        if (config.installTime == 0L) {
            // The assignment runs inside an edit block, which use closes afterwards.
            config.edit().use { config.installTime = System.currentTimeMillis() }
        }
    }
}
