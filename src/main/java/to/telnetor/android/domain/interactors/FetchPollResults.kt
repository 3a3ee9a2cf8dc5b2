/*
 * Requests the current user from the API using the given user's server id.
 */
package to.telnetor.android.domain.interactors

import app.cache.entities.User

internal class FetchPollResults(private val request: User) {

    suspend operator fun invoke(state: VideoCacheRepository) =
        state.telnetorApi.getCurrentUser(request.serverId!!)
}
