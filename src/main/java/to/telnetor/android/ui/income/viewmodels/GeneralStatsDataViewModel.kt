/*
 * Keeps the general income statistics screen state: a StateFlow of formatted values plus the
 * selected period. The period starts as the last month up to the end of today, in the device's
 * zone offset. Creation starts the collector and loader coroutines and a metrics load. Period
 * intents arriving through onEvent change the period and load the metrics again.
 */
package to.telnetor.android.ui.income.viewmodels

import androidx.lifecycle.viewModelScope
import app.blog.stats.BlogStatsRepository
import app.common.state.DeviceZoneOffset
import app.events4.GeneralStatsDataViewState
import app.events4.PeriodFilter
import app.format.MoneyFormatUtils
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import dimens.EventHandler
import java.time.LocalDate
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import zalmetix.BlogMetricsLoader
import zalmetix.GeneralStatsCollector
import zalmetix.IncomeEvent
import zalmetix.GeneralStatsLoader
import zalmetix.ResetPeriod
import zalmetix.SelectPeriod
import to.telnetor.android.ui.BaseViewModel

class GeneralStatsDataViewModel() : BaseViewModel(), EventHandler<Any> {
    internal val dataSource: BlogStatsRepository = BlogStatsRepository()

    internal val blogState = AppHelpers.getAuthSession()

    /**
     * Passes the Int unchanged to the shared amountFormat; no scaling happens in this method.
     */
    fun formatRevenue(revenue: Int): String {
        return MoneyFormatUtils.amountFormat.format(revenue)
    }

    /** A count as the screen shows it, grouped like the money amounts ("1 234"). */
    fun formatCount(count: Int): String = MoneyFormatUtils.amountFormat.format(count)

    override fun onEvent(event: Any) {
        // The cast is unchecked, so an event that is not an IncomeEvent throws
        // ClassCastException.
        val ev = event as IncomeEvent
        handleEvent(ev)
    }

    /**
     * Starts with seventeen empty strings. The default period runs from midnight of the same day
     * one month back to the last instant of today; toEpochMilli cuts the end to .999 of its last
     * second. A day that the earlier month lacks is clamped, so the 31st maps to that month's last
     * day.
     */
    val statsState =
        MutableStateFlow<GeneralStatsDataViewState>(
            GeneralStatsDataViewState(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                DeviceZoneOffset.offset.let { zone ->
                    PeriodFilter(
                        LocalDate.now().minusMonths(1).atTime(LocalTime.MIN)
                            .toInstant(zone).toEpochMilli(),
                        LocalDate.now().atTime(LocalTime.MAX)
                            .toInstant(zone).toEpochMilli(),
                    )
                },
            ),
        )

    val statsFlow =
        statsState.asStateFlow()

    /**
     * Runs after statsState is set, because properties and init blocks run in source order; the
     * three coroutines start independently and none is kept for cancelling.
     */
    init {
        LocalDate.now().minus(1, ChronoUnit.MONTHS)

        viewModelScope.launch(AppSchedulers.mainDispatcher) { GeneralStatsCollector(this@GeneralStatsDataViewModel).run() }

        viewModelScope.launch(AppSchedulers.mainDispatcher) { GeneralStatsLoader(this@GeneralStatsDataViewModel).load() }

        loadStats()
    }

    /**
     * Each call launches a new BlogMetricsLoader without cancelling an earlier one, so several
     * loads can overlap when periods change quickly.
     */
    private fun loadStats() {
        viewModelScope.launch(AppSchedulers.mainDispatcher) { BlogMetricsLoader(this@GeneralStatsDataViewModel).load() }
    }

    private fun handleEvent(event: IncomeEvent) {
        when (event) {
            is SelectPeriod -> {
                // Only from and to change here; the other periodFilter fields and all the strings
                // are copied over as they were.
                statsState.update { oldState ->
                    oldState.copy(
                        periodFilter =
                            oldState.periodFilter.copy(
                                from = event.from,
                                to = event.to,
                            ),
                    )
                }

                loadStats()
            }

            ResetPeriod -> {
                // Recomputes the default range from the current date, so a reset made on a later
                // day gives a later range than the initial one.
                statsState.update { oldState ->
                    oldState.copy(
                        periodFilter =
                            oldState.periodFilter.copy(
                                from = LocalDate.now().minusMonths(1).atTime(LocalTime.MIN)
                                    .toInstant(DeviceZoneOffset.offset).toEpochMilli(),
                                to = LocalDate.now().atTime(LocalTime.MAX)
                                    .toInstant(DeviceZoneOffset.offset).toEpochMilli(),
                            ),
                    )
                }

                loadStats()
            }
        }
    }
}
