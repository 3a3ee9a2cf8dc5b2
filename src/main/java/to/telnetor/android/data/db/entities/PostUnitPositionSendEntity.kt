package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import model.EntityInstance
import app.blog.model.MediaType2

/**
 * Only _id has a default, so the other three values must be given.
 */
@Keep
data class PostUnitPositionSendEntity(
    override var _id: Long = 0,
    override var serverId: String?,
    var position: Long,
    var postUnitType: MediaType2?,
) : EntityInstance() {

    override val entityType: String
        get() = "PostUnitPositionSend"
}
