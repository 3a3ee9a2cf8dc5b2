/*
 * Observes a value read from the feed pager state through snapshotFlow and passes each change to a
 * collector that wraps the Int callback.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.snapshotFlow
import lazylayout.FeedPagerState

class StreamStartCoroutine(private val pagerState: FeedPagerState, private val callback: (Int) -> Unit) {
    suspend operator fun invoke() {
        snapshotFlow(PagerStateLambda(pagerState, 0)).collect(CallbackCollector(2, callback))
    }
}
