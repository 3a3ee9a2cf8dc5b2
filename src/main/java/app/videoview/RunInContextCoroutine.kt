/*
 * Collects the owner's paused-state flow with collectLatest, so every new value cancels the
 * RunInSessionJob still handling the previous one.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class RunInContextCoroutine(
    val owner: PreparingStage,
    val source: VkGlobalState,
) {
    suspend fun run(scope: CoroutineScope) {
        val pausedState = owner.isPausedState
        val runInSessionJob = RunInSessionJob(source, owner, scope)
        pausedState.collectLatest(runInSessionJob)
    }
}
