package to.telnetor.android.ui.videostream

import L.A_2
import androidx.compose.runtime.MutableState

class LoadingFlagJob(private val pagerState: A_2, private val store: MutableState<Boolean>) {

    suspend operator fun invoke(metadata: Boolean) {
        // Only true acts; false leaves the pager and store unchanged.
        if (metadata) {
            pagerState.j(0, 0)
            this.store.value = false
        }
    }
}
