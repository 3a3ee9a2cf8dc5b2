/*
 * Routes calls from several callback interfaces into one class, and the `kind` fixed at
 * construction picks which branch each method runs. `accept` forwards to listener methods. `apply`
 * maps a value: it copies track groups, serializes a client event, or returns a class name or
 * media entry field. `onEnabledChanged` toggles the app-events flag, installs the crash handler
 * and uploads stored crash-shield or error reports. `handleFailure` ignores `kind`. `parseResult`
 * turns a registration bundle into a token or an `IOException`. In each method, any kind it does
 * not match falls into that method's `else` branch, so an unexpected kind casts the argument to
 * that branch's type.
 */
package app.dispatch5

import android.os.Bundle
import android.util.Log
import app.analysis.ErrorAnalyzer
import app.appevents.AppEventsTracker
import app.collections.BundleList
import app.collections.ListTransforms
import app.comparators.SortComparator
import app.components.NamedComponent
import app.crash.CrashHandler
import app.diagnostics.Diagnostics
import app.encoding.ClientEvent
import app.errorreports.ErrorReport
import app.features.FeatureCallback
import app.features.FeatureChecker
import app.features.ReportFileFilter
import app.features.SdkFeature
import app.features.SdkUtils
import app.functional.ElementFunction
import app.mapping.ValueMapper
import app.mediacommon.TrackGroupInfo
import app.mediadata.MediaEntry
import app.mediautil.ValueConsumer
import app.playerapi.PlayerFunction
import app.playerimpl.PlayerCore
import app.playerui.ListenerEntry
import app.playerui.PlayerControls
import app.reports.ReportLoader
import app.sdk.BatchTask
import app.sdk.PostRequests
import app.sdk.RequestBatch
import app.sdk.RequestCallback
import app.sdk.SdkConfig
import app.sdk.UserSettings
import app.shield.CrashShield
import app.tasks.TaskContinuation
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.G_2
import com.google.android.gms.tasks.Task
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CallbackSwitchAdapter(val kind: Int) :
    ValueConsumer,
    SendIdsLambda,
    PlayerFunction,
    ElementFunction,
    FeatureCallback,
    ValueMapper,
    TaskContinuation {

    /**
     * The extra argument is discarded; only `kind` is kept.
     */
    constructor(kind: Int, ignored: Any?) : this(kind)

    /**
     * Kinds 0 to 3 each call one lifecycle method on a `PlaybackListener`; every other kind treats
     * the value as a `ListenerEntry` and calls its listener's `dispatch`.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (value as PlaybackListener).stop()
            1 -> (value as PlaybackListener).release()
            2 -> (value as PlaybackListener).pause()
            3 -> (value as PlaybackListener).resume()
            else -> (value as ListenerEntry).listener.dispatch()
        }
    }

    /**
     * Kinds 7 and 23 both map the current track groups through a nested adapter of kind 25, which
     * extracts each `TrackGroupInfo`'s group, then copy the result with `BundleList.copyOf`. Kind
     * 26 returns a `MediaEntry` key, and every unlisted kind returns its value.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            7 -> {
                val player = value as PlayerCore
                // The thread check runs before `currentTracks` is read, so a call from the wrong
                // thread is handled before any tracks are touched.
                player.checkThread()
                return BundleList.copyOf(
                    ListTransforms.transform(
                        CallbackSwitchAdapter(25),
                        player.currentTracks.groups,
                    ),
                )
            }

            17 -> {
                val event = value as ClientEvent
                val encoder = com.google.firebase.messaging.m_2.a
                encoder.javaClass
                // The stream lives only in memory, and an `IOException` from the encoder call is
                // caught, so the method still returns whatever bytes the stream holds at that
                // point.
                val byteArrayOutputStream = ByteArrayOutputStream()
                try {
                    encoder.k(event, byteArrayOutputStream)
                } catch (_: IOException) {
                }
                return byteArrayOutputStream.toByteArray()
            }

            22 -> {
                val component = value as NamedComponent
                component.javaClass
                return component.javaClass.simpleName
            }

            23 -> {
                return BundleList.copyOf(
                    ListTransforms.transform(
                        CallbackSwitchAdapter(25),
                        (value as PlayerControls).getCurrentTracks().groups,
                    ),
                )
            }

            // Kind 25 serves as the per-element mapper for kinds 7 and 23.
            25 -> return (value as TrackGroupInfo).group
            26 -> return (value as MediaEntry).key
            else -> return (value as MediaEntry).value
        }
    }

    /**
     * Kind 8 mirrors `enabled` into `AppEventsTracker.enabledFlag`. Kind 28 acts only on `true`.
     * Every other kind, also only on `true`, uploads stored error reports.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        when (kind) {
            8 -> {
                if (enabled) {
                    val tracker = AppEventsTracker
                    // The flag is left unchanged while `CrashShield` marks the tracker class as
                    // crashing. Any throwable from setting it goes to `handleThrowable` and does
                    // not propagate.
                    if (!CrashShield.isCrashing(AppEventsTracker::class.java)) {
                        try {
                            AppEventsTracker.enabledFlag.set(true)
                        } catch (error: Throwable) {
                            CrashShield.handleThrowable(AppEventsTracker::class.java, error)
                        }
                    }
                } else {
                    val tracker = AppEventsTracker
                    if (!CrashShield.isCrashing(AppEventsTracker::class.java)) {
                        try {
                            AppEventsTracker.enabledFlag.set(false)
                        } catch (error: Throwable) {
                            CrashShield.handleThrowable(AppEventsTracker::class.java, error)
                        }
                    }
                }
            }

            28 -> {
                if (enabled) {
                    // Holding the lock makes the null check and the install one step, so
                    // concurrent enables create at most one `CrashHandler`. The previous default
                    // handler is handed to its constructor.
                    synchronized(CrashHandler.lock) {
                        val config = SdkConfig
                        if (UserSettings.isAutoLogEnabled()) {
                            Diagnostics.sendPendingReports()
                        }
                        if (CrashHandler.instance != null) {
                            // A repeated enable keeps the installed handler and only logs this
                            // warning.
                            Log.w("h6.a", "Already enabled!")
                        } else {
                            val defaultUncaughtExceptionHandler =
                                Thread.getDefaultUncaughtExceptionHandler()
                            CrashHandler.instance = CrashHandler(defaultUncaughtExceptionHandler)
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                        }
                    }
                    // The report upload and `CrashShield.enabled` both depend on the `CrashShield`
                    // feature. The upload also needs auto-logging on and data processing
                    // unrestricted.
                    if (FeatureChecker.isEnabled(SdkFeature.CrashShield)) {
                        ErrorAnalyzer.enabled = true
                        if (UserSettings.isAutoLogEnabled() && !SdkUtils.isDataProcessingRestricted()) {
                            // Upload the stored crash shield reports as one batch.
                            val reportDir = c_2.V()
                            // A missing directory and a null result from `listFiles` both become
                            // an empty array, so the loop below simply does nothing.
                            val files: Array<out File> = if (reportDir == null) {
                                emptyArray<File>()
                            } else {
                                reportDir.listFiles(ReportFileFilter(3)) ?: emptyArray<File>()
                            }
                            val requests = ArrayList<Any?>()
                            for (reportFile in files) {
                                val report = ReportLoader.load(reportFile)
                                // Invalid reports are skipped. A `JSONException` drops only that
                                // one report, and the loop continues.
                                if (report.isValid()) {
                                    val json = JSONObject()
                                    try {
                                        json.put("crash_shield", report.toString())
                                        // The path is the app id followed by "/instruments"; for
                                        // example, app id 123 gives "123/instruments".
                                        val path = String.format("%s/instruments", SdkConfig.getAppId())
                                        requests.add(PostRequests.create(null, path, json, RequestCallback(1, report)))
                                    } catch (_: JSONException) {
                                    }
                                }
                            }
                            // No batch is built or executed when no report produced a request.
                            if (!requests.isEmpty()) {
                                val batch = RequestBatch(requests)
                                SdkUtils.validateBatch(batch)
                                BatchTask(batch).executeOnExecutor(SdkConfig.getExecutor())
                            }
                        }
                        CrashShield.enabled = true
                    }
                    // The result of this check is not used.
                    FeatureChecker.isEnabled(SdkFeature.ThreadCheck)
                }
            }

            else -> {
                if (enabled) {
                    val config = SdkConfig
                    if (UserSettings.isAutoLogEnabled() && !SdkUtils.isDataProcessingRestricted()) {
                        val reportDir = c_2.V()
                        val files: Array<out File> = if (reportDir == null) {
                            emptyArray<File>()
                        } else {
                            reportDir.listFiles(ReportFileFilter(4)) ?: emptyArray<File>()
                        }
                        // Kind 28 reads files matched by `ReportFileFilter(3)`, while this branch
                        // uses filter 4, so the two uploads read different file sets.
                        val reports = ArrayList<ErrorReport>()
                        for (reportFile in files) {
                            val report = ErrorReport()
                            val name = reportFile.name
                            report.filename = name
                            val json = c_2.p0(name)
                            if (json != null) {
                                report.timestamp = json.optLong("timestamp", 0L)
                                report.errorMessage = json.optString("error_message", null)
                            }
                            // `optLong` defaults to 0, so `timestamp` is set whenever the JSON was
                            // parsed. `optString` with a null default leaves `errorMessage` null
                            // when "error_message" is missing, so a report is kept only if parsing
                            // succeeded and that key exists.
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        kotlin.collections.E_2.r(SortComparator(28), reports)
                        // Send at most 1000 reports.
                        val array = JSONArray()
                        var i = 0
                        // The array is capped at 1000 entries. With 1500 reports, only the first
                        // 1000 after sorting are put in the array, yet the callback still receives
                        // the full list of 1500.
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        c_2.w0("error_reports", array, RequestCallback(2, reports))
                    }
                }
            }
        }
    }

    /**
     * `kind` plays no part here. The command is removed from the holder before the result is
     * built, and the result always carries code -6.
     */
    override fun handleFailure(holder: PlayerHolder, command: PlayerCommand, i: Int): Any? {
        val handler = holder.handler
        holder.remove(command)
        handler.javaClass
        return G_2.K(CommandResult(-6))
    }

    @Throws(IOException::class)
    override fun parseResult(task: Task<*>?): Any {
        // Kind 13 returns 403 and kind 14 returns -1 without reading the task. Any other kind
        // reads the task result, and a null `task` fails at `!!`.
        if (kind != 13) {
            if (kind != 14) {
                val bundle = task!!.result as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // The lookups run in order: "registration_id", then "unregistered", then "error".
                // An "RST" error becomes INSTANCE_ID_RESET, and any other error text becomes the
                // exception message. If none of the three keys is present, a warning with a stack
                // trace is logged, followed by SERVICE_NOT_AVAILABLE, the same exception a null
                // bundle gets.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
            return -1
        }
        return 403
    }
}
