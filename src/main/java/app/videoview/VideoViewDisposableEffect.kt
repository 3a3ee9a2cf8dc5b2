/*
 * Body of a DisposableEffect that creates the video view state for a post and registers it for the
 * lifetime of the effect. It creates the state, launches the owner's teardown job, stores the
 * state in the current registry under its video id, starts a collector that follows registry
 * changes, and publishes the state as current. The returned ViewStateDisposable receives the
 * shared registry holder, the state and both jobs.
 */
package app.videoview

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode

class VideoViewDisposableEffect(
    private val owner: VkGlobalState,
    private val navigator: VideoContext,
    private val post: PostUnit,
    private val viewMode: VkVideoViewMode,
    private val playerHolder: PipNavigationAction,
    private val recentlyWatchedAction: VkVideoRecentlyWatchedOnStartAction,
    private val config: androidx.navigation.NavHostController,
    private val scope: CoroutineScope,
    private val stateFlow: MutableState<ViewStateRegistry?>,
    private val currentState: MutableState<VideoViewState?>
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val vkVideoViewState = owner.createView(
            uiController = navigator,
            unit = post,
            videoViewMode = viewMode,
            pipActionFeature = playerHolder,
            recentlyWatchedOnStartAction = recentlyWatchedAction,
            controller = config,
            serverScoped = null as VideoContext?
        )

        // Runs in the injected scope rather than the effect scope; its Job is passed to the
        // disposable.
        val job = this.scope.launch { owner.teardownJob(vkVideoViewState) }

        // Mutable holder seeded with the registry seen now; the collector and the disposable both
        // receive this same holder.
        val cachedDownloadTrack = Ref.ObjectRef<ViewStateRegistry?>()
        val outerState = stateFlow.value
        cachedDownloadTrack.element = outerState

        val registry = outerState
        if (registry != null) {
            // A state without a video id is not registered, and an existing entry with the same id
            // is replaced.
            val videoId = vkVideoViewState.unit.vid
            if (videoId != null) {
                registry.viewStates.put(videoId, vkVideoViewState)
            }
        }

        val collectorJob = this.scope.launch { viewStateCollectCoroutine(stateFlow, cachedDownloadTrack, vkVideoViewState) }

        this.currentState.value = vkVideoViewState

        return ViewStateDisposable(cachedDownloadTrack, vkVideoViewState, collectorJob, job)
    }
}
