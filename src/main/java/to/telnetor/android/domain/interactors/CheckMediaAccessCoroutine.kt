/*
 * Fetches a task and passes it to the sync controller. Only when the task has items does it
 * request audio access through a caught request, and on success it logs timing and hands the
 * accesses to onResult.
 */
package to.telnetor.android.domain.interactors

import android.os.SystemClock
import app.ui.helpers.AppHelpers
import com.google.android.gms.internal.play_billing.G_2
import network.RequestContext
import app.network.call.ResponseCheckRefAlt
import to.telnetor.android.utils.diagnostics.logEvent

private suspend operator fun CheckMediaAccessCoroutine.invoke() {
    val task = fetchBlock()

    syncController.c0(task)

    if (!task.hasItems()) return

    val diagnostics = SystemClock.elapsedRealtime()
    val result = ResponseCheckRefAlt.runCatchingWithContext(scope, RequestContext) {
        store.fetchAudio(task)
    }

    result.onSuccess {
        val accesses = it.accesses
        val total = accesses.size
        // Milliseconds from just before the request to its success, measured on a monotonic clock
        // so wall-clock changes don't skew it.
        val diff = SystemClock.elapsedRealtime() - diagnostics

        AppHelpers.getDiagnosticsLogger()
            .logEvent("AudioAccessTaskResponseOk", diff, retries = "${task.itemCount}/$total")

        onResult(accesses)
    }
    G_2.Z(result)
}
