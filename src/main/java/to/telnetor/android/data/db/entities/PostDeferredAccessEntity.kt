/*
 * Stores a post's deferred access settings: when they apply, whether comments are denied, an
 * optional subscription level, and a price that defaults to zero.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import entity.BaseEntity
import java.math.BigDecimal

@Keep
class PostDeferredAccessEntity : BaseEntity() {
    var applyTime: Long = 0
    var isCommentsDenied: Boolean = false
    var postId: Long = 0
    var subscriptionLevelId: Long? = null
    var price: BigDecimal = BigDecimal.ZERO

    override val entityType: String
        get() = "PostGarraLix"
}
