package logging

import android.util.Log
import app.ui.helpers.AppHelpers

/**
 * Where ErrorLogger sends a throwable: kind 0 writes it to logcat; kind 1 (set once the app
 * container exists) also hands it to the diagnostics reporter.
 */
class LogDelegate(private val kind: Int) {
    fun log(throwable: Throwable) {
        Log.e("ErrorLogger", throwable.message, throwable)
        if (kind == 1) {
            runCatching { AppHelpers.getDiagnosticsLogger().logThrowable(Thread.currentThread(), throwable) }
        }
    }
}
