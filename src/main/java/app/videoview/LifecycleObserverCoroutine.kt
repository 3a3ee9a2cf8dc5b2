/*
 * Ties player state handling to the lifecycle of the manager's owner. It registers a lifecycle
 * state observer, removes it when this coroutine's job completes, and combines the observer's
 * state, the controller's playback state and the manager's PiP flag. Each combined pair goes to a
 * PlayerStateCollector until cancellation.
 */
package app.videoview

import app.collectors.PlayerStateCollector
import app.common.state.LifecycleStateObserver
import app.handlers.ObserverCleanup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.job

class LifecycleObserverCoroutine(
    private val manager: VkGlobalState,
    private val controller: VideoPlayerController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val manager = manager
        val lifecycleWrapper = manager.lifecycleOwner.lifecycle
        val lifecycle = lifecycleWrapper
        val stateObserver = LifecycleStateObserver(lifecycle)
        lifecycle.addObserver(stateObserver)

        // Cleanup is bound to job completion, so the observer is detached on cancellation as well
        // as on failure.
        scope.coroutineContext.job.invokeOnCompletion(ObserverCleanup(stateObserver))

        val controller = controller

        // The PiP value is dropped from the pair, but its emissions still trigger a new pair, so
        // the collector re-runs when PiP mode changes.
        combine(
            stateObserver.stateFlowWrapper,
            controller.playbackStateFlow(),
            manager.inPipFlow,
        ) { b, v, _ ->
            b to v
        }.collect(PlayerStateCollector(manager, controller))
    }
}
