/*
 * When the stream is live, passes every state from the view model's state source to update with
 * the fixed stream id; otherwise it returns at once.
 */
package to.telnetor.android.ui.videostream

class ObserveVideoStreamLambda(
    private val viewModel: VideoStreamViewModel,
    private val streamId: Long,
) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(isLive: Boolean) {
        if (!isLive) return
        for (state in viewModel.stateSource) viewModel.update(streamId, state)
    }
}
