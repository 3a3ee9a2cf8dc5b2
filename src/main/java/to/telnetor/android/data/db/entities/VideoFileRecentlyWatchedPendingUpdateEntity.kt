/*
 * Records a pending recently-watched update for one video file, identified by fileId.
 */
package to.telnetor.android.data.db.entities

import entity.BaseEntity
import androidx.annotation.Keep

@Keep
data class VideoFileRecentlyWatchedPendingUpdateEntity constructor(

    override var _id: Long = 0,

    var fileId: Long

) : BaseEntity() {

    override val entityType: String
        get() = "VideoFilesRecentlyWatchedPendingUpdate"
}
