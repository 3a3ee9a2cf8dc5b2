/*
 * Attaches the owner to the manager, then stays suspended until cancelled; cleanup runs only
 * afterwards, and only if needsCleanup is set, even when attach throws.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

class TeardownJob(
    private val state: PipManager,
    private val owner: VideoViewState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            state.attach(owner)
            awaitCancellation()
        } finally {
            if (owner.needsCleanup.value) {
                owner.cleanup()
            }
        }
    }
}
