/*
 * Collects the blog's session into a StreamStateCollector, but only when the received value is
 * true.
 */
package to.telnetor.android.ui.videostream

class ObserveOnlineCoroutine(private val model: VideoStreamViewModel) {
    suspend fun run(it: Any?) {
        if (!(it as Boolean)) return
        model.streamInteractor.getBlogSession(model.blogServerId).collect(StreamStateCollector(model, 3))
    }
}
