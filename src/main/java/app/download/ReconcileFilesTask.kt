/*
 * Rechecks SUCCESS and FAIL download rows against storage: a row becomes SUCCESS only if its path
 * lies under an external storage root and the file exists, otherwise FAIL. Only rows whose state
 * actually changes are written back, in one transaction.
 */
package app.download

import to.telnetor.android.data.db.entities.DownloadState
import app.ui.helpers.AppHelpers
import java.io.File

class ReconcileFilesTask(private val repo: DownloadController) {

    suspend fun execute() {
        val database = repo.db
        // Each directory is cut to its volume root, e.g. /storage/emulated/0/Android/data/x/files
        // becomes /storage/emulated/0; filterNotNull drops null entries for unavailable volumes.
        val prefixes = AppHelpers.getApplicationInstance().getExternalFilesDirs(null)
            .filterNotNull()
            .map { it.absolutePath.substringBefore("/Android/") }

        val candidates = database.downloadFileDao().findByStates(
            DownloadState.SUCCESS,
            DownloadState.FAIL,
        )

        val changed = candidates.mapNotNull { entity ->
            val path = entity.path ?: return@mapNotNull null
            val file = File(path)
            val newState = when {
                prefixes.any { path.startsWith(it) } && file.exists() -> DownloadState.SUCCESS
                else -> DownloadState.FAIL
            }
            // Unchanged rows are dropped here, so the transaction below only touches rows that
            // differ.
            if (entity.state == newState) return@mapNotNull null
            entity.also { it.state = newState }
        }

        if (changed.isNotEmpty()) {
            database.runInTransaction { changed.forEach { repo.db.downloadFileDao().updateRow(it) } }
        }
    }
}
