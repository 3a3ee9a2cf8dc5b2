/*
 * Manages one user's offline downloads: it picks a storage folder, records requests in the
 * database, maps entries to target files and reports progress. The lazy downloadQueue holds a live
 * map of IN_PROGRESS entities keyed by serverId, downloadSessionManager is built on that map, and
 * state exposes the session's current file. Database changes in this class run under mutex; when
 * the scope's job completes, notifications are cleared and the session is released.
 */
package to.telnetor.android.audioplayer

import android.media.MediaScannerConnection
import android.os.Environment

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import app.startup.AppContainer
import dispatchers.AppDispatchers

import ru.pelraro.toolkit.io.FileOpException

import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.TableObserver
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.domain.work.isWorkFinished
import to.telnetor.android.utils.diagnostics.DiagnosticsStatistics

class OfflineFile(
        val uid: String,
        interactor: ProfileInteractor,
        val statistics: DiagnosticsStatistics,
        internal val database: AppDatabase,
        private val coroutineScope: CoroutineScope
) {

    companion object {

        /**
         * A failed delete is passed on only if the file still exists afterwards, so a file that is
         * already gone counts as deleted.
         */
        fun deleteFile(file: File) {
            if (!file.delete() && file.exists()) {
                kotlin.jvm.internal.o_2.O(FileOpException(FileOpException.FileOp.DELETE, file))
            }
        }
    }

    /**
     * On first access the query maps IN_PROGRESS rows by serverId, with a later duplicate
     * replacing an earlier one; observation is launched in the background before the observer is
     * returned, so its state can still be the empty map at first.
     */
    private val downloadQueue by lazy {
        val observer = TableObserver.Mapped(
                setOf("DownloadFiles"),
                database,
                emptyMap<String, DownloadFileEntity>(),
                { db: AppDatabase ->
                    db.downloadFileDao().getByState(DownloadState.IN_PROGRESS)
                            .associateBy({ entity -> entity.serverId }, { entity -> entity })
                }
        )
        coroutineScope.launch(AppDispatchers.background) {
            observer.observe()
        }
        observer
    }
    val notificationManager = DownloadNotificationManager()
    internal val downloadSessionManager by lazy {
        DownloadSessionManager(downloadQueue.state, notificationManager, coroutineScope, statistics)
    }
    /**
     * Reading downloadSessionManager here forces both lazy values during construction; Eagerly
     * keeps this mapping collected in coroutineScope, starting from null.
     */
    val state = downloadSessionManager.readonlyState
            .map { it?.currentFile }
            .stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Keeps the database steps of cancel, delete, download and repeat from interleaving.
     */
    internal val mutex = Mutex()
    val audioStorage: File

    init {
        val settings = interactor.getProfile().settings
        // An audioStorage already set in settings is reused; otherwise a folder is chosen here and
        // written back into settings.
        audioStorage = settings.audioStorage
                ?.takeIf { it.path != null }
                ?: run {
                    // Entries can be null for unavailable volumes, and a lone null entry falls
                    // through singleOrNull; the internal filesDir music folder is used when no
                    // entry remains.
                    val externalFilesDirs: Array<File?> = AppContainer.context().getExternalFilesDirs(Environment.DIRECTORY_MUSIC)
                    // a single directory is taken as is, otherwise prefer removable storage with the most free space
                    val storage = externalFilesDirs.singleOrNull()
                            ?: externalFilesDirs.filterNotNull()
                                    .filter { f -> Environment.isExternalStorageRemovable(f) }
                                    .maxByOrNull { f -> f.freeSpace }
                            ?: externalFilesDirs.filterNotNull()
                                    .maxByOrNull { f -> f.freeSpace }
                            ?: File(AppContainer.context().filesDir, Environment.DIRECTORY_MUSIC)
                    settings.audioStorage = storage
                    storage
                }

        // With no workState nothing is watched; otherwise each emission that isWorkFinished
        // reports as finished cancels the download session.
        val state = DownloadService.workState()
        if (state != null) {
            coroutineScope.launch(AppDispatchers.background) {
                state.collect { workStates ->
                    val isFinished = isWorkFinished(workStates)
                    if (isFinished) {
                        downloadSessionManager.cancelDownloadSession()
                    }
                    +{ "workState ${workStates.map { it.state }}, isFinished=$isFinished" }
                }
            }
        }

        // Cleanup is attached only while the job is active and runs once when it completes,
        // normally or by cancellation: the notification manager is detached before clearing, then
        // the returned session's channel and root job are cleared.
        val job = coroutineScope.coroutineContext.job
        if (job.isActive) {
            val dispose: (Throwable?) -> Unit = {
                val manager = downloadSessionManager
                val (session, sessionState) = synchronized(manager.lock) {
                    val notifications = manager.notificationManager
                    manager.notificationManager = null
                    notifications?.clear()
                    manager.clearSessionAndState()
                }
                +{ "release download session manager $session, $sessionState" }
                if (session != null) {
                    synchronized(manager.lock) {
                        session.clearUpdateChannel()
                        session.clearRootJob()
                    }
                }
            }
            job.invokeOnCompletion(dispose)
        }
    }

    /**
     * Audio goes to audioStorage/uid/serverId.mp3, creating the folder if needed; anything else
     * goes to the public Downloads folder under its title. Either way 16384 bytes beyond the size
     * must be free: a 1,000,000-byte file needs 1,016,384 free bytes, else NOT_ENOUGH_SPACE is
     * thrown.
     */
    fun resolveFile(fileEntity: DownloadFileEntity): File {
        return when (fileEntity.mediaType) {
            MediaType.audio_file -> {
                val folder = File(audioStorage, uid)
                if (!folder.exists() && !folder.mkdirs()) {
                    throw DownloadException(DownloadResult.ERROR_STORAGE_ACCESS)
                }
                if (audioStorage.freeSpace < fileEntity.size + 16384) {
                    throw DownloadException(DownloadResult.NOT_ENOUGH_SPACE)
                }
                File(folder, "${fileEntity.serverId}.mp3")
            }
            else -> {
                @Suppress("DEPRECATION")
                val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (!downloadDir.canWrite()) {
                    throw DownloadException(DownloadResult.ERROR_STORAGE_ACCESS)
                }
                if (downloadDir.freeSpace < fileEntity.size + 16384) {
                    throw DownloadException(DownloadResult.NOT_ENOUGH_SPACE)
                }
                val file = File(downloadDir, fileEntity.title)
                // Rejects titles whose canonical path leaves downloadDir, for example through ..;
                // the added separator also refuses a sibling folder that merely shares the name
                // prefix.
                if (!file.canonicalPath.startsWith(downloadDir.canonicalPath + File.separator)) {
                    throw DownloadException(DownloadResult.ERROR_STORAGE_ACCESS)
                }
                file
            }
        }
    }

    /**
     * Everything runs under mutex on io in this order: session and notifications cleared, service
     * stopped and awaited, and only then the entry states rewritten by replaceState.
     */
    fun cancel() {
        +{ "cancel IN ${downloadSessionManager.readonlyState.value}" }
        coroutineScope.launch(AppDispatchers.io) {
            mutex.withLock {
                downloadSessionManager.cancelDownloadSession()
                notificationManager.clear()
                DownloadService.stop()
                DownloadService.awaitStopped()
                database.downloadFileDao().replaceState(DownloadState.NONE, DownloadState.IN_PROGRESS, DownloadState.FAIL)
            }
            +{ "cancel OUT ${downloadSessionManager.readonlyState.value}" }
        }
    }

    fun cancel(unit: PostUnit) {
        coroutineScope.launch(AppDispatchers.io) {
            // updated is null when the unit has no id, otherwise true if at least one row changed.
            val updated = mutex.withLock {
                unit.id?.let { database.downloadFileDao().replacePostUnitState(it, DownloadState.NONE, DownloadState.IN_PROGRESS) != 0 }
            }
            +{ "cancel post unit ${unit.id} $updated" }
        }
    }

    /**
     * Units without an id are ignored; deletion runs as one transaction while holding mutex.
     */
    fun delete(unit: PostUnit) {
        +{ "delete ${unit.id}" }
        unit.id?.let { id ->
            coroutineScope.launch(AppDispatchers.io) {
                mutex.withLock {
                    database.runInTransaction(DeletePostUnitTransaction(this@OfflineFile, id))
                }
            }
        }
    }

    /**
     * Needs both url and id. A null result from the transaction ends the coroutine; an unencrypted
     * entity is passed to the media scanner at its resolved path, while an encrypted one starts
     * DownloadService.
     */
    fun download(unit: PostUnit, force: Boolean) {
        +{ "request url ${unit.url}, id ${unit.id}" }
        val url = unit.url
        val fileServerId = unit.id
        if (url != null && fileServerId != null) {
            coroutineScope.launch(AppDispatchers.io) {
                val fileEntity = mutex.withLock {
                    database.runInTransaction(EnqueueDownloadTransaction(this@OfflineFile, fileServerId, unit, url, force))
                }
                if (fileEntity == null) return@launch
                if (!fileEntity.isEncrypt) {
                    // for media gallery
                    val file = resolveFile(fileEntity)
                    MediaScannerConnection.scanFile(
                            /* context = */ AppContainer.context(),
                            /* paths = */ arrayOf(file.toString()),
                            /* mimeTypes = */ null,
                            /* callback = */ MediaScanCompletedListener(fileEntity)
                    )
                } else {
                    DownloadService.start()
                    +{ "enqueue $fileEntity" }
                }
            }
        }
    }

    /**
     * Fraction of the current file received, e.g. 250 of 1000 bytes gives 0.25. Returns 0 when the
     * unit has no id, is not queued, no session exists or another file is current; the size > 0
     * test avoids dividing by zero.
     */
    fun getProgress(unit: PostUnit): Float {
        val file = unit.id
                ?.let { downloadQueue.state.value[it] }
                ?: return 0f
        val session = downloadSessionManager.readonlyState.value ?: return 0f
        return session.currentFile
                ?.takeIf { it.serverId == file.serverId && it.size > 0 }
                ?.let { session.currentBytes / it.size.toFloat() }
                ?: 0f
    }
}
