/*
 * Holds a post's deferred-access settings from the network: apply time, optional level, comment
 * flag, price and target post id.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class PostDeferredAccessResponse(
    val applyTime: Long = 0,
    val subscriptionLevel: LevelResponse? = null,
    val isCommentsDenied: Boolean = false,
    val post: PostIdResponse = PostIdResponse(),
    val price: BigDecimal = BigDecimal.ZERO,
) {
    @Keep
    data class PostIdResponse(
        val id: String = ""
    )
}
