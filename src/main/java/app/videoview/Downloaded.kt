/*
 * A prepared video built from a stored video entity and its download record.
 */
package app.videoview

import app.video.VideoFileWithUserEntity
import to.telnetor.android.data.db.entities.DownloadFileEntity

public data class Downloaded(
    val videoEntity: VideoFileWithUserEntity,
    val downloadEntity: DownloadFileEntity,
) : PreparedVideo {}
