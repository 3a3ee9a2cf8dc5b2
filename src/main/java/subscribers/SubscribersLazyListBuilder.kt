/*
 * Fills a lazy list with one row per status or level from the current filter state, reading the
 * state each time it is invoked. Both branches give the same list to FeedHandler and to the
 * ItemListLambda that renders the rows. The lambda also receives the store.
 */
package subscribers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat.list.FeedHandler
import app.db.SubscribersStore

// Mode 0 lists the statuses, any other mode lists the levels.
class SubscribersLazyListBuilder(
    viewModel: MutableState<SubscribersFilterViewState>,
    filter: SubscribersStore,
    private val mode: Int,
) : Function1<LazyListScope, Unit> {
    private val filter: SubscribersStore = filter
    private val viewModel: State<SubscribersFilterViewState> = viewModel

    public override fun invoke(lazyListScope: LazyListScope) {
        when (mode) {
            0 -> {
                // The status is a Set, so it is copied to a list for index-based access. Row order
                // follows the set's iteration order.
                val statuses = viewModel.value.status.toList()
                // The key is null, so rows are tracked by position, and FeedHandler supplies the
                // content types.
                lazyListScope.items(
                    statuses.size,
                    null,
                    FeedHandler(statuses, 11),
                    u0.b(ItemListLambda(statuses, filter, 1), true, 802480018)
                )
            }

            else -> {
                val levels: List<LevelViewState> = viewModel.value.levels
                lazyListScope.items(
                    levels.size,
                    null,
                    FeedHandler(levels, 10),
                    u0.b(ItemListLambda(levels, filter, 0), true, 802480018)
                )
            }
        }
    }
}
