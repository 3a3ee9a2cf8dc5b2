/*
 * Moves a swipeable sheet between SheetState values through a single pending TransitionRequest
 * slot. animateBetween and animateBetween2 cancel the previous posting job and place a request
 * only when the slot is empty. A collector started in init waits 500 ms, animates, and clears the
 * slot when its job ends, so later requests are dropped until then.
 */
package app.player3

import androidx.compose.animation.core.tween
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import concurrency.AppSchedulers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class SwipeController(
    val scope: CoroutineScope,
    val swipeableState: SwipeableState<SheetState>,
) {
    val animationDurationMs = 500
    val velocityThreshold = 100L

    val readyDeferred = MutableStateFlow<TransitionRequest?>(null)

    var activeJob: Job? = null
    var activeState: SheetState? = null

    val visibleState = mutableStateOf(true)
    val animatedOffset = mutableFloatStateOf(0f)

    init {
        scope.launch(AppSchedulers.ioDispatcher) {
            readyDeferred.collectLatest { request ->
                request ?: return@collectLatest

                val js = launch {
                    delay(500)
                    // When isFirst is set, the target is other if one is given, else state. For
                    // example, animateBetween2(A, B) animates to B and, being last, calls A.go()
                    // 100 ms later.
                    if (animateTo(if (request.isFirst) request.other ?: request.state else request.state, true)) {
                        delay(100)

                        if (request.isLast) {
                            request.state.go()
                        }
                    }
                }

                js.invokeOnCompletion {
                    // Clearing the slot on completion, including after cancellation, is what lets
                    // the next compareAndSet succeed.
                    readyDeferred.value = null
                }
            }
        }
    }

    // Returns false when the move was cancelled, after a short pause.
    suspend fun animateTo(target: SheetState, animate: Boolean): Boolean {
        try {
            if (animate) {
                swipeableState.animateTo(target, tween(animationDurationMs))
            } else
                swipeableState.snapTo(target)

            return true
        } catch (_: CancellationException) {
            // A cancelled move pauses for velocityThreshold, 100 ms, before reporting false, so
            // the caller skips its follow-up step.
            delay(velocityThreshold)
        }
        return false
    }

    fun animateBetween(state: SheetState, animate: Boolean) {
        activeJob?.cancel()

        activeJob = scope.launch {
            readyDeferred.compareAndSet(null, TransitionRequest(state, null, animate, false))
        }
    }

    fun animateBetween2(state: SheetState, to: SheetState?) {
        activeJob?.cancel()

        activeJob = scope.launch {
            readyDeferred.compareAndSet(null, TransitionRequest(state, to, true, true))
        }
    }
}
