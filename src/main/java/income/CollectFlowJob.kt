/*
 * Passes each search query from the view model to its subscriber search, cancelling a running
 * search when a newer query arrives.
 */
package income

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transform
import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel

class CollectFlowJob(private val viewModel: GeneralStatsEventsViewModel) {
    suspend fun run() {
        this.viewModel.searchQuery.transform { query ->
            emit(query)
            if (query.isEmpty()) {
                return@transform
            }
            // Comes after emit, so a non-empty query holds back the next one.
            delay(500)
        }.collectLatest { query -> this.viewModel.searchSubscribers(query) }
    }
}
