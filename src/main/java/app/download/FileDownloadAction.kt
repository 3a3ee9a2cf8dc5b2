/*
 * A function object that fetches url with GET into localFile by way of tempFile. It adds a Bearer
 * token when one is available, and it forwards each progress update to both the TaskRunner and the
 * DownloadService notification for the entity. It returns localFile.
 */
package app.download

import net.jalvovia.HttpConnection
import net.jalvovia.HttpMethod
import app.player.TaskRunner
import app.ui.helpers.AppHelpers
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.entities.DownloadFileEntity
import java.io.File

internal class FileDownloadAction(
    private val localFile: File,
    private val tempFile: File,
    private val listener: TaskRunner,
    private val url: String,
    private val downloadService: DownloadService,
    private val entity: DownloadFileEntity,
) : () -> File? {

    override fun invoke(): File? {

        val url = url
        val file = localFile
        val tempFile = tempFile
        val downloadService = downloadService
        val file1 = entity

        // The token is read on each invoke, so the current one is used; without one the request
        // has no Authorization header.
        val token = AppHelpers.getOrInitSwitchableLogic().accessToken()
        val connection = HttpConnection(url).also {
            it.setMethod(HttpMethod.GET)
            if (token != null) {
                val authKey = "Authorization"
                val authValue = "Bearer $token"
                it.urlConnection.addRequestProperty(authKey, authValue)
            }
            it.requestBody = null
        }

        // retryIfExists is false and the body is null, so this is a plain GET.
        connection.download(
            file = file,
            tempFile = tempFile,
            retryIfExists = false,
            taskListener = { downloaded, total ->
                listener.onProgress(downloaded, total)
                downloadService.notifyDownloadProgress(file1, downloaded, total)
            }
        )

        // Returns the target file passed in, not the temp file.
        return file
    }
}
