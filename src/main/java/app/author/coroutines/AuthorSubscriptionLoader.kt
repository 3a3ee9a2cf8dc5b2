/*
 * Builds a VideoStreamIdImpl from null and the session's author id, then passes it to
 * sendOverWebSocket on the author view model's analytics object.
 */
package app.author.coroutines

import app.cache.entities.VideoStreamIdImpl
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class AuthorSubscriptionLoader(
    private val viewModel: AuthorViewModel,
    private val session: AuthorSession
) {
    suspend fun load() {
        val analytics = viewModel.analytics
        val id = VideoStreamIdImpl(null, session.authorId)
        analytics.sendOverWebSocket(id)
    }
}
