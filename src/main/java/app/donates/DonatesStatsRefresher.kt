package app.donates

import concurrency.AppSchedulers
import app.paging.MultiPagingSource
import app.ui.helpers.AppHelpers
import contacts.ui.Mapper
import kotlinx.coroutines.launch
import to.telnetor.android.ui.income.viewmodels.donates.DonatesStatsViewModel

/**
 * kind 0 applies the current filter and reloads the stats,
 * any other kind creates the paging source of the donates.
 */
class DonatesStatsRefresher(
    private val model: DonatesStatsViewModel,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            model.statsController.apply {
                // Set before the launch so flush sees the current filter.
                filter = model.filter
                // flush runs on the background scheduler; invoke returns without waiting.
                scope.launch(AppSchedulers.background) { flush() }
            }
            Unit
        }
        else -> MultiPagingSource(model.donatesRepository, Mapper(3), AppHelpers.config())
    }
}
