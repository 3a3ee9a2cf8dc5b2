/*
 * Cancels and waits for any previous job before refreshing the feed with the force flag; a null
 * job goes straight to the refresh.
 */
package app.videoview

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

internal class StartAndNotifyAction(
    private val job: Job?,
    private val viewModel: FeedHandler,
    private val force: Boolean,
) {
    suspend fun run() {
        job?.cancelAndJoin()
        FeedHandler.refresh(viewModel, force)
    }
}
