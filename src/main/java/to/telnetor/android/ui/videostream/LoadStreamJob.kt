/*
 * Asks the model's web socket stream interactor to load the stream with the given id.
 */
package to.telnetor.android.ui.videostream

class LoadStreamJob(
    private val model: VideoStreamViewModel,
    private val streamId: Long
) {
    suspend fun run() {
        model.webSocketStreamInteractor
            .loadStreamById(streamId)
    }
}
