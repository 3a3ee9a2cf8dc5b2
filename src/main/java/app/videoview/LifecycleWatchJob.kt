package app.videoview

import androidx.lifecycle.Lifecycle
import app.common.state.LifecycleStateObserver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow

/**
 * Observes the lifecycle of [pip]'s lifecycle owner and hands the observer's state flow to
 * [sink]. The observer stays registered until this job is cancelled.
 */
class LifecycleWatchJob(
    private val pip: PipManager,
    private val sink: CompletableDeferred<Flow<Lifecycle.State>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycle = pip.lifecycleOwner.lifecycle
        val observer = LifecycleStateObserver(lifecycle)
        lifecycle.addObserver(observer)
        // Completed only after the observer is added, so whoever awaits the flow gets it from a
        // registered observer.
        sink.complete(observer.stateFlowWrapper)
        try {
            awaitCancellation()
        } finally {
            // Runs on cancellation too, so the observer never outlives this job.
            observer.lifecycleOwner.removeObserver(observer)
        }
    }
}
