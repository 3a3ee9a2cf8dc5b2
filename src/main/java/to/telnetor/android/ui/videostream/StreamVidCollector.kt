package to.telnetor.android.ui.videostream

import app.videoview.Source

internal class StreamVidCollector(
    private val streamVid: String,
    private val viewModel: VideoStreamViewModel,
) : suspend (Source?) -> Unit {
    override suspend fun invoke(sourceData: Source?) {
        // Only the source playing this stream's video is followed; any other source marks it inactive.
        if (sourceData == null || sourceData.unit.vid != streamVid) {
            viewModel.isSourceActive.value = false
            return
        }
        // Only a source whose vid matches has its state passed on, to StreamStateCollector kind 4.
        sourceData.state.e(StreamStateCollector(viewModel, 4))
    }
}
