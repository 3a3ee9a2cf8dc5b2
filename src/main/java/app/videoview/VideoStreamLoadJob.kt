package app.videoview

import androidx.lifecycle.Lifecycle
import dispatchers.AppDispatchers
import flowutil.pairWith
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Holds a keep-alive handle for the video stream of [owner] according to the lifecycle state
 * and the keep strategies from [videoId], and releases it when this job ends.
 */
class VideoStreamLoadJob(
    private val state: PipManager,
    private val videoId: Flow<KeepStrategy>,
    private val owner: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = CompletableDeferred<Flow<Lifecycle.State>>()
        scope.launch(AppDispatchers.observerContext, block = LifecycleWatchJob(state, request))
        // The key includes the owner, so each owner gets its own handle.
        val scene = state.keepAliveRegistry.acquire("video_stream_$owner")
        // 900_000 ms is 15 minutes.
        scene.timeoutMillis = 900_000L
        try {
            // Suspends until LifecycleWatchJob has added its observer and completed the request.
            val awoken = request.await()
            // distinctUntilChanged keeps a repeated (state, strategy) pair from re-running the
            // mapper.
            app.channel.C_2(pairWith(awoken, videoId).distinctUntilChanged(), KeepModeMapper(scene), 2).collect()
        } finally {
            // Released on every exit, including cancellation while still awaiting the request.
            scene.release()
        }
    }
}
