/*
 * Feeds the levels view model with data for its blog. An InvalidationFlow over the posts
 * repository's database watches the "Blogs" table and is wrapped in a flow and a
 * ResponseCollector. Each emission goes to StateUpdateLambda.
 */
package app.author.coroutines

import app.channel.InvalidationFlow
import app.db.query.ResponseCollector
import app.dispatch2.TaskRunner
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsBlogLoader(private val viewModel: LevelsViewModel) {
    suspend fun load() {
        val blogId = viewModel.blogId
        val repo = viewModel.postsRepo
        val table = "Blogs"
        val dao = repo.database

        // Re-runs the query whenever the "Blogs" table changes
        val source = InvalidationFlow(
            true, dao, arrayOf(table),
            TaskRunner(repo, 10, blogId), null
        )
        val blogsFlow = flow(source)
        val ledReceiver = ResponseCollector(blogsFlow, 6)
        val stateUpdater = StateUpdateLambda(viewModel, null)
        // A newer emission cancels a state update that is still running, and load returns only
        // when this collection ends.
        ledReceiver.collectLatest(stateUpdater)
    }
}
