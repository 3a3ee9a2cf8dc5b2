package to.telnetor.android.ui.videostream

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import lazylayout.FeedPagerState

class ReleaseSessionJob(
    private val feedPagerState: FeedPagerState,
    private val dataState: MutableState<Any?>
) {
    suspend fun run() {
        // collectLatest cancels the running LoadingFlagJob whenever the observed dataState value
        // changes.
        snapshotFlow(StateValueGetter(dataState, 1)).collectLatest(
            LoadingFlagJob(feedPagerState, dataState)
        )
    }
}
