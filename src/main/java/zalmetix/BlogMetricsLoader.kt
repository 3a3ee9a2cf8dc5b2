/*
 * Loads blog metrics for the selected period and writes them into the stats state as display
 * strings. When the period's bounds are unset, they fall back to their initial values, and a
 * failed fetch leaves the state untouched. The update is retried with compareAndSet, so changes
 * made to other fields at the same time are not overwritten.
 */
package zalmetix

import app.format.MoneyFormatUtils
import to.telnetor.android.ui.income.viewmodels.GeneralStatsDataViewModel

class BlogMetricsLoader(private val viewModel: GeneralStatsDataViewModel) {

    suspend fun load() {
        val stateFlow = viewModel.statsState
        val repo = viewModel.dataSource

        // The period is kept in milliseconds, the request takes seconds
        val fromSeconds = (stateFlow.value.periodFilter.from ?: stateFlow.value.periodFilter.initialFrom) / 1000L
        // Integer division drops the sub-second part, so 90500 ms becomes 90 s.
        val toSeconds = (stateFlow.value.periodFilter.to ?: stateFlow.value.periodFilter.initialTo) / 1000L

        val result = repo.fetchMetrics(fromSeconds, toSeconds)
        if (result.isFailure) return

        val apiData = result.getOrThrow()

        // Each attempt rebuilds the copy from the latest value, so a change made between the read
        // and compareAndSet causes a retry instead of being lost.
        while (true) {
            val old = stateFlow.value
            // Counts go through formatCount, and only the period's total money uses the money
            // format with a ruble sign.
            val muted = old.copy(
                messagesSale = viewModel.formatCount(apiData.messagesSale),
                donations = viewModel.formatCount(apiData.donations),
                incFollowers = viewModel.formatCount(apiData.incFollowers),
                incSubscribers = viewModel.formatCount(apiData.incSubscribers),
                referralMoneyOut = viewModel.formatCount(apiData.referalMoneyOut),
                upSubscribers = viewModel.formatCount(apiData.upSubscribers),
                giftsSale = viewModel.formatCount(apiData.giftsSale),
                recurrents = viewModel.formatCount(apiData.recurrents),
                decSubscribers = viewModel.formatCount(apiData.decSubscribers),
                totalMoney = MoneyFormatUtils.amountFormat.format(apiData.totalMoney) + " ₽",
                postsSale = viewModel.formatCount(apiData.postsSale)
            )

            if (stateFlow.compareAndSet(old, muted)) break
        }
    }
}
