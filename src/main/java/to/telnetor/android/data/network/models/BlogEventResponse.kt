/*
 * Describes one blog event with its time, type, amount and optional user, level, promo, post and
 * target, and hash derives a CRC from those fields.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import app.common.state.Checksum.crcOf
import java.math.BigDecimal

@Keep
data class BlogEventResponse(
    val createdAt: Long,
    val eventType: String,
    val amount: BigDecimal,
    val period: Int? = null,
    val user: UserExtendedResponse? = null,
    val levelId: Long? = null,
    val promo: PromoEventResponse? = null,
    val post: PostStatResponse? = null,
    val targetId: Long? = null,
    val payoutSystem: String? = null,
    val destination: String? = null,
) {
    // CRC over the event's identifying fields; payoutSystem and destination are not included
    fun hash(): Long {
        // A null property becomes the text "null", so each field still fills its slot in a fixed
        // order; nested objects contribute whatever their toString returns.
        val params = listOf(
            createdAt.toString(),
            eventType,
            amount.toString(),
            period.toString(),
            user.toString(),
            levelId.toString(),
            promo.toString(),
            post.toString(),
            targetId.toString(),
        )
        return crcOf(params)
    }
}
