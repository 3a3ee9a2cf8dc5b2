package ru.pelraro.toolkit.diagnostics

import app.pririnex.log.CrashReporter

/** Hands caught errors to the app's crash reporter. */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable) {
        CrashReporter.reportThrowable(e)
    }

    @JvmStatic
    fun handleError(e: Throwable) {
        CrashReporter.reportThrowable(e)
    }
}
