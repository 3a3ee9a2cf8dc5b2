/*
 * Holds a player's input offset as two integer animations, two range states and three shared
 * flows, each flow also exposed read-only. startInputWithRetry waits for inputStateCopy to stop
 * animating, then clamps its value to zero or below and runs PostStatement inside a child scope.
 * On any failure it runs ResetInputOffset without cancellation and rethrows. relaunchInputJob
 * replaces pendingJob with a new coroutine that is handed the job it replaced.
 */
package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class PlayerInputController(
    val bottomPaddingPx: State<Int>,
) {
    var offset: InAppPipOffsetData? = null
    var inputJob: Job? = null
    var pendingJob: Job? = null
    val inputState = Animatable(0, Int.VectorConverter)
    val inputStateCopy = Animatable(0, Int.VectorConverter)
    val positionState = mutableStateOf(0..0)
    val positionStateCopy = mutableStateOf(0..0)
    val inputEvents = MutableSharedFlow<Unit>()
    val inputEventsReader = inputEvents.asSharedFlow()
    val readyEvents = MutableSharedFlow<Unit>()
    val readyEventsReader = readyEvents.asSharedFlow()
    val resumeEvents = MutableSharedFlow<Unit>()
    val resumeEventsReader = resumeEvents.asSharedFlow()

    suspend fun startInputWithRetry(isRetry: Boolean) {
        // Let a running offset animation finish first
        if (inputStateCopy.isRunning) {
            // snapshotFlow emits the current value first, so this returns once isRunning reads
            // false.
            snapshotFlow { inputStateCopy.isRunning }.first { !it }
        }
        val offsetFlow = MutableStateFlow<Int?>(null)
        var target = inputStateCopy.value
        // No animation once the offset reaches further down than the bottom padding
        val shouldAnimate = isRetry && !(target < 0 && abs(target) > bottomPaddingPx.value)
        if (target >= 0) {
            target = 0
        }
        try {
            coroutineScope {
                PostStatement(shouldAnimate, this@PlayerInputController, offsetFlow, target).invoke(this)
            }
        } catch (e: Exception) {
            // Catching Exception also catches cancellation, so NonCancellable lets the reset still
            // suspend and finish before rethrowing.
            withContext(NonCancellable) {
                ResetInputOffset(this@PlayerInputController, target).invoke(this)
            }
            throw e
        }
    }

    fun relaunchInputJob(isRetry: Boolean, coroutineScope: CoroutineScope) {
        // Read before pendingJob is overwritten, so the new coroutine gets the earlier job.
        val previousJob = pendingJob
        pendingJob = coroutineScope.launch {
            RetryContinuation2(previousJob, this@PlayerInputController, isRetry).invoke(this)
        }
    }
}
