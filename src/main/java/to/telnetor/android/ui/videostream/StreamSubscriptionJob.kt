package to.telnetor.android.ui.videostream

import app.collect.ViewModelCollector
import lazylayout.FeedPagerState

class StreamSubscriptionJob(
    private val model: VideoStreamViewModel,
    private val feedPagerState: FeedPagerState,
) {
    suspend fun run() {
        // The caller stays suspended for as long as this collection runs.
        m0.b.B(
            VideoStreamViewModelProvider(model, 1)
        ).collect(
            collector = ViewModelCollector(model, 9, feedPagerState)
        )
    }
}
