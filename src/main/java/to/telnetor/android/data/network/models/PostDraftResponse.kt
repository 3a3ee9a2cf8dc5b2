/*
 * Holds a post draft's content and settings: body units, optional poll, tags, title, price, flags,
 * level, teaser units and update time.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * Every field is var, so the draft can be changed in place; only data has no default.
 */
@Keep
data class PostDraftResponse(
    var data: List<PostUnitResponse>,
    var poll: PollResponse? = null,
    var tags: List<TagResponse> = listOf(),
    var title: String? = null,
    var price: BigDecimal = BigDecimal.ZERO,
    var reactionsDisabled: Boolean = false,
    var advertiserInfo: String = "",
    var subscriptionLevel: LevelResponse? = null,
    var isCommentsDenied: Boolean = false,
    var signedQuery: String = "",
    var teaser: List<PostUnitResponse> = listOf(),
    var updatedAt: Long = 0,
)
