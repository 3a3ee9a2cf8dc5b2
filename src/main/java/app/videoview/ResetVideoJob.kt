/*
 * Suspending wrapper that calls reset on the video view state each run.
 */
package app.videoview

internal class ResetVideoJob(
    private val videoContext: VideoViewState,
) {

    suspend fun run() {
        videoContext.reset()
    }
}
