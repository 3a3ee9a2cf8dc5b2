package to.telnetor.android.ui.audio_player

import android.util.Log
import androidx.compose.animation.core.tween
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.pelraro.toolkit.diagnostics.Diagnostics

@OptIn(ExperimentalMaterialApi::class)
class PanelSwipeableState(
    private val scope: CoroutineScope,
    val swipeableState: SwipeableState<SwipeState>
) {

    val isVisible = mutableStateOf(true)
    val offset = mutableStateOf(0f)
    /** Whether the panel may be dragged; the panel's own navigation turns it off off its root. */
    val swipeEnabled = mutableStateOf(true)

    val animationDuration = 500
    private val pollIntervalMs = 100L

    private var changeJob: Job? = null
    /**
     * The state a swipe must not settle in (set by changeStateAndSkip): the panel snaps back from
     * it and, for Hidden, is not dragged below the collapsed position.
     */
    var skipState: SwipeState? = null
        private set
    private val stateFlow = MutableStateFlow<StateChangeRequest?>(null)

    init {
        // The SwipeableState is read and driven only on the main thread.
        scope.launch(Dispatchers.Main) {
            // collectLatest cancels the wait or animation of an older request as soon as a newer
            // one arrives, so only the latest request gets applied.
            stateFlow.collectLatest { request ->
                if (request == null) return@collectLatest

                // wait until the running animation is over before applying the request
                while (swipeableState.isAnimationRunning) delay(pollIntervalMs)

                // skipState changes only for skippable requests and otherwise keeps its earlier
                // value.
                if (request.canSkipNext)
                    skipState = request.ignorableState

                if (Diagnostics.enabled) {
                    Log.println(Log.DEBUG, "[Audio]", "changeStateLocal ${request.newState}")
                }
                if (request.animated) {
                    swipeableState.animateTo(
                        targetValue = request.newState,
                        anim = tween(animationDuration)
                    )
                } else {
                    swipeableState.snapTo(request.newState)
                }
            }
        }
    }

    fun changeState(state: SwipeState, animation: Boolean) {
        // Cancelling the previous job keeps a request that has not yet been posted from
        // overwriting a newer one.
        changeJob?.cancel()
        changeJob = scope.launch {
            // Each request is a distinct object, so StateFlow delivers it even when it repeats
            // the previous request.
            stateFlow.value = StateChangeRequest(state, null, animation, false)
        }
    }

    fun changeStateAndSkip(state: SwipeState, skipState: SwipeState?) {
        changeJob?.cancel()
        changeJob = scope.launch {
            stateFlow.value = StateChangeRequest(state, skipState, true, true)
        }
    }

    private class StateChangeRequest(
        val newState: SwipeState,
        val ignorableState: SwipeState?,
        val animated: Boolean,
        val canSkipNext: Boolean = false
    )
}

/**
 * A PanelSwipeableState that survives recomposition, starting in [initialState].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberPanelSwipeableState(initialState: SwipeState): PanelSwipeableState {
    val scope = rememberCoroutineScope()
    val swipeableState = rememberSwipeableState(initialState)
    return remember(swipeableState) { PanelSwipeableState(scope, swipeableState) }
}
