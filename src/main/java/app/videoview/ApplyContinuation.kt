/*
 * Emits the stored value into the controller's resume events each time the instance is invoked.
 */
package app.videoview

internal class ApplyContinuation(private val viewModel: PlayerInputController, private val value: Int) {
	suspend operator fun invoke() {
		viewModel.resumeEvents.emit(value)
	}
}
