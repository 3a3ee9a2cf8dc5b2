/*
 * Pops the back stack once the navigation controller's current destination id equals targetId. If
 * it doesn't match at first, the method waits for the owner's lifecycle to leave RESUMED and
 * checks again, then waits for it to return to RESUMED and checks a last time. If none of the
 * checks match, it logs a diagnostics event and returns without navigating. A pop that throws is
 * logged and reported and treated as null. A pop that returns false is only logged. Both ids may
 * be null, and null equals null, so that case also pops.
 */
package app.videoview

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.pririnex.log.CrashReporter
import app.common.diagnosticsLogger
import kotlinx.coroutines.flow.first
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

/**
 * Закрывает PIP при уходе с экрана: как только текущий пункт назначения совпадает с [targetId],
 * выполняется "назад".
 */
internal class CloseOnLeavePip(val navController: NavController, val targetId: Int?, val owner: LifecycleOwner) {
    suspend fun run() {
        var currentId = navController.currentDestination?.id
        if (currentId != targetId) {
            val source = owner.lifecycle.currentStateFlow
            // Suspends until the lifecycle drops below RESUMED, so the destination is checked
            // again after the owner pauses.
            var reachedState = source.first { !it.isAtLeast(Lifecycle.State.RESUMED) }
            currentId = navController.currentDestination?.id
            if (currentId != targetId) {
                // Suspends until the owner is RESUMED again, which gives navigation that finished
                // during the pause one more check.
                reachedState = source.first { it.isAtLeast(Lifecycle.State.RESUMED) }
                currentId = navController.currentDestination?.id
                if (currentId != targetId) {
                    DiagnosticsReporter.logErrorEvent(diagnosticsLogger, "VkVideo.CloseOnLeavePip.DestinationNotFound")
                    return
                }
            }
        }
        val popped: Boolean? = try {
            navController.popBackStack()
        } catch (error: Exception) {
            Log.println(Log.ERROR, "[OkVideo]", "CloseOnLeavePip: popBackStack error ${error.stackTraceToString()}")
            DiagnosticsReporter.logErrorEvent(
                diagnosticsLogger, "VkVideo.CloseOnLeavePip.PopBackStackError",
                details = error.stackTraceToString(),
            )
            CrashReporter.report(error)
            null
        }
        // A null result means an exception was already handled above, so only a plain false is
        // logged here.
        if (popped == false) {
            Log.println(Log.ERROR, "[OkVideo]", "CloseOnLeavePip: popBackStack false")
            DiagnosticsReporter.logErrorEvent(diagnosticsLogger, "VkVideo.CloseOnLeavePip.PopBackStackFalse")
        }
    }
}
