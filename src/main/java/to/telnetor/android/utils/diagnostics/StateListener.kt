package to.telnetor.android.utils.diagnostics

import android.os.SystemClock

/**
 * Screen timing of the diagnostics reporter: BaseViewModel.onScreenResumed logs each resumed
 * screen under its name with the time elapsed since [startTime] (when the reporter was built,
 * i.e. the app's start) and [tag] as the source.
 */
class StateListener(val reporter: DiagnosticsReporter) {
    val startTime: Long = SystemClock.elapsedRealtime()

    var tag: String = ""
}
