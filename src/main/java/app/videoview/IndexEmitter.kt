/*
 * Suspends while sending the stored index through the feed handler's channel.
 */
package app.videoview

class IndexEmitter(
    private val state: FeedHandler,
    private val index: Int,
) {
    suspend fun emit() {
        state.channel.f(index)
    }
}
