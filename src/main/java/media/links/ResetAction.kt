/*
 * Signals dismissal by emitting Dismissed on the view model's event flow.
 */
package media.links

class ResetAction(private val viewModel: MediaLinksViewModel) {

    suspend fun run() {
        val flow = viewModel.eventFlowRef
        flow.emit(Dismissed)
    }
}
