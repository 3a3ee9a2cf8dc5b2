/*
 * Builds telemetry records as positional JSON arrays and hands them to LogQueue instances. Events
 * go to common, errors and crashes to errors, and device snapshots to a new "devices" queue under
 * root. Analytics events are serialized by gson and go to mobStat. The lateinit queues and root
 * must be assigned before any write method runs, or property access throws. Event and error
 * records share sequenceCounter, while analytics records are numbered by eventCounter. A record
 * larger than LogQueue.maxRecordSize is rebuilt with truncated text fields before it is enqueued.
 */
package to.telnetor.android.utils.diagnostics

import analytics.ViewportState
import android.os.Build
import androidx.annotation.Keep
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicInteger
import kotlin.text.Charsets.UTF_8
import kotlinx.coroutines.runBlocking
import render.RendererItemBinder
import ru.pelraro.toolkit.diagnostics.LogQueue
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.network.models.MobStatResponse
import to.telnetor.android.extensions.executeRequest
import to.telnetor.android.utils.appInstallTime
import toolkit.Serializer
import toolkit.Toolkit

class Statistics : Toolkit.EventLogger {
    lateinit var common: LogQueue

    lateinit var errors: LogQueue

    lateinit var mobStat: MobStatLogQueue

    lateinit var root: File

    val state = StatisticsState()

    val dateFormat = StatisticsDateFormat()
    /**
     * Incremented once each time an event or error record is built, including builds that are then
     * discarded for being too large, so the numbers stored in the queues can skip values.
     */
    val sequenceCounter = AtomicInteger()

    /**
     * getAndIncrement is used on this counter, so the first analytics record carries 0.
     */
    val eventCounter = AtomicInteger(0)


    inner class StatisticsState {
        var timestamp: Long = 0
        var label = ""
    }

    override fun logAppStartError(cause: String) {
        // Extra catch in order not to crash app on log events issues
        try {
            val appConfig = getAppConfig()
            val currentTime = currentTimestamp()
            // Start errors always use the fixed message, empty custom data, a non-crash flag and
            // the thread name "main".
            writeErrorRecord(Toolkit.appStateObserver.sessionId, appConfig, "Fatal error on App Start", cause, "",
                              false, "main", currentTime)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun logUncaughtException(thread: Thread, e: Throwable, isCrash: Boolean) {
        // Extra catch in order not to crash app on log events issues
        try {
            val appConfig = getAppConfig()
            val currentTime = currentTimestamp()
            val stringWriter = StringWriter()
            // The full stack trace is rendered into a string and becomes the cause field of the
            // record.
            e.printStackTrace(PrintWriter(stringWriter))
            val cause = stringWriter.toString()

            val message = e.message ?: ""
            // The thread id is prefixed to the name, for example "1-main" for thread 1 named main.
            val threadName = "${thread.id}-${thread.name}"
            writeErrorRecord(Toolkit.appStateObserver.sessionId, appConfig, message, cause, "",
                               isCrash, threadName, currentTime)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun logEvent(event: String, source: String, value: String) {
        // Events logged through the interface always carry 0 for count and value2.
        writeEventRecord(event, 0, source, value, 0, Toolkit.appStateObserver.sessionId)
    }

    fun logEventValue(event: String, count: Long = 0, source: String = "", value: String = "", value2: Long = 0) {
        writeEventRecord(event, count, source, value, value2, Toolkit.appStateObserver.sessionId)
    }

    fun writeEventRecord(event: String, count: Long, source: String, value: String, value2: Long, session: String?) {
        // Keep the number within the range of integers exactly representable in JSON (±2^53)
        val clipCount = count.coerceIn(-9007199254740992L, 9007199254740992L)
        // Extra catch in order not to crash app on log events issues
        try {
            val appConfig = getAppConfig()
            val currentTime = currentTimestamp()
            val thread = Thread.currentThread()
            val threadName =
                "${thread.id}-${thread.name}"

            // A null session is written as a bare JSON null; a session "abc" becomes "abc" with
            // quotes and a trailing comma.
            val sessionQuoted = if (session != null) "\"${session}\"," else "null,"

            // BaseRecord fields
            val baseFields =
                "\"${appConfig.deviceId}\",\"${appConfig.installId}\",\"${appConfig.userId}\",47,"+
                "\"release\",${Build.VERSION.SDK_INT},\"${Build.VERSION.RELEASE}\",\"to.telnetor.mobile\",\"$threadName\","+
                "${appConfig.counters.procStarts},${sequenceCounter.incrementAndGet()}"

            // EventRecord fields
            val recordFields =
                "${sessionQuoted}${baseFields},\"${RendererItemBinder.escape(event)}\",\"${RendererItemBinder.escape(source)}\","+
                "\"${RendererItemBinder.escape(value)}\",$clipCount,$value2,0.0,\"$currentTime\""

            // The brackets make the record a JSON array, so readers depend on the exact field
            // order built above.
            val content = "[$recordFields]".toByteArray(UTF_8)

            // On overflow, event, source and value are cut to their first 100 characters and the
            // record is rebuilt; count keeps its clipped value.
            if (content.size > LogQueue.maxRecordSize) {
                val eventShort = if (event.length > 100) event.substring(0, 100) else event
                val sourceShort = if (source.length > 100) source.substring(0, 100) else source
                val valueShort = if (value.length > 100) value.substring(0, 100) else value
                writeEventRecord(eventShort, clipCount, sourceShort, valueShort, value2, session)
            } else {
                // This short summary is the first enqueue argument and uses the raw strings
                // without escape, and here value2 and 0.0 are quoted, unlike in the record.
                val quickData = "\"${event}\",\"${source}\",${clipCount},\"${value}\",\"${value2}\",\"0.0\""
                common.enqueue(quickData, content)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The local named common below shadows the common queue property; this method enqueues only
     * into errors, and the message is its summary.
     */
    fun writeErrorRecord(session: String, appConfig: AppConfigV1, message: String, cause: String, customData: String,
                                 isCrash: Boolean, thread: String, currentTime: String) {
        // BaseRecord common fields
        val common =
            "\"${session}\",\"${appConfig.deviceId}\",\"${appConfig.installId}\",\"${appConfig.userId}\",47,"+
            "\"release\",${Build.VERSION.SDK_INT},\"${Build.VERSION.RELEASE}\",\"to.telnetor.mobile\",\"${RendererItemBinder.escape(thread)}\","+
            "${appConfig.counters.procStarts},${sequenceCounter.incrementAndGet()}"
        // ErrorRecord fields
        val error =
            "${common},\"${RendererItemBinder.escape(cause)}\",\"${RendererItemBinder.escape(message)}\","+
            "\"${RendererItemBinder.escape(customData)}\",${if (isCrash) '1' else '0'},\"${currentTime}\""
        val content = "[$error]".toByteArray(UTF_8)

        // On overflow, thread and message are cut to 100 characters, cause and customData to 300,
        // and the record is rebuilt with the same session and time.
        if (content.size > LogQueue.maxRecordSize) {
            val threadShort = if (thread.length > 100) thread.substring(0, 100) else thread
            val messageShort = if (message.length > 100) message.substring(0, 100) else message
            val causeShort = if (cause.length > 300) cause.substring(0, 300) else cause
            val customDataShort = if (customData.length > 300) customData.substring(0, 300) else customData
            writeErrorRecord(
                    session, appConfig, messageShort, causeShort, customDataShort, isCrash, threadShort, currentTime)
        } else {
            errors.enqueue(message, content)
        }
    }

    /**
     * Formats Toolkit.time.now() with the formatter returned by dateFormat; the !! throws if get()
     * returns null, which the callers' try blocks catch.
     */
    fun currentTimestamp(): String {
        return dateFormat.get()!!.format(Toolkit.time.now())
    }

    /**
     * Only errors and common are toggled; mobStat and the devices queue are not touched here.
     */
    fun setSendingEnabled(enabled: Boolean) {
        errors.setEnabled(enabled)
        common.setEnabled(enabled)
    }

    /**
     * An AppInstall event is logged first when isInstall is true. Then a snapshot of Build fields,
     * memory, free storage, database file size and screen size is built and enqueued. Finally the
     * pending install flag is set, and any exception along the way is printed instead of thrown.
     */
    fun saveDeviceInfo(isInstall: Boolean) {
        try {
            if (isInstall) {
                logEventValue("AppInstall", 0L, "", "")
            }

            val appConfig = getAppConfig()
            Toolkit.time.now()
            val currentTime = currentTimestamp()
            val runtime = Runtime.getRuntime()

            val freeSpace = app().filesDir.freeSpace
            val sqlDb = provideDataLayer().openHelper
            // Size in bytes of the file at the writable database's path.
            val databaseSize = File(sqlDb.writableDatabase.path).length()

            val common = "\"${RendererItemBinder.escape(appConfig.deviceId)}\",\"${RendererItemBinder.escape(appConfig.installId)}\",\"${RendererItemBinder.escape(appConfig.userId)}\",47,"+
                    "\"release\",${Build.VERSION.SDK_INT},\"${Build.VERSION.RELEASE}\",\"to.telnetor.mobile\","+
                    "${appConfig.counters.procStarts},\"${RendererItemBinder.escape(Build.MANUFACTURER)}\",\"${RendererItemBinder.escape(Build.MODEL)}\",\"${RendererItemBinder.escape(Build.BOARD)}\",\"${RendererItemBinder.escape(Build.BOOTLOADER)}\","+
                    "\"${RendererItemBinder.escape(Build.BRAND)}\",\"${RendererItemBinder.escape(Build.DEVICE)}\",\"${RendererItemBinder.escape(Build.DISPLAY)}\",\"${RendererItemBinder.escape(Build.FINGERPRINT)}\",\"${RendererItemBinder.escape(Build.HARDWARE)}\","+
                    "\"${RendererItemBinder.escape(Build.HOST)}\",\"${RendererItemBinder.escape(Build.ID)}\",\"${RendererItemBinder.escape(Build.PRODUCT)}\",\"${RendererItemBinder.escape(Build.TAGS)}\",${Build.TIME},\"${RendererItemBinder.escape(Build.TYPE)}\",\"${RendererItemBinder.escape(Build.USER)}\","+
                    "${runtime.maxMemory()},${runtime.freeMemory()},${runtime.totalMemory()},${runtime.availableProcessors()},0,${freeSpace},$databaseSize,${screenInfo().size.width},${screenInfo().size.height},\"$currentTime\""

            // A new LogQueue for "devices" is created under root on each call, rather than kept in
            // a field.
            LogQueue(root, "devices").enqueue("DeviceInfo", "[$common]".toByteArray(UTF_8))

            // The flag is set inside the edit block, and use closes the editor once the block
            // finishes.
            appConfig.edit().use {
                appConfig.debug.setHasPendingInstallStat(true)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Queue stored under "founder_mobile_stat" whose entries are parsed as generic arrays and sent
     * through executeRequest.
     */
    class MobStatLogQueue(dir: File) : LogQueue(dir, "founder_mobile_stat") {
        override fun parseArray(parser: Serializer, content: String): Array<Any>{
            return parser.parse(Array<Any>::class.java, content)
        }

        /**
         * Decodes the bytes as UTF-8 and blocks the calling thread in runBlocking until the
         * request finishes; getOrThrow rethrows a failed result, and the response's toString is
         * returned.
         */
        override fun send(content: ByteArray): String {
            val data = String(content, Charset.forName("UTF-8"))
            val response: MobStatResponse = runBlocking {
                executeRequest({ sendRequest(this@MobStatLogQueue, data) }, this)
            }.getOrThrow()
            return response.toString()
        }
    }

    /**
     * Times are sent in seconds, computed as milliseconds divided by 1000, and event.params are
     * nested as a JSON string. A userId of "anonymous" in any case, such as "Anonymous", is sent
     * as null.
     */
    fun logAnalyticsEvent(event: ViewportState, userId: String) {
        // Extra catch in order not to crash app on log events issues
        try {
            val gson = gson()
            val rec = run {
                val appConfig = getAppConfig()
                val procStarts = appConfig.counters.procStarts

                AnalyticsEventRec(
                        procStarts,
                        eventCounter.getAndIncrement(),
                        event.name,
                        Toolkit.time.now() / 1000L,
                        appInstallTime(app()) / 1000L,
                        gson.toJson(event.params),
                        app().appLocale?.locale?.toString(),
                        if (userId.equals("anonymous", ignoreCase = true)) null else userId,
                        appConfig.deviceId,
                        "phone",
                        "android",
                        Build.VERSION.SDK_INT.toString(),
                        "47",
                        app().packageName,
                        appConfig.appId,
                        event.blogUrl
                )
            }
            val object_to_log = gson.toJson(rec)
            val data = object_to_log.toByteArray(UTF_8)
            // The inner try separates a failure to enqueue from a failure to build the record;
            // both are only printed.
            try {
                mobStat.enqueue("${event.name} ${event.params}", data)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runtime retention lets the label be read by reflection from classes and annotation classes.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
    annotation class DiagnosticLabel(val value: String)
}
