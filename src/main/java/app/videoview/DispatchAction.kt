/*
 * Sends one PiP transition kind to the owner's command channel and suspends until dispatch
 * returns.
 */
package app.videoview

internal class DispatchAction(private val owner: PipManager, private val item: PipTransitionKind) {
    suspend fun run() {
        owner.commandChannel.dispatch(item)
    }
}
