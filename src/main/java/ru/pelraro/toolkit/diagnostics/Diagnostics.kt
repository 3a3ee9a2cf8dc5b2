package ru.pelraro.toolkit.diagnostics

import android.util.Log

/**
 * Switches and helpers of the toolkit's debug logging. All switches are off unless set; the
 * logging helpers print to logcat only while their switch is on.
 */
object Diagnostics {
    private const val TAG = "Diagnostics"

    @JvmField var enabled = false
    @JvmField var force = false
    @JvmField var isEnabled = false
    @JvmField var isDebuggable = false
    @JvmField var isDebugEnabled = false
    @JvmField var debugEnabled = false
    @JvmField var isLoggingEnabled = false
    @JvmField var isVerboseEnabled = false
    @JvmField var logDebug = false
    @JvmField var logVerbose = false
    @JvmField var logWarn = false
    @JvmField var diagnosticsDebug = false
    @JvmField var diagnosticsStackTraceSection = false
    @JvmField var diagnosticsDgisName = false
    @JvmField var rpcDebug = false
    @JvmField var hurlAdjustUserAgent = false

    /** Name of the calling method, for trace lines. */
    private fun caller(): String {
        val stack = Throwable().stackTrace
        val frame = stack.firstOrNull { it.className != Diagnostics::class.java.name } ?: return TAG
        return "${frame.className.substringAfterLast('.')}.${frame.methodName}"
    }

    @JvmStatic
    fun log(message: () -> String) {
        if (enabled) Log.println(Log.DEBUG, TAG, message())
    }

    @JvmStatic
    fun d() {
        if (enabled) Log.println(Log.DEBUG, TAG, caller())
    }

    @JvmStatic
    fun f(message: () -> String) {
        if (enabled) Log.println(Log.DEBUG, caller(), message())
    }

    @JvmStatic
    fun dprintln(message: () -> String) {
        if (enabled) Log.println(Log.DEBUG, caller(), message())
    }

    @JvmStatic
    fun trace() {
        if (enabled) Log.println(Log.VERBOSE, TAG, caller())
    }

    @JvmStatic
    fun verbose(tag: String, message: () -> String) {
        if (logVerbose) Log.println(Log.VERBOSE, tag, message())
    }

    @JvmStatic
    fun w(tag: String, message: String?) {
        if (logWarn) Log.println(Log.WARN, tag, message ?: "")
    }

    /** Called for every HTTP response; counts nothing unless diagnostics are on. */
    @JvmStatic
    fun onResponse() {
        if (rpcDebug) Log.println(Log.DEBUG, TAG, "response")
    }
}
