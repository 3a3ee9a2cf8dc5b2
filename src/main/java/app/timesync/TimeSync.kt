/*
 * Keeps the offset between server and device clocks in TimeServiceData, so currentServerTime is
 * the local clock plus that offset. applyServerTime stores the offset with wall-clock and
 * elapsed-realtime marks. When the offset moved by more than 3 s or the clock was flagged as
 * skewed, it saves the data and dispatches to kind-2 listeners. syncFromServerDate parses an HTTP
 * date string into applyServerTime. At construction an ActionReceiver for time, timezone and date
 * changes is registered with this instance as target.
 */
package app.timesync

import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import app.pririnex.log.CrashReporter
import app.receivers.ActionReceiver
import app.storage2.AtomicFileEditor
import ru.pelraro.toolkit.appcore.TimeServiceData
import to.telnetor.android.App
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class TimeSync(context: App, private val timeService: TimeServiceData) {

    internal val receiver = EventDispatcher(kind = 2, source = this)

    /**
     * Initialised from the marks left by the last sync, before the receiver is registered.
     */
    internal var clockSkewed = hasClockDrift()

    init {
        context.registerReceiver(
            ActionReceiver(kind = 4, target = this),
            IntentFilter().apply {
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_DATE_CHANGED)
            })
    }

    fun applyServerTime(serverTimeInMillis: Long): Long {
        val currentTimeMillis = System.currentTimeMillis()
        // With a server time of 1,000,005,000 and a local time of 1,000,000,000, the offset is
        // 5000.
        val offset = serverTimeInMillis - currentTimeMillis

        if (abs(offset) > currentTimeMillis) {
            CrashReporter.report(Exception("Huge time offset", Exception("offset = $offset, " +
                    "time = $serverTimeInMillis, localTime = $currentTimeMillis")))
        }

        // Must run before timeOffset is overwritten: a stored offset of 5000 and a new one of 7000
        // differ by 2000, so nothing is dispatched unless the clock is skewed.
        val dispatchChanges = clockSkewed || abs(offset - timeService.timeOffset) > 3000

        clockSkewed = false

        timeService.timeOffset = offset
        timeService.lastUptime = SystemClock.elapsedRealtime()
        timeService.lastLocalTime = currentTimeMillis
        timeService.syncTime = serverTimeInMillis

        // Persist and notify only when the offset has actually changed
        if (dispatchChanges) {
            (timeService.edit() as AtomicFileEditor).close()
            // Kind 2 with a null param, which its Void? cast allows.
            receiver.dispatch(null)
        }

        // Equals serverTimeInMillis, because the offset was computed from this same
        // currentTimeMillis.
        return currentTimeMillis + timeService.timeOffset
    }

    fun syncFromServerDate(serverDateString: String) {
        try {
            // Locale.US makes English day and month names parse whatever the device locale is.
            val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(serverDateString)

            date?.let {
                if (abs(it.time) > 2 * System.currentTimeMillis()) {
                    CrashReporter.report(Exception("Wrong server dateTime", Exception("dateString = $serverDateString, date = $date, time = ${it.time}")))
                }
                applyServerTime(it.time)
                return
            }
        } catch (e: ParseException) {
            CrashReporter.report(e)
        }

        // On a null parse or a ParseException, no new offset is stored.
        currentServerTime()
    }

    internal fun hasClockDrift(): Boolean {
        val deviceTimespan = System.currentTimeMillis() - timeService.lastLocalTime
        val uptimeTimespan = SystemClock.elapsedRealtime() - timeService.lastUptime
        // The threshold is 50,400,000 ms (14 h). Since elapsedRealtime restarts at boot, a reboot
        // after the last sync can also exceed it.
        return abs(deviceTimespan - uptimeTimespan) > 14 * 60 * 60 * 1000
    }

    fun currentServerTime(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        return currentTimeMillis + timeService.timeOffset
    }
}
