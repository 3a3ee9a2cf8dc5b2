/*
 * Combines both pager flows through PendingImage and feeds each combined value to one
 * PendingPageSync. A fresh SyncState per run means the first emission reports every active visible
 * post.
 */
package app.flow2

import app.channel.ChannelFactory
import app.channel.CombinedFlow
import app.channel.Flow2
import app.post2.FeedPostViewState
import sync.SyncState

class SyncRunner(
    private val sourceA: Flow2,
    private val sourceB: Flow2,
    private val clientProvider: () -> StateStore,
    private val onChanged: (List<FeedPostViewState>) -> Unit,
) {
    suspend fun run() {
        val state = SyncState(0).apply {
            ids = emptySet()
        }
        val transform = PendingImage(3)
        val flow = CombinedFlow(sourceA, sourceB, transform)
        val onEach = PendingPageSync(clientProvider, state, onChanged)
        // The same state instance is shared across emissions, keeping ids between calls.
        ChannelFactory.collectEach(flow, onEach::invoke)
    }
}
