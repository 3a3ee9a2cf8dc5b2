/*
 * Runs as a suspend block. It turns the loader into a snapshot flow through LoaderSnapshot and
 * passes every emitted value to a ScrollThresholdListener, which holds the threshold, the
 * visibility state, the post and the load callback. Collecting a snapshotFlow does not finish by
 * itself, so this block runs until the coroutine that started it is cancelled.
 */
package app.post2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.loading.LoaderSnapshot
import app.screens.ProfileValueSupplier
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope

class PostPrefetchContinuation(
    private val loader: ProfileValueSupplier,
    private val scrollThreshold: Float,
    private val visibleState: MutableState<Boolean?>,
    private val viewState: FeedPostViewState,
    private val onLoad: (Any) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(
            LoaderSnapshot(
                loader,
                8
            )
        ).collect(
            ScrollThresholdListener(
                scrollThreshold,
                visibleState,
                viewState,
                onLoad
            )
        )
    }
}
