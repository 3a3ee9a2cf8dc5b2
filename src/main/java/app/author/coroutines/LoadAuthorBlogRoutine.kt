/*
 * Waits for the job tracker and then the initial load, then observes the value found by the loaded
 * name.
 */
package app.author.coroutines

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import sync.awaitReady
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

public class LoadAuthorBlogRoutine(
    private val viewModel: AuthorViewModel
) {
    suspend fun run() {
        awaitReady(viewModel.jobTracker)
        val name = viewModel.initialLoad.await()
        if (name != null) {
            // Repeated values are dropped, so ObserveBlogRoutine restarts, cancelling its previous
            // run, only when the value changes.
            viewModel.authorInteractor.database
                .blogDao().findFeedByServerId(name).distinctUntilChanged()
                .collectLatest(ObserveBlogRoutine(viewModel)::run)
        }
    }
}
