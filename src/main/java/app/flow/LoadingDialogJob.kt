/*
 * Collects the manager's loading source until it ends or is cancelled; a null manager returns at
 * once.
 */
package app.flow

import androidx.fragment.app.b
import app.events2.ComplaintManager
import app.reactions.EventHandler
import app.services.AppServices

suspend fun loadingDialogJob(update: ComplaintManager?, fragment: b) {
    update ?: return
    try {
        update.loading.source.collect(EventHandler(4, fragment))
    } finally {
        // Runs on normal end, error or cancellation alike, so loading is always switched off.
        AppServices.setLoading(fragment, false)
    }
}
