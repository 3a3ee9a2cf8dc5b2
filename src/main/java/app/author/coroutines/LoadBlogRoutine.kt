/*
 * Resolves the target's server id and, when one is found, collects blog updates for it into a
 * ViewModelCollector wrapping BlogUpdateHandler.
 */
package app.author.coroutines

import android.util.Log
import app.collect.ViewModelCollector
import app.cache.entities.SyncableEntity
import handlers.BlogUpdateHandler
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

internal class LoadBlogRoutine(
    private val viewModel: AuthorViewModel,
    private val target: SyncableEntity
) {
    suspend fun run() {
        val serverId = viewModel.authorInteractor.findServerId(target)
        // Without a server id nothing can be observed, so the routine logs the target and returns.
        if (serverId == null) {
            Log.e("AuthorViewModel", "server id null $target")
            return
        }
        viewModel.postsRepository.observeBlogByServerId(serverId)
            .collect(ViewModelCollector(BlogUpdateHandler(29, viewModel), 5, viewModel))
    }
}
