/*
 * Runs one subscriber search for the trimmed filter text. On success it replaces the candidate
 * subscribers in the store's filter state with the mapped results.
 */
package subscribers

import app.db.SubscribersStore
import app.events4.ServerUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import to.telnetor.android.data.network.models.UserExtendedResponse
import to.telnetor.android.domain.interactors.EntityMapper

class SubscribersSearchCoroutine(viewModel: SubscribersStore, filter: String) :
    suspend (CoroutineScope) -> Unit {
    private val filter: String = filter
    private val viewModel: SubscribersStore = viewModel

    public override suspend fun invoke(scope: CoroutineScope) {
        // mapCatching runs the update only on success. A failed search, or an exception while
        // mapping, stays in a Result that is not inspected here, so the list is left as it was.
        viewModel.searchRepository.searchSubscribers(filter.trim())
            .mapCatching { users: List<UserExtendedResponse> ->
                viewModel.filterFlow.update { state ->
                    state.copy(subscribers = users.map { response ->
                        val user = EntityMapper.toUser(response, viewModel.database)
                        // A user without a server id gets an empty id instead of being dropped
                        // from the results.
                        ServerUser(user.serverId ?: "", user.name, user.avatarUrl)
                    })
                }
            }
    }
}
