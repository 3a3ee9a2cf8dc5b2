/*
 * Turns picked content URIs into upload rows in the database and then uploads the pending rows to
 * the server. Videos go in byte ranges to an upload URL fetched per file; other files go through a
 * create, numbered parts and complete sequence on the upload API. After each accepted chunk, the
 * row stores an UploadPart with the bytes sent, so a later pass skips them and resumes. The row's
 * state is the shared signal: uploadPendingFiles only picks IN_PROGRESS rows, and it treats a
 * deleted row, or one that left IN_PROGRESS, as cancelled. Rows must be created (createUploadFiles
 * or upload) before a pass can find them.
 */
package app.upload

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.net.toUri
import api.ApiService
import bodies.ChunkRequestBody
import app.net.upload.UriRequestBody
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import errors.isHttpError
import errors.isNetworkError
import errors.parseServerError
import app.pririnex.log.CrashReporter
import errors.ResponseException
import failures.UnsupportedFileException
import app.ui.helpers.AppHelpers
import app.cache.entities.UploadFileId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import status.FileUploadResult
import status.ImageUploadResult
import status.RequestStatus
import status.OkVideoUploadResult
import retrofit2.Response
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.ErrorType
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.db.entities.UploadPart
import to.telnetor.android.data.network.api.UploadFileApi
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.UploadFileType
import to.telnetor.android.domain.models.upload.UploadResult

class FileUploader(
    private val application: App,
    val db: AppDatabase,
    private val telnetorApi: ApiService,
    private val uploadFileApi: UploadFileApi,
    private val rawOkHttpClient: OkHttpClient,
    private val appConfig: AppConfigV1,
) {

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Projection for createEntityFromUri; ORIENTATION is read so width and height can be swapped
     * for rotated images.
     */
    private val queryColumns = arrayOf(
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.Images.ImageColumns.ORIENTATION,
    )

    /**
     * Passed as the response check to safeApiCall. A non-2xx response becomes a ResponseException,
     * which uploadEntity later parses for the server's error code.
     */
    @Throws
    private fun checkUploadResponseCode(response: Response<*>) {
        if (!response.isSuccessful) {
            throw ResponseException(response)
        }
    }

    /**
     * Builds every entity before writing any, so a failing URI (for example a null cursor) fails
     * the Result with nothing saved. Read permissions already taken for earlier URIs are kept. An
     * empty list yields an empty list.
     */
    fun createUploadFiles(urls: kotlin.collections.List<Uri>,
                          parentType: ParentType, ownerId: Long,
                          isFile: Boolean?): Result<kotlin.collections.List<UploadFileEntity>> = runCatching {
        val entities = mutableListOf<UploadFileEntity>()
        urls.forEach { uri ->
            entities.add(createEntityFromUri(uri, parentType, ownerId, isFile))
        }
        // One transaction, so either all rows are saved or none are.
        db.runInTransaction {
            entities.forEach { db.uploadFileDao().saveRow(it) }
        }
        entities
    }

    /**
     * Stores upload rows for the picked files [urls] (uri strings) under the parent, as
     * createUploadFiles does, and starts the upload work for them (the chat input's attachments).
     */
    fun upload(urls: kotlin.collections.List<String>, parentType: ParentType, ownerId: Long,
               isFile: Boolean?): Result<kotlin.collections.List<UploadFileEntity>> =
        createUploadFiles(urls.map { it.toUri() }, parentType, ownerId, isFile)
            .onSuccess { AppHelpers.scheduleUpload() }

    /**
     * Deleting the row is also how an upload is cancelled: uploadPendingFiles finds no IN_PROGRESS
     * row and reports the file as cancelled. If no row matches, nothing happens.
     */
    fun deleteUploadFile(uploadFileId: UploadFileId) {
        db.uploadFileDao().findByRef(uploadFileId)?.let { uploadFile ->
            db.uploadFileDao().deleteRow(uploadFile)
            // Gives back the persistable read permission taken in createEntityFromUri. A failure
            // is reported, not thrown, because the row is already gone.
            runCatching {
            application.contentResolver.releasePersistableUriPermission(
                uploadFile.localUrl.toUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }.onFailure { cause -> CrashReporter.reportWithFilter(cause, CrashReporter.defaultFilter)  }
        }
    }

    /**
     * Rows are read before the bulk delete because their localUrl values are needed afterwards to
     * release each URI permission.
     */
    fun deleteUploadFilesByParent(ownerId: Long, parentType: ParentType) {
        val uploadFiles = db.uploadFileDao().getByParent(ownerId, parentType)
        if (uploadFiles.isEmpty()) return

        db.uploadFileDao().deleteByParent(ownerId, parentType)
        uploadFiles.forEach { uploadFile ->
            runCatching {
                application.contentResolver.releasePersistableUriPermission(
                    uploadFile.localUrl.toUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }.onFailure { cause -> CrashReporter.reportWithFilter(cause, CrashReporter.defaultFilter)  }
        }
    }

    /**
     * Errors are swallowed. Progress saving is best effort, and a lost write only means a resume
     * starts from an earlier stored part.
     */
    fun updateUploadPart(ownerId: Long, part: UploadPart) {
        runCatching {
            db.uploadFileDao().setUploadPart(ownerId, part)
        }
    }

    /**
     * Every bound is strict, so a file whose size equals the max size is rejected. Images are
     * checked on width only (not height) and against the file size limit. Media types not listed
     * always fail.
     */
    fun isWithinLimits(entity: UploadFileEntity): Boolean {
        val uploadConfig = appConfig.onlineConfigCurrentVersion.uploadConfig
        return when (entity.mediaType) {
            MediaType.ok_video -> entity.size < uploadConfig.video.maxSize
            MediaType.image -> entity.width < uploadConfig.image.maxWidth && entity.size < uploadConfig.file.maxSize
            MediaType.file -> entity.size < uploadConfig.file.maxSize
            MediaType.audio_file -> entity.size < uploadConfig.audio.maxSize
            else -> false
        }
    }

    /**
     * Takes a persistable read permission so the URI can still be opened by a later upload pass.
     * URIs that cannot grant one are reported and used anyway. A null cursor throws, which fails
     * createUploadFiles as a whole.
     */
    fun createEntityFromUri(uri: Uri,
                            type: ParentType,
                            ownerId: Long,
                            forceFile: Boolean?): UploadFileEntity {
        val contentResolver = application.contentResolver
        runCatching {
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.onFailure { cause -> CrashReporter.reportWithFilter(cause, CrashReporter.defaultFilter)  }
        val cursor = contentResolver.query(uri, queryColumns, null, null, null) ?:
        throw kotlin.Exception("Failed to get cursor")

        val uploadFileEntity = cursor.use {
            it.moveToFirst()
            val displayNameIdx = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val sizeIdx = it.getColumnIndex(MediaStore.MediaColumns.SIZE)
            val mimeTypeIdx = it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val widthIdx = it.getColumnIndex(MediaStore.MediaColumns.WIDTH)
            val heightIdx = it.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            val orientationIdx = it.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)
            val title = it.getString(displayNameIdx)
            val size = it.getLong(sizeIdx)
            val mimeType = it.getString(mimeTypeIdx)
            // Rotated images report stored dimensions. With orientation 90, width 4000 and height
            // 3000, the entity gets width 3000 and height 4000, so the width limit applies to the
            // displayed width.
            val (width, height) = it.getInt(orientationIdx)
                .let { orientation -> if (orientation == 90 || orientation == 270) {
                    Pair(it.getInt(heightIdx), it.getInt(widthIdx))
                } else {
                    Pair(it.getInt(widthIdx), it.getInt(heightIdx))
                } }
            // A forceFile of true overrides the MIME type; false or null falls through to the MIME
            // prefix checks.
            val mediaType = when {
                forceFile == true -> MediaType.file
                mimeType.startsWith("image") -> MediaType.image
                mimeType.startsWith("video") -> MediaType.ok_video
                mimeType.startsWith("audio") -> MediaType.audio_file
                else -> MediaType.file
            }

            UploadFileEntity(
                _id = 0L,
                serverId = null,
                parentId = ownerId,
                parentType = type,
                localUrl = uri.toString(),
                title = title,
                size = size,
                mediaType = mediaType,
                mimeType = mimeType,
                width = width,
                height = height,
                state = RequestStatus.IN_PROGRESS
            ).apply {
                // Over-limit files are still saved, but as FAIL/UNSUPPORTED, so the pending loop
                // never picks them and the UI can show why.
                if (!isWithinLimits(this)) {
                    state = RequestStatus.FAIL
                    error = ErrorType.UNSUPPORTED
                }
            }
        }
        return uploadFileEntity
    }

    /**
     * The combined upload state of a parent's files (e.g. a message's attachments): FAIL when one
     * failed, IN_PROGRESS while one is uploading, NONE when one has not started, else SUCCESS - also
     * for a parent without files, which has nothing left to upload.
     */
    fun getUploadStatus(parentId: Long, parentType: ParentType): RequestStatus {
        val states = db.uploadFileDao().getByParent(parentId, parentType).map { it.state }
        return when {
            RequestStatus.FAIL in states -> RequestStatus.FAIL
            RequestStatus.IN_PROGRESS in states -> RequestStatus.IN_PROGRESS
            RequestStatus.NONE in states -> RequestStatus.NONE
            else -> RequestStatus.SUCCESS
        }
    }

    /**
     * Fails when the row no longer exists. uploadPendingFiles reads that as a cancelled upload.
     */
    fun getUploadFile(id: Long): Result<UploadFileEntity> = runCatching {
        db.uploadFileDao().queryById(id) as UploadFileEntity? ?:
        throw kotlin.Exception("Failed to get UploadFileEntity")
    }

    /**
     * Read-modify-write inside a transaction. The stored uploadPart is kept, so a retried file
     * resumes unless it was cleared after a 403 or 404. The second lookup fails the Result when
     * the row is missing, so scheduleUpload is then not called.
     */
    fun markInProgress(uploadFileId: UploadFileId) {
        runCatching {
            db.runInTransaction {
                db.uploadFileDao().findByRef(uploadFileId)?.let {
                    it.state = RequestStatus.IN_PROGRESS
                    db.uploadFileDao().updateRow(it)
                }
            }
            db.uploadFileDao().findByRef(uploadFileId) ?:
            throw kotlin.Exception("Failed to get UploadFileEntity")
        }.onSuccess {
            AppHelpers.scheduleUpload()
        }
    }

    /**
     * The onStart callback is only forwarded to the chunk request bodies. Any result is
     * ImageUploadResult or OkVideoUploadResult depending on the media type.
     */
    suspend fun uploadEntity(
        entity: UploadFileEntity, onStart: () -> kotlin.Boolean, onProgress: (Float) -> kotlin.Unit
    ): Result<UploadResult> {
        // Checks again against the current config, so a row created within limits can still be
        // refused here with UnsupportedFileException.
        if (!isWithinLimits(entity)) return Result.failure(UnsupportedFileException())

        val uploadResult: Result<UploadResult> = with(entity) {
            when (mediaType) {
                MediaType.ok_video -> uploadVideo(entity, onStart, onProgress)
                else -> uploadFileInChunks(entity, onStart, onProgress)
            }
        }
        // The return inside this inline lambda returns from uploadEntity. A server
        // "invalid_file_type" error becomes UnsupportedFileException, which the pending loop
        // stores as ErrorType.UNSUPPORTED.
        uploadResult.onFailure { cause ->
            val serverError = (cause as? ResponseException).parseServerError()
            if (serverError?.error == "invalid_file_type") {
                return Result.failure(UnsupportedFileException(serverError.error))
            }
        }
        return uploadResult
    }

    /**
     * Sends the whole file as a single part with no progress reporting. No database row is
     * involved, so this upload cannot be resumed or cancelled by row deletion.
     */
    suspend fun uploadAvatar(path: String): Result<FileUploadResult> {
        val body = UriRequestBody(
            context = application, uri = path.toUri(),
            contentType = "image/jpg".toMediaType(),
            onProgress = { })
        return uploadImage(body, UploadFileType.avatar)
    }

    /**
     * Handles one IN_PROGRESS row per iteration and queries again each time. Rows that end in
     * SUCCESS or FAIL drop out, and new rows are picked up. Returns false when none are left or
     * the coroutine was cancelled. Returns true when a network error ended the pass with the file
     * still pending.
     */
    suspend fun uploadPendingFiles(
        ownerId: Long, parent: ParentType, fileManager: UploadFileManager
    ): Boolean {
        while (true) {
            currentCoroutineContext().ensureActive()
            val uploadFile = db.uploadFileDao()
                .getByParent(ownerId, parent)
                .firstOrNull { it.state == RequestStatus.IN_PROGRESS }?.copy() ?: return false

            // The user cancels an upload by deleting its row (or it left IN_PROGRESS meanwhile).
            val isCancelled = { getUploadFile(uploadFile._id).getOrNull()?.state != RequestStatus.IN_PROGRESS }
            fileManager.onUploadStarted(uploadFile)
            val progressCallback = { progress: Float -> fileManager.onProgress(uploadFile, progress) }
            // A retry count of 3 gives at most four upload attempts; see the trace in
            // uploadWithRetry.
            val result = uploadWithRetry(uploadFile, isCancelled, progressCallback, 3)
                .mapCatching { uploadResult ->
                    val entity = getUploadFile(uploadFile._id).getOrThrow()
                    entity.serverId = uploadResult.id
                    // A video is complete only when its video block says so; other types are
                    // complete once the final call returns.
                    if (uploadResult is OkVideoUploadResult) {
                        entity.unitResponse = AppHelpers.gson().toJson(uploadResult.videoBlock)
                        entity.complete = uploadResult.videoBlock.complete
                    } else {
                        entity.complete = true
                    }
                    entity.state = RequestStatus.SUCCESS
                    // Clears the resume state so the finished upload is never resumed.
                    entity.uploadPart = UploadPart.None
                    db.uploadFileDao().updateRow(entity)
                    fileManager.onUploadSucceeded(entity)
                }

            // On success, moves straight on to the next pending row.
            val cause = result.exceptionOrNull() ?: continue
            cause.printStackTrace()
            // Checked first, so a deleted row is reported as cancelled even when the thrown error
            // was, say, a network failure.
            if (isCancelled()) {
                fileManager.onUploadCancelled(uploadFile, cause)
                continue
            }
            // Coroutine cancellation arrives here as a failed Result because runCatching caught
            // it. It stops the whole pass, not only this file.
            if (cause is CancellationException) {
                fileManager.onUploadCancelled(uploadFile, cause)
                return false
            }
            // Network failures stop the pass and leave the file pending
            if (cause.isNetworkError()) return true

            // Non-network failures end as FAIL with ErrorType.OTHER. The entity can be null if the
            // row vanished after the cancellation check, and then the callback gets the snapshot.
            val entity = getUploadFile(uploadFile._id).getOrNull()
            entity?.state = RequestStatus.FAIL
            entity?.error = ErrorType.OTHER
            // A 403 or 404 clears the stored part, so a retry asks for a new server upload instead
            // of resuming the rejected one. UNSUPPORTED is set only for UnsupportedFileException.
            if (!cause.isHttpError(403) && !cause.isHttpError(404)) {
                if (cause is UnsupportedFileException && entity != null) {
                    entity.error = ErrorType.UNSUPPORTED
                }
            } else {
                entity?.uploadPart = UploadPart.None
            }
            if (entity != null) {
                db.uploadFileDao().updateRow(entity)
            }
            fileManager.onUploadFailed(entity ?: uploadFile, cause)
        }
    }

    /**
     * Resumes from an UploadPart.File on the entity, or starts a new server upload at part 1.
     * Example with a 1 MiB chunk size and a 2.5 MiB file: parts 1, 2 and 3 carry 1, 1 and 0.5 MiB.
     * If part 3 fails, the stored part (uploaded 2 MiB, partNumber 3) makes the next run skip 2
     * MiB and resend part 3.
     */
    suspend fun uploadFileInChunks(entity: UploadFileEntity, onStart: () -> kotlin.Boolean,
                                   onProgress: (Float) -> kotlin.Unit): Result<ImageUploadResult> =
        runCatching {
            val type: UploadFileType = when(entity.mediaType) {
                MediaType.file -> UploadFileType.file
                MediaType.audio_file -> UploadFileType.audio
                MediaType.image -> UploadFileType.image
                else -> UploadFileType.unknown
            }
            // Video rows never reach here from uploadEntity; this guards direct calls with other
            // media types.
            if (type == UploadFileType.unknown)
                throw kotlin.Exception("Unknown file type. MediaType: ${entity.mediaType}")
            var uploadPart = (entity.uploadPart as? UploadPart.File) ?:
            UploadPart.File(
                fileId = safeApiCall(::checkUploadResponseCode) { uploadFileApi.createFileUpload(type) }
                    .getOrThrow().fileId,
                partNumber = 1, uploaded = 0
            )
            val fileId = uploadPart.fileId
            val chunkSize = appConfig.onlineConfigCurrentVersion.uploadConfig.file.chunkSize
            val contentType = entity.mimeType.toMediaType()
            val inputStream = application.contentResolver.openInputStream(entity.localUrl.toUri())
                ?: throw kotlin.Exception("File not found")
            inputStream.use { stream ->
                var read: Int
                val buffer = ByteArray(chunkSize.toInt())
                var totalSent = uploadPart.uploaded
                stream.skip(totalSent)
                onProgress(totalSent / entity.size.toFloat())
                // read returns -1 only at end of stream, which ends the loop. The complete call
                // then follows.
                while (stream.read(buffer).also { read = it } >= 0) {
                    currentCoroutineContext().ensureActive()
                    // Full reads reuse the buffer. A short final read is trimmed so stale bytes
                    // from the previous chunk are not sent. The next read overwrites the buffer
                    // only after the part call has returned.
                    val chunk = if (read == buffer.size) buffer else buffer.copyOf(read)
                    val body = ChunkRequestBody(contentType, chunk, onStart)
                    safeApiCallUnit(::checkUploadResponseCode) {
                        uploadFileApi.uploadFilePart(
                            fileId = fileId, partNumber = uploadPart.partNumber, content = body
                        )
                    }.getOrThrow()
                    // The part number and byte count advance only after the server accepted the
                    // part. A failure mid-chunk therefore resends the same part number on resume.
                    totalSent += read
                    uploadPart = uploadPart.copy(
                        partNumber = uploadPart.partNumber + 1, uploaded = totalSent
                    ).also { part ->
                        entity.uploadPart = part
                        updateUploadPart(entity._id, part)
                        onProgress(part.uploaded / entity.size.toFloat())
                    }
                }
            }
            // Runs only after every part succeeded; any failed part has already thrown out of
            // runCatching.
            safeApiCallUnit(::checkUploadResponseCode) { uploadFileApi.completeFileUpload(fileId) }.getOrThrow()
            ImageUploadResult(id = fileId, type = entity.mediaType)
        }

    /**
     * checkStatus is forwarded as uploadEntity's onStart. With attempts 3, network errors or HTTP
     * 500 lead to retries with retriesLeft going 3, 2, 1, 0, so the fourth failure is returned.
     * Network errors wait 1 s and HTTP 500 waits 2 s; any other error is returned at once.
     */
    suspend fun uploadWithRetry(
        entity: UploadFileEntity,
        checkStatus: () -> kotlin.Boolean,
        onProgress: (Float) -> kotlin.Unit,
        attempts: Int
    ): Result<UploadResult> {
        var retriesLeft = attempts
        var retry = false
        var state = uploadEntity(entity, checkStatus, onProgress)
        while (true) {
            if (state.isSuccess) return state
            state.exceptionOrNull()?.let { cause ->
                var shouldRetry = false
                if (retriesLeft > 0) {
                    if (cause.isNetworkError()) {
                        delay(1_000)
                        shouldRetry = true
                    } else if (cause.isHttpError(500)) {
                        delay(2_000)
                        shouldRetry = true
                    }
                }
                retry = shouldRetry
            }
            // Decremented on every failed pass, whether or not a retry follows.
            retriesLeft--
            if (!retry) return state
            state = uploadEntity(entity, checkStatus, onProgress)
        }
    }

    /**
     * Resumes from an UploadPart.Video or asks for a new upload URL and id. The server answers
     * each chunk with a Range header of the bytes it holds. Example: a 10,000,000-byte file with
     * 4,000,000 already stored and a full 4,000,000-byte read sends "bytes
     * 4000000-7999999/10000000" and expects Range "0-7999999/10000000".
     */
    suspend fun uploadVideo(
        entity: UploadFileEntity, start: () -> kotlin.Boolean, onProgress: (Float) -> kotlin.Unit
    ): Result<OkVideoUploadResult> = runCatching {
        var uploadPart =
            (entity.uploadPart as? UploadPart.Video) ?: safeApiCall { telnetorApi.getVideoUploadUrl(entity.title) }
                .getOrThrow()
                .let { UploadPart.Video(id = it.id, uploadUrl = it.uploadUrl, uploaded = 0) }

        val contentType = "application/octet-stream".toMediaType()
        // One builder is reused for all chunks. header() replaces earlier values, so each chunk
        // overwrites Content-Length, Content-Range and the body.
        val headers = Request.Builder()
        headers.header("X-Uploading-Mode", "parallel")
        // Header values must be ASCII, so the name goes percent-encoded as UTF-8 (RFC 6266 filename*).
        headers.header("Content-Disposition", "attachment; filename*=UTF-8''${Uri.encode(entity.title)}")
        headers.url(uploadPart.uploadUrl)

        val inputStream = application.contentResolver.openInputStream(entity.localUrl.toUri())
            ?: throw kotlin.Exception("File not found")
        inputStream.use { stream ->
            var read: Int
            stream.skip(uploadPart.uploaded)
            val buffer = ByteArray(appConfig.onlineConfigCurrentVersion.uploadConfig.video.chunkSize.toInt())
            onProgress(uploadPart.uploaded / entity.size.toFloat())
            chunks@ while (stream.read(buffer).also { read = it } >= 0) {
                currentCoroutineContext().ensureActive()
                val uploaded = uploadPart.uploaded
                val length = read.toLong()
                val size = entity.size
                val chunk = if (read == buffer.size) buffer else buffer.copyOf(read)
                val lastByte = uploaded + length - 1L
                val expectedRange = "0-$lastByte/$size"
                headers.header("Content-Length", length.toString())
                headers.header("Content-Range", "bytes $uploaded-$lastByte/$size")
                val body = ChunkRequestBody(contentType, chunk, start)
                headers.post(body)
                val request = headers.build()
                var response = rawOkHttpClient.newCall(request).execute()
                // Only the status and headers are read, and they stay readable after close, so each
                // response is closed at once to hand its connection back.
                response.close()
                // A successful response with the wrong Range resends the same request. The loop
                // throws after the third resend. A non-successful response leaves the loop and
                // becomes a ResponseException that uploadWithRetry can retry on 500.
                var attemptsLeft = 3
                // A chunk counts as stored only once the server reports the expected Range; otherwise it is resent
                while (response.isSuccessful) {
                    if (response.header("Range") == expectedRange) {
                        // Progress is stored after each confirmed chunk, so a later run skips
                        // exactly the confirmed bytes.
                        uploadPart = uploadPart.copy(uploaded = uploadPart.uploaded + length)
                        entity.uploadPart = uploadPart
                        updateUploadPart(entity._id, uploadPart)
                        onProgress(uploadPart.uploaded / entity.size.toFloat())
                        continue@chunks
                    }
                    response = rawOkHttpClient.newCall(request).execute()
                    response.close()
                    if (--attemptsLeft <= 0) throw kotlin.Exception("upload chunk error")
                }
                throw ResponseException(response.code, response.message)
            }
        }

        // Runs after the last chunk is confirmed. The video block's id, not the upload id, becomes
        // the result id.
        val oKVideoBlock = safeApiCall { telnetorApi.getVideoBlock(uploadPart.id) }.getOrThrow()
        OkVideoUploadResult(id = oKVideoBlock.id, response = oKVideoBlock)
    }

    /**
     * Three steps in order: create, part 1 with the whole body, then complete. A failing step
     * throws through getOrThrow, so later steps are skipped and the Result fails.
     */
    suspend fun uploadImage(body: RequestBody, type: UploadFileType): Result<FileUploadResult> =
        runCatching {
            val id = safeApiCall(::checkUploadResponseCode) { uploadFileApi.createFileUpload(type) }.getOrThrow().fileId
            safeApiCallUnit(::checkUploadResponseCode) { uploadFileApi.uploadFilePart(fileId = id, partNumber = 1, content = body) }
                .getOrThrow()
            safeApiCallUnit(::checkUploadResponseCode) { uploadFileApi.completeFileUpload(id) }.getOrThrow()
            FileUploadResult(id = id, type = MediaType.image)
        }
}
