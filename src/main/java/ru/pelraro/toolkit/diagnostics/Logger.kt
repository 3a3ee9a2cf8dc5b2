/*
 * Writes debug messages and call-site trace lines to logcat under one tag, only while enabled is
 * on.
 */
package ru.pelraro.toolkit.diagnostics

import android.util.Log

/** Debug logger gated by [enabled]. */
object Logger {
    private const val TAG = "Logger"

    @JvmField var enabled = false

    @JvmStatic
    fun debug(message: () -> String) {
        if (enabled) Log.println(Log.DEBUG, TAG, message())
    }

    @JvmStatic
    fun trace() {
        if (enabled) {
            // Frames of Logger itself are skipped so the line names trace's caller; no frame gives
            // an empty line.
            val frame = Throwable().stackTrace.firstOrNull { it.className != Logger::class.java.name }
            Log.println(Log.VERBOSE, TAG, frame?.let { "${it.className}.${it.methodName}" } ?: "")
        }
    }
}
