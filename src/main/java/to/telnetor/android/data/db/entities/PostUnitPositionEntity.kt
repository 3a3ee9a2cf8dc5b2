/*
 * Holds a post unit's position and unit type as an entity with a local id and an optional server
 * id.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import model.EntityInstance
import app.media2.PostUnitType

@Keep
data class PostUnitPositionEntity(
    override var _id: Long = 0,
    override var serverId: String? = null,
    var position: Long = 0,
    var postUnitType: PostUnitType? = null,
) : EntityInstance() {

    /**
     * Returns a fixed entity tag, which differs from PostUnitPositionSendEntity's tag.
     */
    override val entityType: String
        get() = "PostUnitPosition"
}
