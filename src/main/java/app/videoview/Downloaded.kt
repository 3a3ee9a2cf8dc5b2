package app.videoview

import app.video.VideoFileWithUser
import to.telnetor.android.data.db.entities.DownloadFileEntity

/**
 * PreparedVideo that pairs the video entity with its download entity.
 */
public data class Downloaded(
    val videoEntity: VideoFileWithUser,
    val downloadEntity: DownloadFileEntity,
) : PreparedVideo {}
