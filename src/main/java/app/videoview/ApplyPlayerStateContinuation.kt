/*
 * Snaps two input states: the copy state, in a launched child coroutine, to count clamped into the
 * copy position range, and the main state to index clamped into the position range.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ApplyPlayerStateContinuation(
	private val viewModel: PlayerInputController,
	private val index: Int,
	private val count: Int,
) {
	suspend operator fun CoroutineScope.invoke() {
		launch {
			viewModel.inputStateCopy.snapTo(count.coerceIn(viewModel.positionStateCopy.value))
		}
		viewModel.inputState.snapTo(index.coerceIn(viewModel.positionState.value))
	}
}
