/*
 * Asks the author view model's analytics object to load the stream for the session's author id,
 * with no handling of the result.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class AuthorStatsLoader(
    private val viewModel: AuthorViewModel,
    private val session: AuthorSession
) {
    suspend fun load() {
        val analytics = viewModel.analytics
        val authorId = session.authorId
        analytics.loadStreamById(authorId)
    }
}
