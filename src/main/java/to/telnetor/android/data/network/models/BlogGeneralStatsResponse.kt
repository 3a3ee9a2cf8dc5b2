/*
 * Carries a blog's money and audience totals, with amounts in BigDecimal for exact decimals and
 * counts in Int, all defaulting to zero.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class BlogGeneralStatsResponse(
    val hold: BigDecimal = BigDecimal.ZERO,
    val paidCount: Int = 0,
    val balance: BigDecimal = BigDecimal.ZERO,
    val followersCount: Int = 0,
    val income: BigDecimal = BigDecimal.ZERO,
    val payoutSum: BigDecimal = BigDecimal.ZERO
)
