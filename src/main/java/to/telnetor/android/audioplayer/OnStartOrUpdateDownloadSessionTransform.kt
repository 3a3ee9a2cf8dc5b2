/*
 * Builds a fresh session state from the queue, carrying counters and downloadedBytes over from the
 * old state or starting them at zero. bytesTotal sums the queued sizes (100 and 250 give 350),
 * currentFile is the first queued entity or null if the queue is empty, and currentBytes resets to
 * 0.
 */
package to.telnetor.android.audioplayer

import downloads.DownloadSessionState

import to.telnetor.android.data.db.entities.DownloadFileEntity

internal class OnStartOrUpdateDownloadSessionTransform(
        private val queue: Map<String, DownloadFileEntity>
) : (DownloadSessionState?) -> DownloadSessionState? {

    override fun invoke(oldValue: DownloadSessionState?): DownloadSessionState? {
        return DownloadSessionState(
                succeeded = oldValue?.succeeded ?: 0,
                failed = oldValue?.failed ?: 0,
                processed = oldValue?.processed ?: 0,
                bytesTotal = queue.values.sumOf { it.size },
                currentFile = queue.values.firstOrNull(),
                downloadedBytes = oldValue?.downloadedBytes ?: 0L,
                currentBytes = 0L
        )
    }
}
