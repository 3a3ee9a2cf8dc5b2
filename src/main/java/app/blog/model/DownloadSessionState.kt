/*
 * Immutable snapshot of a download session's counters, remaining size, current file and bytes
 * saved.
 */
package app.blog.model

import to.telnetor.android.data.db.entities.DownloadFileEntity

data class DownloadSessionState(
    val successCount: Int,
    val errorCount: Int,
    val completeCount: Int,
    val remainingSize: Long,
    val currentItem: DownloadFileEntity?,
    val currentItemBytesSaved: Long,
    val totalBytesSaved: Long,
)
