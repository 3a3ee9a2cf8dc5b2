/*
 * Stores on the entity the time elapsed since startTime and writes that value to the download row
 * matching the entity's serverId.
 */
package app.download

import android.os.SystemClock
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.entities.DownloadFileEntity

class ElapsedTimeUpdater(private val entity: DownloadFileEntity, private val startTime: Long, private val service: DownloadService) {

    suspend operator fun invoke() {
        // startTime must come from the same elapsedRealtime clock. Example: a start of 10,000 ms
        // and a current reading of 12,500 ms give 2,500.
        entity.elapsed = SystemClock.elapsedRealtime() - startTime
        val dao = service.db.downloadFileDao()
        val serverId = entity.serverId
        val elapsed = entity.elapsed
        dao.updateElapsed(serverId, elapsed)
    }
}
