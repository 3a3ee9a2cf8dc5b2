/*
 * Runs an author screen's background work inside the given scope. Construction registers a
 * completion handler on the scope's job. It starts a collector on the default dispatcher that
 * follows the author's stream id from the database and opens an analytics channel for each id. It
 * also starts an AuthorLoadCoroutine on the main dispatcher, and both coroutines are children of
 * the same scope.
 */
package app.author.coroutines

import app.db.query.ResponseCollector
import app.download.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class AuthorSession(
    val viewModel: AuthorViewModel,
    val authorId: Long,
    val coroutineScope: CoroutineScope
) {
    init {
        val lifecycle = coroutineScope.coroutineContext.job

        val actionHandler = ActionHandler(this)
        // ActionHandler runs when the scope's job completes, whether that happens normally or by
        // cancellation.
        lifecycle.invokeOnCompletion(actionHandler)

        coroutineScope.launch(AppSchedulers.defaultDispatcher) {

            val analytics = viewModel.analytics
            val authorId = this@AuthorSession.authorId
            val streamDao = analytics.db.streamDao()
            val flow = streamDao.flowOfAuthor(authorId)

            val collector = ResponseCollector(flow, 5)
            // Equal consecutive ids are dropped, so an unchanged id keeps its open channel instead
            // of having it torn down and reopened.
            val distinct = collector.distinctUntilChanged()

            // A new id cancels the block for the previous one: for ids A then B, A's collect is
            // cancelled, its finally cancels A's channel scope, and then B's channel opens.
            distinct.collectLatest { stream: String? ->
                if (stream == null) return@collectLatest
                val analytics2 = viewModel.analytics
                val name = AppHelpers.concatLong("author_screen_video_stream_", authorId)
                val channel = analytics2.createChannel(stream, name, currentCoroutineContext().job)
                try {
                    val onEach = StreamEventCollector(this@AuthorSession)
                    channel.flow.collect(onEach)
                } finally {
                    // The channel lives only as long as this stream id is current
                    val scope = channel.coroutineScope
                    scope.cancel()
                }
            }
        }

        val dispatcher2 = AppSchedulers.mainDispatcher
        coroutineScope.launch(dispatcher2) { AuthorLoadCoroutine(viewModel, this@AuthorSession)() }
    }
}
