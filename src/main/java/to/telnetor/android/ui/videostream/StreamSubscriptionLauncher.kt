/*
 * Passes the view model's current source and a StreamVidCollector for this vid to A0_2.j; the
 * scope is unused.
 */
package to.telnetor.android.ui.videostream

class StreamSubscriptionLauncher(
    private val vid: String,
    private val viewModel: VideoStreamViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        app.channel.A0_2.j(viewModel.stateStore.currentSource, StreamVidCollector(vid, viewModel))
    }
}
