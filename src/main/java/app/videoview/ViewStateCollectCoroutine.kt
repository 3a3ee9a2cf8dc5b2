/*
 * Follows the registry held in Compose state; collectLatest cancels a running ViewStateCacheJob
 * whenever a different registry value arrives.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest

suspend fun viewStateCollectCoroutine(
    stateHolderState: MutableState<ViewStateRegistry?>,
    trackedState: Ref.ObjectRef<ViewStateRegistry?>,
    viewState: VideoViewState
) {
    snapshotFlow { stateHolderState.value }.collectLatest(ViewStateCacheJob(trackedState, viewState))
}
