/*
 * Decides, inside one database call, whether the download row for a server id is reused or
 * replaced, and returns the row to start downloading, or null when nothing needs to start. A row
 * with the same video quality is reused unless it has finished and either force is set or its file
 * is gone. A reusable row that is finished or running yields null, and one in any other state is
 * set back to IN_PROGRESS. In all other cases the old file and row are removed and a new
 * IN_PROGRESS row is saved.
 */
package app.download

import to.telnetor.android.data.db.entities.DownloadState
import app.ui.helpers.AppHelpers
import java.io.File
import java.util.concurrent.Callable
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality
import to.telnetor.android.data.db.entities.PostUnit

class DownloadEntityCallable(private val repository: DownloadController, private val key: String, private val quality: OkVideoDownloadQuality?, private val force: Boolean, private val unit: PostUnit, private val url: String) : Callable<DownloadFileEntity?> {
    override fun call(): DownloadFileEntity? {
        val progress = this@DownloadEntityCallable.repository.database
        val dao = progress.downloadFileDao()

        var existing = dao.findByServerId(key)
        val qualityOption = if (existing != null) AppHelpers.parseVideoQuality(existing) else null

        if (existing != null && qualityOption == this@DownloadEntityCallable.quality &&
            (existing!!.state !== DownloadState.SUCCESS || (!this@DownloadEntityCallable.force && existing.isExists()))
        ) {
            // SUCCESS reaches this point only with force off and the file present, so both states
            // mean there is nothing to start.
            if (existing.state === DownloadState.SUCCESS || existing.state === DownloadState.IN_PROGRESS) {
                return null
            } else {
                existing.state = DownloadState.IN_PROGRESS
                existing.downloadOrd = DownloadController.getMaxDownloadOrder(progress)
                dao.saveRow(existing)
            }

            return existing
        }

        // The old row is always deleted, but its file is deleted only when the row is not
        // IN_PROGRESS and isExists() holds.
        if (existing != null) {
            val stateVal = existing.state
            if (stateVal !== DownloadState.IN_PROGRESS && existing.isExists()) {
                val pathVal = existing.path
                if (pathVal != null) {
                    val f = File(pathVal)
                    f.exists()
                    DownloadController.deleteFile(f)
                }
            }

            dao.deleteById(existing._id)
        }

        val activeState = if (existing == null) null else existing.state
        // A row reaching this point IN_PROGRESS had a different quality, so the replacement keeps
        // the old order value; every other case takes getMaxDownloadOrder.
        var ordValue =
            if (activeState === DownloadState.IN_PROGRESS) {
                val prevQuality = AppHelpers.parseVideoQuality(existing!!)

                if (prevQuality !== quality) {
                    existing.downloadOrd
                } else {
                    null
                }
            } else {
                null
            }

        if (ordValue == null) {
            ordValue =
                DownloadController.getMaxDownloadOrder(progress)
        }

        val unitInfo = this@DownloadEntityCallable.unit
        val unitType = unitInfo.type
        val unitTitle = unitInfo.title
        // A missing title becomes an empty string and a missing size becomes 0.
        val dbLog = unitTitle ?: ""

        existing =
            DownloadFileEntity(
                0L,
                key,
                this@DownloadEntityCallable.url,
                null,
                dbLog,
                null,
                null,
                null,
                this@DownloadEntityCallable.unit.size ?: 0L,
                unitType,
                DownloadState.IN_PROGRESS,
                ordValue.toInt(),
                0,
                null,
            )

        existing.option = quality?.name

        dao.saveRow(existing)

        return existing
    }
}
