/*
 * Suspends on loadBlog of the view model's events interactor, passing the stored blog id with the
 * flag true.
 */
package income

import app.cache.entities.BlogIdImpl
import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel

class ObserveStatsJob(
    private val viewModel: GeneralStatsEventsViewModel,
    private val eventFilter: BlogIdImpl,
) {
    suspend fun run() {
        this.viewModel.eventsInteractor.loadBlog(this.eventFilter, true)
    }
}
