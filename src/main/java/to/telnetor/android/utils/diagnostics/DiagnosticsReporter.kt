/*
 * Builds diagnostic records as hand-assembled JSON arrays and appends them to log files under the
 * app's files directory. setupLoggers must run first, because every write otherwise reaches an
 * uninitialized lateinit field. The event helpers all lead into writeEvent, throwables go through
 * logThrowable into writeError, device details go to a separate devices log, and analytics events
 * are serialized with Gson into mobstat. writeEvent and writeError take record ids from one shared
 * counter, while analytics records number themselves from eventIndex.
 */
package to.telnetor.android.utils.diagnostics

import app.routes.AnalyticsEvent
import android.content.Context
import android.os.Build
import android.os.Environment
import app.pririnex.log.PririnexLogger
import app.compat.CompatApi
import app.ui.helpers.AppHelpers
import services.AppServices
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.atomic.AtomicInteger
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.core.configs.CountersV1

class DiagnosticsReporter {
    lateinit var common: PririnexLogger
    lateinit var mobStat: MobStatResponseFile
    lateinit var errors: PririnexLogger
    lateinit var root: File
    /**
     * Record id shared by writeEvent and writeError; incrementAndGet makes the first id 1, and
     * every build attempt takes one, so a record rebuilt for size skips an id.
     */
    val counter = AtomicInteger()
    val stateListener = StateListener(this)
    /**
     * Numbers analytics records only; getAndIncrement makes the first one 0.
     */
    val eventIndex = AtomicInteger(0)

    /** The last click a screen reported (its event name) and when (elapsed realtime, ms). */
    val lastClick = LastClick()

    class LastClick {
        var screen: String? = null
        var time: Long = 0L
    }

    /** True while the first session of a fresh install starts; false once AppStart is logged. */
    @JvmField
    var firstLaunch = false

    fun setFirstLaunch(value: Boolean) {
        firstLaunch = value
    }

    /**
     * Log files live under files/logs/<api config name>: "common" for events, "errors" for
     * errors and "mobstat" for analytics events.
     */
    fun setupLoggers(context: Context, appConfig: AppConfigV1) {
        // apiConfig!! throws when the config has no API config, leaving every logger
        // uninitialized. A later call with another config moves all later writes to that config's
        // folder.
        root = File(context.filesDir, "logs/${appConfig.apiConfig!!.name}")
        common = PririnexLogger(root, "common")
        errors = PririnexLogger(root, "errors")
        mobStat = MobStatResponseFile(root, "mobstat")
    }

    fun report(event: String, label: Int, source: String, value: String) {
        // The Int label is widened to Long; logEvent attaches the session id.
        logEvent(event, label.toLong(), source, value)
    }

    /**
     * Every event written through here carries metric 0.0 and the current session id.
     */
    fun logEvent(event: String, label: Long = 0L, source: String = "", value: String = "", label2: Long = 0L) {
        writeEvent(
            event = event,
            label = label,
            source = source,
            value = value,
            label2 = label2,
            metric = 0.0,
            trackingId =  AppServices.appStateObserver.sessionId
        )
    }

    /** A rate dialog step (app/rate): [logEvent] with the selected rating as its label. */
    fun logRateEvent(rating: Int, label2: Long, event: String, source: String, value: String) {
        logEvent(event, rating.toLong(), source, value, label2)
    }

    /** Logs like [logEvent]; a non-empty [extra] is joined to [value]. */
    fun sendEvent(event: String, label: Long = 0L, source: String = "", value: String = "", extra: String = "") {
        // For example, value "play" with extra "42" gives "play 42", and an empty value gives just
        // "42". No label2 is passed on, so it stays 0.
        val text = when {
            extra.isEmpty() -> value
            value.isEmpty() -> extra
            else -> "$value $extra"
        }
        logEvent(event, label, source, text)
    }

    fun logMetric(event: String, label: Long, source: String, value: String, metric: Double) {
        writeEvent(
            event = event,
            label = label,
            source = source,
            value = value,
            label2 = 0L,
            metric = metric,
            trackingId = AppServices.appStateObserver.sessionId
        )
    }

    /**
     * Record layout: session id (quoted, or null), device, install and user ids, the constant
     * 1212, "release", SDK level, OS release, package name, "threadId-threadName", process start
     * count, record id, then the escaped event, source and value, both labels, the metric and the
     * time in seconds. Any exception, an uninitialized logger included, is printed and the event
     * is dropped.
     */
    fun writeEvent(event: String, label: Long, source: String, value: String, label2: Long, metric: Double, trackingId: String?) {
        // Numbers are kept within +-2^53
        val clampedLabel = label.coerceIn(-9007199254740992L, 9007199254740992L)
        val clampedLabel2 = label2.coerceIn(-9007199254740992L, 9007199254740992L)
        val clampedMetric = metric.coerceIn(-9007199254740992.0, 9007199254740992.0)
        try {
            val config = AppHelpers.currentAppConfig
            val now = currentTimeSeconds()
            val thread = Thread.currentThread()
            val tid = thread.id
            val threadName = thread.name
            val procStarts = (config.counters as CountersV1).procStarts
            val session = if (trackingId != null) "\"$trackingId\"," else "null,"
            val hl = "[" + session + "\"" + config.deviceId + "\",\"" + config.installId + "\",\"" + config.userId + "\",1212,\"release\"," + Build.VERSION.SDK_INT + ",\"" + Build.VERSION.RELEASE + "\",\"to.boosty.mobile\",\"" + tid + "-" + threadName + "\"," + procStarts + ","
            val id = counter.incrementAndGet()
            val f = "\"" +  JsonEscaper.escape(event) + "\",\"" +  JsonEscaper.escape(source) + "\",\"" +  JsonEscaper.escape(value) + "\"," + clampedLabel + "," + clampedLabel2 + "," + clampedMetric + ","
            // UTF-8 encoding makes the size check below count bytes rather than characters: a
            // 100-character Cyrillic value takes 200 bytes.
            val line = (hl + id + "," + f + now + "]").toByteArray(Charsets.UTF_8)
            // Oversized records are retried with shortened text fields
            if (line.size > PririnexLogger.maxEventSize) {
                // Each text field is cut to its first 100 characters and the whole record is
                // rebuilt from the already clamped numbers, under a new record id.
                val shortEventName = if (event.length > 100) event.substring(0, 100) else event
                val shortSource = if (source.length > 100) source.substring(0, 100) else source
                val shortValue = if (value.length > 100) value.substring(0, 100) else value
                writeEvent(shortEventName, clampedLabel, shortSource, shortValue, clampedLabel2, clampedMetric, trackingId)
                return
            }
            // The key joins event, source, label, value, label2 and metric without JSON escaping
            // and goes to the logger next to the encoded line.
            val key = "\"" + event + "\",\"" + source + "\"," + clampedLabel + ",\"" + value + "\",\"" + clampedLabel2 + "\",\"" + clampedMetric + "\""
            common.addEvent(key, line)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Error record layout: session, ids, the same constant fields, escaped thread label, process
     * start count, a record id from the shared counter, escaped stack, key and extra, the broken
     * flag as 1 or 0, and the given time. There is no try block here, so a failure reaches the
     * caller; logThrowable catches it.
     */
    fun writeError(trackingId: String?, config: AppConfigV1, key: String, stack: String, extra: String, broken: Boolean, threadId: String, time: Long) {
        val session = if (trackingId != null) "\"$trackingId\"," else "null,"
        val hl = ("[" + session + "\"" + config.deviceId + "\",\"" + config.installId + "\",\"" + config.userId + "\",1212,\"release\"," + Build.VERSION.SDK_INT + ",\"" + Build.VERSION.RELEASE + "\",\"to.boosty.mobile\",\"" + JsonEscaper.escape(threadId) + "\"," + (config.counters as CountersV1).procStarts + "," + counter.incrementAndGet() + ",\"" +  JsonEscaper.escape(stack) + "\",\"" +  JsonEscaper.escape(key) + "\",\"" +  JsonEscaper.escape(extra) + "\"," + (if (broken) '1' else '0') + "," + time + "]").toByteArray(Charsets.UTF_8)
        // Oversized records are retried with shortened text fields
        if (hl.size > PririnexLogger.maxEventSize) {
            // Thread label and key are cut to 100 characters, stack and extra to 300, and the
            // record is rebuilt; the shortened key is also the one passed to the errors logger.
            val shortThread = if (threadId.length > 100) threadId.substring(0, 100) else threadId
            val shortKey = if (key.length > 100) key.substring(0, 100) else key
            val shortStack = if (stack.length > 300) stack.substring(0, 300) else stack
            val shortExtra = if (extra.length > 300) extra.substring(0, 300) else extra
            writeError(trackingId, config, shortKey, shortStack, shortExtra, broken, shortThread, time)
            return
        }
        errors.addEvent(key, hl)
    }

    fun logThrowable(
        thread: Thread,
        e: Throwable,
        unhandled: Boolean = false
    ) {
        try {
            val trackingId: String = AppServices.appStateObserver.sessionId
            val config = AppHelpers.currentAppConfig
            val threadId = thread.id
            val threadName = thread.name
            val now = currentTimeSeconds()
            // Printing into a StringWriter renders the whole trace, causes included, as one
            // string. A throwable with no message gets an empty key, and unhandled becomes the
            // broken flag.
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            e.printStackTrace(printWriter)
            writeError(
                trackingId,
                config = config,
                key =  e.message ?: "",
                stack =  stringWriter.toString(),
                extra = "",
                broken = unhandled,
                threadId = "$threadId-$threadName",
                time =  now
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Writes one DeviceInfo record with ids, OS and Build fields, Runtime heap figures, free bytes
     * in filesDir, the length reported for the music folder, screen size and the time in seconds.
     * It uses root, so setupLoggers must have run.
     */
    fun sendDeviceInfo(appInstallEvent: Boolean) {
        try {
            if (appInstallEvent) logEvent("AppInstall")
            val config = AppHelpers.currentAppConfig
            val time = currentTimeSeconds()
            val runtime = Runtime.getRuntime()
            val availableBytes = AppHelpers.app.filesDir.freeSpace
            // A missing media path throws here and is caught below. The AppInstall event has
            // already been logged, but no DeviceInfo record is written.
            // The media (audio) storage folder on the external files storage.
            val mediaStoragePath = AppHelpers.app.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath!!
            val freeSpace = File(mediaStoragePath).length()
            val hl = "[" + "\"" + JsonEscaper.escape(config.deviceId) + "\",\"" + JsonEscaper.escape(config.installId) + "\",\"" + JsonEscaper.escape(config.userId) + "\"," +
                    "1212," + "\"release\"," + Build.VERSION.SDK_INT + ",\"" + Build.VERSION.RELEASE + "\",\"to.boosty.mobile\"," + (config.counters as CountersV1).procStarts + ",\"" +
                    JsonEscaper.escape(Build.MANUFACTURER) + "\",\"" + JsonEscaper.escape(Build.MODEL) + "\",\"" +
                    JsonEscaper.escape(Build.BOARD) + "\",\"" + JsonEscaper.escape(Build.BOOTLOADER) + "\",\"" +
                    JsonEscaper.escape(Build.BRAND) + "\",\"" + JsonEscaper.escape(Build.DEVICE) + "\",\"" +
                    JsonEscaper.escape(Build.DISPLAY) + "\",\"" + JsonEscaper.escape(Build.FINGERPRINT) + "\",\"" +
                    JsonEscaper.escape(Build.HARDWARE) + "\",\"" + JsonEscaper.escape(Build.HOST) + "\",\"" +
                    JsonEscaper.escape(Build.ID) + "\",\"" + JsonEscaper.escape(Build.PRODUCT)  + "\",\"" +
                    JsonEscaper.escape(Build.TAGS) + "\"," + Build.TIME + ",\"" + JsonEscaper.escape(Build.TYPE) + "\",\"" +
                    JsonEscaper.escape(Build.USER) + "\"," + runtime.maxMemory() + "," + runtime.freeMemory() + "," +
                    runtime.totalMemory() + "," +  runtime.availableProcessors() + ",0,"  +
                    availableBytes + "," + freeSpace + "," +
                    AppHelpers.screenMetrics.size.width + "," + AppHelpers.screenMetrics.size.height +

                    "," +  time  + "]"
            val addendum = PririnexLogger.closingBytes
            // A new logger for the devices file is created on each call instead of being kept in a
            // field.
            val logger = PririnexLogger(root, "devices")
            logger.addEvent("DeviceInfo", hl.toByteArray(Charsets.UTF_8))
            // hasPendingInstallStat is set only after the record reaches the logger, inside the
            // config's edit block closed by use; any earlier failure leaves the flag unchanged.
            config.edit().use {
                config.debug.hasPendingInstallStat = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Serializes one analytics event with Gson and appends it to the mobstat log; any exception, a
     * failed package lookup included, is printed and the event is dropped.
     */
    fun sendAnalyticsEvent(event: AnalyticsEvent, userId: String) {
        val eventType = event.name
        val parameters = event.params
        val originalSource = event.source
        try {
            val json = AppHelpers.gson
            val currentAppConfig = AppHelpers.currentAppConfig
            val procStarts = (currentAppConfig.counters as CountersV1).procStarts
            val id = eventIndex.getAndIncrement()
            val timestamp = AppServices.time.currentServerTime() / 1000
            val packageInfo = with(AppHelpers.app) {
                // From API 33 the flags overload of getPackageInfo is used; older levels call the
                // deprecated int overload with flags 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(packageName, CompatApi.defaultPackageInfoFlags())
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.getPackageInfo(packageName, 0)
                }
            }

            // Milliseconds become seconds by integer division, the same way client_time does.
            val installTime = packageInfo.firstInstallTime / 1000

            val source = originalSource

            val device = json.toJson(parameters)
            val appLocale = AppHelpers.app.currentLocale()?.locale?.toString()
            // A user id equal to "anonymous" in any letter case, such as "Anonymous", is sent as
            // null.
            val statUserId = if (userId.equals("anonymous", ignoreCase = true)) null else userId
            val deviceId = currentAppConfig.deviceId
            val sdkPlatform = Build.VERSION.SDK_INT.toString()
            val appPackageName = AppHelpers.app.packageName
            val debugDeviceId = currentAppConfig.appId

            val json2 = json.toJson(
                AnalyticsEventRec(
                    pid = procStarts,
                    event_id = id,
                    event = eventType,
                    client_time = timestamp,
                    install_time = installTime,
                    event_value = device,
                    language = appLocale,
                    customer_user_id = statUserId,
                    advertising_id = deviceId,
                    device_category = "phone",
                    platform = "android",
                    os_version = sdkPlatform,
                    app_version = "1212",
                    app_id = appPackageName,
                    device = debugDeviceId,
                    blog_url = source
                )
            )

            // The key is the event name and the parameters' toString, with a space between them.
            mobStat.addEvent("$eventType $parameters", json2.toByteArray(Charsets.UTF_8))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Integer division truncates: a server time of 12999 ms gives 12 seconds.
     */
    fun currentTimeSeconds(): Long {
        return AppServices.time.currentServerTime() / 1000
    }
}
