/*
 * Holds the Compose-observable state of one upload, found by id in the upload manager's flow, and
 * ties background work to the composition lifecycle. observeFile copies the current entity into
 * state and starts or stops a progress poller depending on whether that entity is the manager's
 * pending file. onRemembered creates the coroutine scope and launches a status watcher and a file
 * starter that receive this holder, and onForgotten and onAbandoned cancel it. Readers get entity,
 * progress and status through the UploadFileState methods.
 */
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

class UploadFileHolder(private val uploadFileId: Long) : RememberObserver, UploadFileState {
    private var scope: CoroutineScope? = null
    private var job: Job? = null

    private val uploadFileState: MutableState<UploadFileEntity?> = mutableStateOf(null)
    /**
     * Starts at -1f and is returned unchanged by getProgress.
     */
    internal val progressState = mutableFloatStateOf(-1f)
    internal val lock = Any()

    internal var uploadFile: UploadFileManager =
        AppHelpers.getAppHolder().uploadRepository.value as UploadFileManager


    init {
        observeFile()
    }

    fun observeFile() {
        val files = uploadFile.uploadFlow.value
        val current: UploadFileEntity? = files.get(uploadFileId)
        val pendingFile = uploadFile.pendingFile.value
        this.uploadFileState.value = current
        // Progress is only tracked while this file is the one being uploaded.
        val isPending = current != null && pendingFile != null && current._id == pendingFile._id
        if (isPending) {
            // A finished job, or one cancelled along with the scope, is replaced; an active one is
            // kept, so repeated calls never start a second poller.
            if (job == null || !job!!.isActive) {
                // When called from init, scope is still null, so nothing launches and job stays
                // null; polling can only start on calls made after onRemembered.
                job = scope?.launch { UploadProgressPoller(this@UploadFileHolder).poll() }
            }
        } else {
            job?.cancel()
            job = null
        }
    }

    override fun getEntity(): UploadFileEntity? = uploadFileState.value

    override fun getProgress(): Float = progressState.floatValue

    override fun getStatus(): RequestStatus = getEntity()?.state ?: RequestStatus.NONE

    override fun onAbandoned() {
        scope?.cancel()
        scope = null
    }

    override fun onForgotten() {
        scope?.cancel()
        scope = null
    }


    override fun onRemembered() {
        if (scope == null) {

            uploadFile =
                AppHelpers.getAppHolder().uploadRepository.value as UploadFileManager
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            scope?.launch(AppSchedulers.mainDispatcher) {
                UploadStatusWatcher(this@UploadFileHolder).watch()
            }
            scope?.launch(AppSchedulers.mainDispatcher) {
                UploadFileStarter(this@UploadFileHolder).start()
            }
        }
    }
}
