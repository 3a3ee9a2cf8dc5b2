/*
 * Groups a user, a post summary, a BigDecimal amount and a creation time for one post sale.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import app.common.state.Checksum
import java.math.BigDecimal

@Keep
data class PostSaleResponse(
    val user: UserExtendedResponse,
    val post: PostStatResponse,
    val amount: BigDecimal,
    val createdAt: Long,
) {
    /**
     * Turns user, post, amount and createdAt, in that order, into their toString text and passes
     * that list to Checksum.crcOf.
     */
    fun hash(): Long {
        return Checksum.crcOf(listOf(user, post, amount, createdAt).map { it.toString() })
    }
}
