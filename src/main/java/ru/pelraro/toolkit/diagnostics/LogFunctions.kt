package ru.pelraro.toolkit.diagnostics

import android.util.Log

/** Logs a debug line under [tag] while diagnostics are on. */
fun logD(tag: String, message: () -> String) {
    if (Diagnostics.enabled) Log.println(Log.DEBUG, tag, message())
}

/** Reports a caught exception. */
fun logException(e: Throwable) {
    ErrorReporter.report(e)
}
