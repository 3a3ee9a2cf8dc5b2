/*
 * Has the same fields as PostUnitPositionEntity but reports its own entity type.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import model.EntityInstance
import app.media2.PostUnitType

@Keep
data class PostUnitPositionSendEntity(
    override var _id: Long = 0,
    override var serverId: String? = null,
    var position: Long = 0,
    var postUnitType: PostUnitType? = null,
) : EntityInstance() {

    /**
     * This tag is the only difference from PostUnitPositionEntity, since the fields match one for
     * one.
     */
    override val entityType: String
        get() = "PostUnitPositionSend"
}
