package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import model.EntityInstance
import app.media2.MediaType2

/**
 * Only _id has a default, so the other three values must be given.
 */
@Keep
data class PostUnitPositionSendEntity(
    override var _id: Long = 0,
    override var serverId: String? = null,
    var position: Long = 0,
    var postUnitType: MediaType2? = null,
) : EntityInstance() {

    override val entityType: String
        get() = "PostUnitPositionSend"
}
