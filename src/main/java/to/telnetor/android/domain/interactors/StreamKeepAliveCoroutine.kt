/*
 * Runs KeepCountWatcherCoroutine on each keeper count; collectLatest cancels a pending delayed
 * reset when a newer count arrives.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class StreamKeepAliveCoroutine(
    private val owner: VideoStreamKeeper
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.keeperCounterState.collectLatest(
            KeepCountWatcherCoroutine(owner)::invoke
        )
    }
}
