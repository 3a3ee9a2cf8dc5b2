/*
 * Holds a blog's sale, money and subscriber counters as plain integers.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class BlogMetricsResponse(
    val messagesSale: Int = 0,
    val donations: Int = 0,
    val incFollowers: Int = 0,
    val incSubscribers: Int = 0,
    val referalMoneyOut: Int = 0,
    val upSubscribers: Int = 0,
    val giftsSale: Int = 0,
    val recurrents: Int = 0,
    val decSubscribers: Int = 0,
    val totalMoney: Int = 0,
    val postsSale: Int = 0
)
