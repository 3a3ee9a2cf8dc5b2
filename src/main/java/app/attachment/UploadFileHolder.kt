package app.attachment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import status.RequestStatus
import app.upload.UploadFileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.UploadFileEntity

/**
 * Exposes one upload's entity and progress as Compose state. Its coroutine scope exists only
 * between onRemembered and onForgotten or onAbandoned.
 */
class UploadFileHolder(private val uploadFileId: Long) : RememberObserver, UploadFileState {
    private var scope: CoroutineScope? = null
    private var job: Job? = null

    private val uploadFileState: MutableState<UploadFileEntity?> = mutableStateOf(null)
    private val progressState = mutableFloatStateOf(-1f)
    private val lock = Any()

    private var uploadFile: UploadFileManager =
        AppHelpers.applicationInstance.appComponent().uploadFileProvider.provide() as UploadFileManager


    init {
        // This runs before any scope exists, so scope?.launch does nothing here; the progress job
        // can start only on a later call once remembered.
        observeFile()
    }

    fun observeFile() {
        val files = uploadFile.uploadFlow.files.value
        val current = files[uploadFileId]
        val pendingJob = uploadFile.pendingJob.value
        this.uploadFileState.value = current
        // Progress is only tracked while this file is the one being uploaded.
        val isPending = current != null && pendingJob != null && current._id == pendingJob._id
        if (isPending) {
            // Relaunching only when no job is active keeps at most one progress job per holder.
            if (job == null || !job!!.isActive) {
                job = scope?.launch { SecondEvent(this@UploadFileHolder) }
            }
        } else {
            job?.cancel()
            job = null
        }
    }

    override val entity: UploadFileEntity?
        get() = uploadFileState.value

    override val progress: Float
        get() = progressState.floatValue

    override val status: RequestStatus
        get() = entity?.state ?: RequestStatus.NONE

    override fun onAbandoned() {
        // Cancelling the scope also stops the job launched in it; that job then reads as inactive,
        // so observeFile can launch a new one.
        scope?.cancel()
        scope = null
    }

    override fun onForgotten() {
        scope?.cancel()
        scope = null
    }


    override fun onRemembered() {
        // The guard stops a repeated onRemembered from creating a second scope and duplicate
        // coroutines.
        if (scope == null) {

            uploadFile =
                AppHelpers.applicationInstance.appComponent().uploadFileProvider.provide() as UploadFileManager
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            scope?.launch(AppSchedulers.mainDispatcher) {
                ControlsLogger(this@UploadFileHolder)
            }
            scope?.launch(AppSchedulers.mainDispatcher) {
                FirstEvent(this@UploadFileHolder)
            }
        }
    }
}
