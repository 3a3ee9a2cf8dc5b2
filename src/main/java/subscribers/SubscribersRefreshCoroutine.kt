/*
 * A suspending task that collects a transformed view of the store's query flow with collectLatest,
 * giving each value to QueryCollector and cancelling any unfinished handling.
 */
package subscribers

import app.db.SubscribersStore
import app.flow.TransformingFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SubscribersRefreshCoroutine(viewModel: SubscribersStore) : suspend (CoroutineScope) -> Unit {
    private val viewModel: SubscribersStore = viewModel

    public override suspend fun invoke(scope: CoroutineScope) {
        TransformingFlow(viewModel.queryFlow, 9).collectLatest(QueryCollector(viewModel, null))
    }
}
