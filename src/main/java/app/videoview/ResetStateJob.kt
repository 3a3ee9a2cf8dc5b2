/*
 * Collects the owner's stream sources and restarts ReleaseStateJob for each new one; when
 * collection stops, the finally block marks the owner inactive.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ResetStateJob(private val owner: VideoViewState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val owner = owner
        val active = owner.isActive
        try {
            owner.streamSources.collectLatest(ReleaseStateJob(owner))
        } finally {
            active.value = false
            owner.updateActive(false)
        }
    }
}
