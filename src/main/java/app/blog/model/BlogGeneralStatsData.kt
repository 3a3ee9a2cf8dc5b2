/*
 * Groups a blog's money figures as BigDecimal, keeping amounts exact, and its counts as Int.
 */
package app.blog.model

import java.math.BigDecimal

data class BlogGeneralStatsData(
    val hold: BigDecimal,
    val paidCount: Int,
    val balance: BigDecimal,
    val followersCount: Int,
    val income: BigDecimal,
    val payoutSum: BigDecimal
)
