/*
 * Emits Unit on the controller's inputEvents, suspending until subscribers receive it.
 */
package app.videoview

class EmitInputReady(
    private val controller: PlayerInputController,
) {
    suspend operator fun invoke() {
        controller.inputEvents.emit(Unit)
    }
}
