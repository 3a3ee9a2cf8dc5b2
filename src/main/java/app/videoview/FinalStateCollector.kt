/*
 * Starts the model's run in a child coroutine, then suspends until stageState emits a
 * PreparingFinalState. Once that state arrives, it checks isPausedState and records the outcome
 * there.
 */
package app.videoview

import android.util.Log
import app.download.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FinalStateCollector(
    private val model: PreparingStage,
    private val viewModel: VkGlobalState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val isPaused = model.isPausedState
        // The run is launched rather than awaited, so it proceeds while this call waits on
        // stageState below.
        scope.launch {
            model.runInContextCoroutine(viewModel)
        }
        val value = model.stageState.first { it is PreparingFinalState }
        val stateName = value as PreparingFinalState
        val videoState = isPaused.value
        // A mismatch is only logged; the mapping below still runs, and ReadyState leaves
        // isPausedState as it was.
        if (videoState !is RunningState) {
            val message = AppHelpers.concatPair(
                    "VkGlobalState: ",
                    "$model unexpected video state $videoState, final preparing state is $stateName"
                )
                ?: "null"
            Log.e("[OkVideo]", message)
        }
        when (stateName) {
            ReadyState -> {
            }
            is ErrorState -> {
                isPaused.value = PreparingFailed
            }
            SliderValue -> {
                isPaused.value = PreparingSuccess
            }
        }
    }
}
