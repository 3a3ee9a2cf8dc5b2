/*
 * Searches subscribers by trimmed text, saves each found user to the view model's database, and
 * puts them in the stats state's subscriber list.
 */
package income

import app.events4.ServerUser
import kotlinx.coroutines.flow.update
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.ui.income.viewmodels.events.GeneralStatsEventsViewModel
import kotlin.text.trim

class SearchSubscribersJob(private val viewModel: GeneralStatsEventsViewModel, private val searchText: String) {
    suspend fun run() {
        // On a failed search mapCatching skips its block, leaving the stats state unchanged.
        val result = this.viewModel.eventsSource.searchSubscribers(this.searchText.trim())
        // Errors while saving or publishing the found users are swallowed
        result.mapCatching { users ->
            this.viewModel.statsState.update { old ->
                val subscribers = mutableListOf<ServerUser>()
                for (userExtended in users) {
                    val user = EntityMapper.saveExtendedUser(userExtended, this.viewModel.database)
                    subscribers.add(ServerUser(user.serverId ?: "", user.name, user.avatarUrl))
                }
                // Replaces the old list outright, so an empty result clears it.
                old.copy(subscribers = subscribers)
            }
        }
    }
}
