/*
 * Suspends on updateBlogSettings of the view model's events feed, passing the stored blog id and
 * an empty map.
 */
package income

import app.cache.entities.BlogIdImpl
import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel

class LoadEventsJob(
    private val viewModel: GeneralStatsEventsViewModel,
    private val eventFilter: BlogIdImpl,
) {
    suspend fun run() {
        this.viewModel.eventsFeed.updateBlogSettings(this.eventFilter, emptyMap())
    }
}
