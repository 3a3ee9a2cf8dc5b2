/*
 * Feeds each Boolean from a state flow into a StateStepAction built with the input controller and
 * step limit, restarting it on every change.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class CollectStateCoroutine(
    private val state: MutableStateFlow<Boolean>,
    private val controller: PlayerInputController,
    private val maxSteps: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = state
        val controller = controller
        // collectLatest cancels the still-running action for the previous value whenever a new
        // Boolean arrives, so only the latest state is processed.
        state.collectLatest(StateStepAction(controller, maxSteps))
    }
}
