/*
 * Keeps every statistic already formatted as a String, together with the PeriodFilter describing
 * the period they cover, so the view receives one immutable value.
 */
package app.events4

data class GeneralStatsDataViewState(
    val hold: String,
    val paidCount: String,
    val balance: String,
    val followersCount: String,
    val income: String,
    val payoutSum: String,
    val messagesSale: String,
    val donations: String,
    val incFollowers: String,
    val incSubscribers: String,
    val referralMoneyOut: String,
    val upSubscribers: String,
    val giftsSale: String,
    val recurrents: String,
    val decSubscribers: String,
    val totalMoney: String,
    val postsSale: String,
    val periodFilter: PeriodFilter
)
