/*
 * Emits the value 30 into the owner's readyEvents and suspends until emit returns.
 */
package app.videoview

internal class HideAfterDelay(val owner: PlayerInputController) {
    suspend fun run() {
        owner.readyEvents.emit(30L)
    }
}
