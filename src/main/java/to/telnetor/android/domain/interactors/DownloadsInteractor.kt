package to.telnetor.android.domain.interactors

import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.PostUnit

/**
 * Download states of post units' files, keyed by the unit's server id (= the download file's
 * serverId). A unit with no entry is not downloaded. Lives in the signed-in user's scope.
 */
class DownloadsInteractor(
    private val db: AppDatabase,
    private val scope: CoroutineScope,
) {

    /** [progress] is 0..1 while the file is being saved; [isCompleted] once it is saved. */
    class UnitDownloadState(val progress: Float, val isCompleted: Boolean)

    private val states = MutableStateFlow<Map<String, UnitDownloadState>?>(null)

    /** Null until the database has been read once. */
    val downloadStates: StateFlow<Map<String, UnitDownloadState>?> = states.asStateFlow()

    init {
        // Every change of the download queue re-reads all files (the first value reads them once).
        scope.launch(AppDispatchers.io) {
            DownloadService.downloadsChanged.collect {
                val files = db.downloadFileDao().findByStates(DownloadState.IN_PROGRESS, DownloadState.SUCCESS)
                states.value = files.mapNotNull { file -> stateOf(file)?.let { file.serverId to it } }.toMap()
            }
        }
        // Bytes saved of the file being downloaded now.
        scope.launch {
            DownloadService.progress.collect { progress ->
                if (progress != null) {
                    val (serverId, downloaded, total) = progress
                    val fraction = if (total > 0) (downloaded.toFloat() / total).coerceIn(0f, 1f) else 0f
                    states.update { current ->
                        val old = current?.get(serverId)
                        if (old == null || old.isCompleted) current
                        else current + (serverId to UnitDownloadState(fraction, false))
                    }
                }
            }
        }
    }

    /** Reads the state of [unit]'s file from the database again. */
    fun refresh(unit: PostUnit) {
        val serverId = unit.id ?: return
        scope.launch(AppDispatchers.io) {
            val state = db.downloadFileDao().findByServerId(serverId)?.let { stateOf(it) }
            states.update { current ->
                val map = current.orEmpty()
                if (state == null) map - serverId else map + (serverId to state)
            }
        }
    }

    private fun stateOf(file: DownloadFileEntity): UnitDownloadState? = when (file.state) {
        DownloadState.SUCCESS -> UnitDownloadState(1f, true)
        DownloadState.IN_PROGRESS -> {
            val progress = DownloadService.progress.value
            val fraction = if (progress != null && progress.first == file.serverId && progress.third > 0) {
                (progress.second.toFloat() / progress.third).coerceIn(0f, 1f)
            } else {
                0f
            }
            UnitDownloadState(fraction, false)
        }
        DownloadState.NONE, DownloadState.FAIL -> null
    }
}
