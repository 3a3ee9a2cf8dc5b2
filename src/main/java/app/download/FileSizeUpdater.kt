/*
 * Loads the download row by id, sets its size, writes it back and returns it, or returns null when
 * no row has that id.
 */
package app.download

import java.util.concurrent.Callable
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.entities.DownloadFileEntity

internal class FileSizeUpdater(
    private val service: DownloadService,
    private val entityId: Long,
    private val size: Long,
) : Callable<DownloadFileEntity?> {

    override fun call(): DownloadFileEntity? {
        val file = service.db.downloadDao().findById(entityId)
        return if (file != null) {
            file.size = size
            service.db.downloadDao().update(file)
            file
        } else file
    }
}
