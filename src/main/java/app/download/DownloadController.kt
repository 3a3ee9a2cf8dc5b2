/*
 * Keeps the download queue in the DownloadFiles table, picks the storage directories and reports
 * progress. Each public action launches an IO coroutine that takes the mutex, changes rows through
 * the DAO, and then starts or notifies the DownloadService work. A TablesRefresher mirrors all
 * rows by serverId. Its IN_PROGRESS rows, sorted by downloadOrd, feed the DownloadSessionManager
 * whose state drives both progress readings. The audio and video directories are resolved at
 * construction and again on each profile emission. Everything is bound to the scope's job: on
 * completion the session manager is released and the storage receiver is unregistered.
 */
package app.download

import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.storage.StorageManager
import android.util.Log
import androidx.core.content.ContextCompat
import app.database.TablesRefresher
import app.pririnex.log.CrashReporter
import app.ui.helpers.AppHelpers.application
import app.startup.AppPrefs
import dispatchers.AppDispatchers
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.ui.util.getAllocatableSpace
import app.ui.util.getStorageUuid
import app.storage3.DownloadErrorType
import app.storage3.FileOperationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.audioplayer.DownloadNotificationManager
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.reflect.KMutableProperty0

class DownloadController(
    val uid: String,
    private val profileInteractor: ProfileInteractor,
    private val appPrefs: AppPrefs,
    val statistics: DiagnosticsReporter,
    val db: AppDatabase,
    val coroutineScope: CoroutineScope,
) {

    /**
     * The non-null assertion makes construction fail at once if the service is unavailable.
     */
    private val storageManager = application.getSystemService(StorageManager::class.java)!!

    /**
     * Every DownloadFiles row keyed by its serverId (the unit id), re-read on each change of the
     * table for as long as the scope lives.
     */
    val downloadsSourceLazy = lazy {
        // findByStates with every DownloadState value returns rows in any state; associateBy keeps
        // the last row when two share a serverId, and the map starts empty until the first read.
        TablesRefresher(listOf("DownloadFiles"), db, emptyMap<String?, DownloadFileEntity>()) { database ->
            database.downloadFileDao().findByStates(*DownloadState.values()).associateBy { it.serverId }
        }.also { source ->
            coroutineScope.launch(AppDispatchers.default) { AwaitWorkerJob(source).run() }
        }
    }

    /**
     * downloadProgress below calls getDownloadState while the object is being built, so this
     * declaration must stay above it. Property initializers run in order, and the lazy would not
     * exist yet. In practice both lazies are created at construction.
     */
    private val downloadStateLazy = lazy {
        // Rows without a downloadOrd sort last through Int.MAX_VALUE. Eagerly starts collecting in
        // the controller's scope at once, from an empty list.
        DownloadSessionManager(
            // the queued rows, in download order
            downloadsSourceLazy.value.stateFlow
                .map { rows -> rows.values.filter { it.state == DownloadState.IN_PROGRESS }.sortedBy { it.downloadOrd ?: Int.MAX_VALUE } }
                .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList()),
            DownloadNotificationManager(),
            coroutineScope,
            statistics,
        )
    }

    /**
     * Fraction of the current item already saved, or null before the first state arrives. The
     * scope is a SupervisorJob child of the controller's job on Dispatchers.Default, so it ends
     * with the controller's scope.
     */
    val downloadProgress =
        getDownloadState().state
            .map { downloadState ->
                val currentItem = downloadState?.currentItem
                // A size of 0, which enqueue stores when the unit has no size, gives 0f instead of
                // dividing by zero.
                if (currentItem == null || currentItem.size <= 0) {
                    0f
                } else {
                    // For example, 2,500,000 bytes saved of 10,000,000 gives 0.25.
                    downloadState.currentItemBytesSaved.toFloat() / currentItem.size
                }
            }.stateIn(
                scope = CoroutineScope(
                    coroutineScope.coroutineContext +
                            SupervisorJob(coroutineScope.coroutineContext.job) +
                            Dispatchers.Default
                ),
                started = SharingStarted.Eagerly,
                initialValue = null,
            )

    /**
     * Every public queue action holds this mutex while it changes rows, so those DAO sequences
     * never interleave; it is internal so other classes in the package can share it.
     */
    internal val lock = Mutex()

    /**
     * Replaced in init before any use, and again on each profile emission; resolveDownloadFile
     * reads it for audio.
     */
    private var audioDir = File("")

    /**
     * Same lifecycle as audioDir; video files go directly into it, with no per-uid subfolder.
     */
    private var videoDir = File("")

    init {
        // Runs first so the directories are set before the work collector below can reach
        // resolveDownloadFile.
        updateStorageDirs()

        // When no download work info is available, the scanning collector is never started.
        DownloadService.getDownloadWorkInfo()?.let { downloadFlow ->
            coroutineScope.launch(AppDispatchers.default) {
                // each change of the download work: the finished files go to the media scanner
                downloadFlow.collect {
                    // Every emission rescans all SUCCESS rows, not just files finished since the
                    // last one.
                    db.downloadFileDao().findByStates(DownloadState.SUCCESS).forEach { entity ->
                        try {
                            // Resolving the path re-checks free space, so a full volume also
                            // throws here and that file is skipped for this emission.
                            scanDownloadedFile(this@DownloadController, entity)
                        } catch (e: DownloadException) {
                            // this file cannot be resolved now; the rest are still scanned
                        }
                    }
                }
            }
        }

        // Release is registered only while the job is still active; for a job already finishing,
        // the session manager is never released here.
        val job = coroutineScope.coroutineContext.job
        if (job.isActive) {
            job.invokeOnCompletion {
                getDownloadState().release()
            }
        }

        // Every profile emission re-resolves both directories, so a changed storage setting takes
        // effect for files resolved afterwards.
        coroutineScope.launch(AppDispatchers.default) {
            profileInteractor.profileFlow.collect {
                updateStorageDirs()
            }
        }

        // Storage mount and unmount events
        val receiver = CheckDownloadedFilesReceiver()
        // Media mount broadcasts carry a file: data URI, and a filter without a data scheme would
        // not match them.
        ContextCompat.registerReceiver(
            application,
            receiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_MEDIA_MOUNTED)
                addAction(Intent.ACTION_MEDIA_UNMOUNTED)
                addDataScheme("file")
            },
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // Unlike the release above, this is registered without checking that the job is active.
        job.invokeOnCompletion {
            application.unregisterReceiver(receiver)
        }
    }

    /**
     * The first call builds the session manager and, through it, the table mirror.
     */
    fun getDownloadState() : DownloadSessionManager {
        return downloadStateLazy.value
    }

    /**
     * Returns the saved fraction only when the unit has a row and is the item being downloaded
     * right now. A queued but unstarted unit, or one without a row, gives 0f.
     */
    fun getDownloadProgress(unit: PostUnit): Float {
        val downloadEntity = downloadsSourceLazy.value.stateFlow.value[unit.id]
        if (downloadEntity != null) {
            val downloadState = getDownloadState().state.value
            if (downloadState != null) {
                val currentItem = downloadState.currentItem
                // The explicit null check after the safe-call comparison lets the compiler
                // smart-cast currentItem for the size reads.
                if (currentItem?.serverId == downloadEntity.serverId && currentItem != null && currentItem.size > 0L) {
                    return downloadState.currentItemBytesSaved.toFloat() / currentItem.size
                }
            }
        }
        return 0f
    }

    /**
     * Keeps the stored directory while it lies under the saved storage root. Otherwise it picks a
     * directory, stores its root in STORAGE_PATH and appPrefs.storagePath, and writes the directory back
     * through startSettings.
     */
    fun resolveStorageDir(
        startSettings: KMutableProperty0<File?>,
        owner: String,
    ): File {
        val savedStorage = appPrefs.preferences.getString("STORAGE_PATH", null)
        val pre = startSettings.get()
        // A non-empty stored directory whose path starts with the saved root string is returned
        // unchanged, and no preference is written.
        return when {
            pre != null && !pre.path.isNullOrEmpty() &&
                    !savedStorage.isNullOrEmpty() && pre.path.startsWith(savedStorage)
            -> {
                pre
            }
            else -> {
                // getExternalFilesDirs gives null for unavailable volumes; those entries are
                // dropped.
                val externalStorages = application.getExternalFilesDirs(null).filterNotNull()
                // Finds a mounted volume under the saved root, then places the owner folder under
                // its files directory without writing the preferences again.
                val bytes = savedStorage?.let { savedStoragePath ->
                    externalStorages.firstOrNull { it.absolutePath.startsWith(savedStoragePath) }
                }
                if (bytes != null) {
                    File(bytes, owner)
                        .also { startSettings.set(it) }
                } else {
                    // Fallback order: the only directory if just one is returned, even when it is
                    // null. Next comes a writable existing one whose volume StorageManager
                    // recognizes, then any existing one with a recognized volume. Last is an owner
                    // folder in internal filesDir.
                    val dirs = application.getExternalFilesDirs(owner)
                    // Prefer a single directory, then a writable one, then any one with a known storage volume
                    val file = (if (dirs.size == 1) dirs[0] else null)
                        ?: dirs.asSequence().filterNotNull().filter { it.canWrite() }.firstOrNull { it.exists() }
                            ?.takeIf { storageManager.runCatching { getUuidForPath(it) }.isSuccess }
                        ?: dirs.asSequence().filterNotNull().firstOrNull { it.exists() }
                            ?.takeIf { storageManager.runCatching { getUuidForPath(it) }.isSuccess }
                        ?: File(application.filesDir, owner)

                    // For example, /storage/emulated/0/Android/data/pkg/files/Music gives
                    // /storage/emulated/0. An internal path has no /Android/data, so the whole
                    // path is kept as the root.
                    val storagePath = file.absolutePath.substringBefore("/Android/data")
                    // apply writes asynchronously. The StateFlow is set next so observers see the
                    // new root without rereading preferences.
                    appPrefs.preferences.edit()
                        .putString("STORAGE_PATH", storagePath)
                        .apply()
                    appPrefs.storagePath.value = storagePath
                    startSettings.set(file)
                    file
                }
            }
        }
    }

    /**
     * The audio call runs first and may store STORAGE_PATH, so the video call then checks its
     * directory against that new root.
     */
    fun updateStorageDirs() {
        val profile = profileInteractor.profile
        audioDir = resolveStorageDir(profile.settings::audioStorage, Environment.DIRECTORY_MUSIC)
        videoDir = resolveStorageDir(
            profile.settings::videoStorage,
            Environment.DIRECTORY_PODCASTS
        )
    }

    /**
     * Gives the target file for a row after making sure its directory exists and has room for the
     * file plus 16384 bytes. Failures throw DownloadException with StorageLimitedAccess or
     * InsufficientSpace.
     */
    fun resolveDownloadFile(fileEntity: DownloadFileEntity): File {
        return when (fileEntity.mediaType) {
            MediaType.audio_file -> {
                // Audio is kept in a per-uid subfolder, named after the serverId.
                val storageDir = File(audioDir, uid)
                val dataFromRepository =
                    storageDir.exists() || storageDir.mkdirs()
                if (dataFromRepository) {
                    val available = try {
                        // An IOException while measuring space is reported and turned into
                        // StorageLimitedAccess.
                        storageManager.getAllocatableSpace(storageDir)
                    } catch (e: IOException) {
                        CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                        throw DownloadException(StorageLimitedAccess)
                    }

                    // For example, a 5,000,000-byte file needs at least 5,016,384 allocatable
                    // bytes.
                    if (available < (fileEntity.size + 16384)) {
                        throw DownloadException(InsufficientSpace)
                    }
                    File(storageDir, fileEntity.serverId + ".mp3")
                } else {
                    CrashReporter.reportWithFilter(
                        IllegalStateException("Failed to create audio cache: $storageDir"),
                        CrashReporter.defaultFilter
                    )
                    throw DownloadException(StorageLimitedAccess)
                }
            }

            MediaType.ok_video -> {
                val storageDir = videoDir
                val dataFromRepository = storageDir.exists() || storageDir.mkdirs()
                if (dataFromRepository) {
                    val requiredSpace = fileEntity.size + 16384
                    // Without a storage UUID the space can only be measured, not allocated, so a
                    // shortfall ends in InsufficientSpace.
                    val storageUuid = storageManager.getStorageUuid(storageDir)
                    val availableSpace = if (storageUuid == null) {
                        storageManager.getAllocatableSpace(storageDir)
                    } else {
                        try {
                            // The allocatable figure can include cached data the system is able to
                            // free.
                            storageManager.getAllocatableBytes(storageUuid)
                        } catch (e: IOException) {
                            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                            throw DownloadException(StorageLimitedAccess)
                        }
                    }

                    if (availableSpace < requiredSpace) {
                        if (storageUuid == null) {
                            throw DownloadException(InsufficientSpace)
                        }
                        // When short on a known volume, the system is asked to free cached data
                        // until the required size is reserved, and the file is then returned.
                        storageManager.allocateBytes(storageUuid, requiredSpace)
                    }
                    File(storageDir, fileEntity.serverId + ".mp4")
                } else {
                    CrashReporter.reportWithFilter(
                        IllegalStateException("Failed to create video cache: $storageDir"),
                        CrashReporter.defaultFilter
                    )
                    throw DownloadException(StorageLimitedAccess)
                }
            }

            else -> {
                // Any other media type goes to the public Downloads folder under a name built from
                // the title.
                val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (!directory.canWrite()) {
                    throw DownloadException(StorageLimitedAccess)
                }
                if (storageManager.getAllocatableSpace(directory) < (fileEntity.size + 16384)) {
                    throw DownloadException(InsufficientSpace)
                }
                // sanitize download file name
                var str = fileEntity.title.trim()
                str = str.substringAfterLast('/')
                str = str.substringAfterLast('\\')
                // Removes reserved file-name characters and control characters.
                str = str.replace(invalidFileNameRegex, "")
                // Leading dots are removed so the name cannot be hidden, or reduce to . or ..
                str = str.dropWhile { it == '.' }.trim()
                str = when {
                    // A title with nothing left after cleaning gets a random UUID name.
                    str.isEmpty() -> UUID.randomUUID().toString()
                    // Over 255 characters, the extension is kept and the base is cut. For example,
                    // a 300-character base plus .pdf becomes 251 + 1 + 3 = 255 characters.
                    str.length > 255 -> {
                        val dotPos = str.lastIndexOf('.')
                        // A dot only counts as an extension separator when it is neither the first
                        // nor the last character.
                        val (nameNoExt, ext) = if (dotPos in 1 until str.lastIndex) {
                            str.substring(0, dotPos) to str.substring(dotPos + 1)
                        } else {
                            str to ""
                        }
                        when {
                            ext.isEmpty() -> nameNoExt.take(255).ifEmpty { UUID.randomUUID().toString().take(255)
                            }
                            else -> {
                                // The base keeps at least one character even when the extension
                                // alone is very long.
                                val maxBase = (254 - ext.length).coerceAtLeast(1)
                                nameNoExt.take(maxBase).ifEmpty { UUID.randomUUID().toString().take(maxBase)
                                } + "." + ext
                            }
                        }
                    }
                    else -> str
                }
                File(directory, str)
            }
        }
    }

    /**
     * Each public action returns at once; the work runs later on the IO dispatcher under the lock.
     */
    fun handleRetryDownload() {
        coroutineScope.launch(AppDispatchers.io) {
            lock.withLock {
                retryFailed()
            }
        }
    }

    fun cancelDownload(unit: PostUnit) {
        coroutineScope.launch(AppDispatchers.io) {
            lock.withLock {
                cancelQueued(unit)
            }
        }
    }

    fun removeDownload(unit: PostUnit) {
        // A unit without an id is ignored.
        val id = unit.id ?: return
        coroutineScope.launch(AppDispatchers.io) {
            lock.withLock {
                removeFiles(listOf(id))
            }
        }
    }

    fun removeDownloads(ids: List<String>) {
        // An empty list launches nothing.
        if (ids.isEmpty()) return
        coroutineScope.launch(AppDispatchers.io) {
            lock.withLock {
                removeFiles(ids)
            }
        }
    }

    fun startDownload(unit: PostUnit, force: Boolean) {
        // Video units are refused here: the attempt is logged and reported, and no row is written.
        if (unit.type == MediaType.ok_video) {
            Log.println(Log.ERROR, "Download", "can`t start ${unit.type} download here")
            CrashReporter.reportWithFilter(
                IllegalArgumentException("wrong method for starting ${unit.type} download"),
                CrashReporter.defaultFilter
            )
            return
        }
        val url = unit.url
        val id = unit.id
        // A unit missing its url or id is silently not queued.
        if (url != null && id != null) {
            coroutineScope.launch(AppDispatchers.io) {
                lock.withLock {
                    enqueue(id, unit, url, force)
                }
            }
        }
    }

    /** Failed rows are queued again and the download work is started. */
    private fun retryFailed() {
        db.downloadFileDao().updateStateByStates(DownloadState.IN_PROGRESS, DownloadState.FAIL)
        // The download work is started even when no row was in the FAIL state.
        DownloadService.enqueueFilesDownloadWork()
    }

    /** Takes the unit's row out of the queue (back to NONE) if it is still queued. */
    private fun cancelQueued(unit: PostUnit) {
        val id = unit.id ?: return
        // The state is changed only for this unit's row, and only while that row is IN_PROGRESS.
        db.downloadFileDao().updateStateByServerId(id, DownloadState.NONE, DownloadState.IN_PROGRESS)
    }

    /** Deletes the downloaded files of these units and their rows. */
    private fun removeFiles(ids: List<String>) {
        val dao = db.downloadFileDao()
        ids.forEach { id ->
            val entity = dao.findByServerId(id) ?: return@forEach
            // The file is deleted before its row; a row with no path only loses the row.
            entity.path?.let { deleteFile(File(it)) }
            dao.deleteRow(entity)
        }
        // A single notification is sent after all ids are handled.
        DownloadService.notifyDownloadsChanged()
    }

    /**
     * Queues the unit's file (a new row, or the existing one again) at the end of the download
     * order and starts the download work. A file already downloaded is queued again only when
     * forced.
     */
    private fun enqueue(id: String, unit: PostUnit, url: String, force: Boolean) {
        val dao = db.downloadFileDao()
        val existing = dao.findByServerId(id)
        // Rows in any other state are queued again. An IN_PROGRESS row therefore moves to the end
        // of the order.
        if (existing != null && existing.state == DownloadState.SUCCESS && !force) return
        val entity = existing ?: DownloadFileEntity(
            serverId = id,
            url = url,
            title = unit.title ?: unit.name ?: id,
            mediaType = unit.type,
            elapsed = 0,
        )
        entity.url = url
        // The path is cleared so the download resolves it again.
        entity.path = null
        entity.signedQuery = unit.signedQuery
        // A missing size is stored as 0, which keeps both progress readings at 0f for this file.
        entity.size = unit.size ?: 0L
        entity.state = DownloadState.IN_PROGRESS
        // The order is computed before saving, so an existing row's own old order is counted. For
        // example, orders 0, 3 and 7 give 8.
        entity.downloadOrd = getMaxDownloadOrder(db)
        dao.saveRow(entity)
        DownloadService.enqueueFilesDownloadWork()
    }

    companion object {

        /**
         * External files are resolved again, which repeats the space check, and handed to the
         * media scanner with its result ignored. Internal files only trigger a downloads-changed
         * notification.
         */
        fun scanDownloadedFile(controller: DownloadController, entity: DownloadFileEntity) {
            if (!entity.isInternalFile) {
                val file = controller.resolveDownloadFile(entity)
                MediaScannerConnection.scanFile(application, arrayOf(file.toString()), null) { _, _ -> }
                return
            }
            DownloadService.notifyDownloadsChanged()
        }

        /**
         * Reports only when deletion failed and the file is still there; a file that was already
         * missing passes silently.
         */
        fun deleteFile(f: File) {
            val deleted = f.delete()
            val exists = f.exists()
            if (!deleted && exists) {
                CrashReporter.reportWithFilter(
                    FileOperationException(
                        DownloadErrorType.DELETE,
                        f,
                    ),
                    CrashReporter.defaultFilter
                )
            }
        }

        /**
         * Orders of all rows in any state count; with no ordered row the result is 0.
         */
        fun getMaxDownloadOrder(database: AppDatabase): Int {
            val maxOrder = database
                .downloadFileDao()
                .findByStates(*DownloadState.values()).mapNotNull { it.downloadOrd }.maxOrNull()
            return maxOrder?.let { it + 1 } ?: 0
        }

        /**
         * Matches characters not allowed in file names on common file systems, plus control
         * characters.
         */
        private val invalidFileNameRegex = Regex("[<>:\"/\\\\|?*\\p{Cntrl}]")
    }
}
