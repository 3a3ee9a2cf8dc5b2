/*
 * Collects the state flow through VideoStreamFlowCollector2, drops consecutive equal values, and
 * passes each change to SystemBarsCollector for the lifecycle owner.
 */
package to.telnetor.android.ui.videostream

import androidx.fragment.app.b
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class FragmentEventCollector(
    private val sourceFlow: StateFlow<*>,
    private val lifecycleOwner: b
) {
    suspend fun collect() {
        VideoStreamFlowCollector2(sourceFlow, 1).distinctUntilChanged()
            .collect(SystemBarsCollector(lifecycleOwner, 1))
    }
}
