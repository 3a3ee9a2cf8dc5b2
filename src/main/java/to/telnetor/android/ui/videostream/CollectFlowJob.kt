package to.telnetor.android.ui.videostream

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

class CollectFlowJob(private val callback: (Boolean) -> Unit, private val store: MutableState<Boolean>) {

    suspend operator fun invoke() {
        // Each new value of store cancels the handler still running for the previous value.
        snapshotFlow(StateValueGetter(store, 0)).collectLatest(ScreenHideDelayJob(callback, null))
    }
}
