/*
 * Reads the repository's download-stats flow and passes it through a kind-0 FilteringCollector, so
 * only the stat whose serverId equals this post's id reaches the PostStatCollector.
 */
package to.telnetor.android.domain.interactors

import callbacks.PostStatCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import to.telnetor.android.data.db.entities.PostUnit

class CollectPostSuspend(
    private val repository: PostsViewingRepository,
    private val post: PostUnit?,
    private val blogId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val flow: Flow<Any?> = repository.downloadStats.value
        // collect suspends until the upstream flow completes or this coroutine is cancelled.
        flow.collect(
            FilteringCollector(
                delegate = PostStatCollector(repository, blogId, post, 14),
                target = post,
                kind = 0,
            ),
        )
    }
}
