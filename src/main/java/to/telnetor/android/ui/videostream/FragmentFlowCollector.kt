/*
 * Turns the state reads made by VideoStreamLambda over the view model into a flow and passes each
 * new value to SystemBarsCollector.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.b

class FragmentFlowCollector(
    private val viewModel: StreamAboutHolder,
    private val host: b
) {
    suspend fun collect() {
        snapshotFlow(VideoStreamLambda(5, viewModel))
            .collect(SystemBarsCollector(host, 0))
    }
}
