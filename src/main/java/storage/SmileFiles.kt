package storage

import app.ui.helpers.AppHelpers
import java.io.File
import app.download.DownloadException
import app.download.InsufficientSpace
import app.download.StorageLimitedAccess

/**
 * Where the downloaded smile images are kept: one file per smile server id in the app's cache
 * ("smiles" under cacheDir, beside the "temp_files" the downloads go through, so the finished file
 * is moved within one volume). The old folder under filesDir is removed by SmilesCacheDeleteWork.
 */
object SmileFiles {

    private val dir: File
        get() = File(AppHelpers.getContext().cacheDir, "smiles")

    /** The image file of the smile with this server id. */
    fun fileFor(serverId: String): File = File(dir, "$serverId.png")

    /**
     * Makes sure the folder of [file] exists and has at least [size] bytes free: a failure with
     * StorageLimitedAccess when the folder cannot be made, InsufficientSpace when space is short.
     */
    fun checkSpace(file: File, size: Long): Result<File> = runCatching {
        val folder = file.parentFile ?: throw DownloadException(StorageLimitedAccess)
        if (!folder.exists() && !folder.mkdirs()) {
            throw DownloadException(StorageLimitedAccess)
        }
        if (folder.usableSpace < size) {
            throw DownloadException(InsufficientSpace)
        }
        file
    }
}
