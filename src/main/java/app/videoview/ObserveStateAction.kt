/*
 * Casts the controller to VideoPlayer and forwards each buffering state emission to the session
 * through StateForwarder.
 */
package app.videoview

internal class ObserveStateAction(private val viewModel: PipSessionController, private val action: PipSession) {
  suspend fun run() {
    val bufferingState = (viewModel as VideoPlayer).bufferingState
    bufferingState.collect(StateForwarder(action, 0))
  }
}
