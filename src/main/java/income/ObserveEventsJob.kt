/*
 * Suspends on fetchLevels of the view model's events repository, passing the stored blog id with
 * flags true and false.
 */
package income

import app.cache.entities.BlogIdImpl
import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel

class ObserveEventsJob(
    private val viewModel: GeneralStatsEventsViewModel,
    private val eventFilter: BlogIdImpl,
) {
    suspend fun run() {
        this.viewModel.eventsRepository.fetchLevels(this.eventFilter, true, false)
    }
}
