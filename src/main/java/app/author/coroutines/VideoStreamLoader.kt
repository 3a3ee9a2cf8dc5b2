/*
 * Checks, only when asked, whether the blog's stored video stream is ready, and runs a readiness
 * action in the view model. After awaitIdle on the job tracker returns, it reads the stream. A
 * valid, playable stream runs the ready action at once. A valid but unplayable stream waits for
 * the first matching update and runs the became-ready action only if that update and a fresh read
 * are both valid and playable.
 */
package app.author.coroutines

import app.jobs.awaitIdle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import to.telnetor.android.data.db.entities.VideoStreamHelper
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class VideoStreamLoader(
    private val viewModel: AuthorViewModel,
    private val args: BlogHolder,
) {
    suspend fun load(shouldLoad: Boolean) {
        with(args) {
            id.let { id ->
                with(viewModel) {
                    with(analytics.db) {
                        if (shouldLoad) {
                            awaitIdle(jobTracker)
                            val dbStream = videoStreamDao().getById(id)
                            // A missing or invalid stored stream ends the load without running
                            // either action.
                            if (dbStream?.let { VideoStreamHelper.isValid(it) } == true) {
                                if (VideoStreamHelper.isPlayable(dbStream)) {
                                    coroutineScope(StreamReadyAction(viewModel, null))
                                } else {
                                    // Wait for the stored stream to change, then check it again once idle.
                                    videoStreamDao().observeById(id).first(StreamUpdateFilter(2, null))?.let { newStream ->
                                        if (VideoStreamHelper.isValid(newStream) && VideoStreamHelper.isPlayable(newStream)) {
                                            // Reading again after the tracker is idle confirms the
                                            // stream's state before acting.
                                            awaitIdle(jobTracker)
                                            videoStreamDao().getById(id)?.let { updatedStream ->
                                                if (VideoStreamHelper.isValid(updatedStream) && VideoStreamHelper.isPlayable(updatedStream)) {
                                                    coroutineScope(StreamBecameReadyAction(viewModel, null))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
