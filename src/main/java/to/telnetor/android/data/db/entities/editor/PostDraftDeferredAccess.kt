package to.telnetor.android.data.db.entities.editor

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Поля для отложенного доступа при создании черновика поста
 */

@Keep
class PostDraftDeferredAccess {
    var isCommentsDenied: Boolean = false
    var subscriptionLevelId: Long? = null
    /**
     * Defaults to zero rather than null, so callers never null-check it.
     */
    var price: BigDecimal = BigDecimal.ZERO
    var applyTime: Long = 0
}
