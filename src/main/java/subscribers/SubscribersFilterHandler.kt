/*
 * A single-argument callback that feeds subscriber-filter input into the view model's filter
 * store. Each branch writes the store's flows before any applyFilter call, so filtering sees the
 * updated state.
 */
package subscribers

import app.events4.ServerUser
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.income.viewmodels.subscribers.SubscribersStatsViewModel

// Mode 0 handles a changed search query, any other mode a selected subscriber.
class SubscribersFilterHandler(
    viewModel: SubscribersStatsViewModel,
    private val mode: Int
) : (Any?) -> Unit {
    @kotlin.jvm.JvmField
    val viewModel: SubscribersStatsViewModel = viewModel

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                val query = obj as String
                val store = viewModel.filterStore
                store.queryFlow.update { query }
                // Clearing the query also clears the chosen subscriber and reapplies the filter. A
                // non-blank query only updates queryFlow and does not call applyFilter here.
                if (query.isBlank()) {
                    store.filterFlow.update { it.copy(subscriberSelected = null) }
                    viewModel.applyFilter()
                }
            }

            else -> {
                val user = obj as ServerUser
                val store = viewModel.filterStore
                store.filterFlow.update { it.copy(subscriberSelected = user.id) }
                viewModel.applyFilter()
            }
        }
    }
}
