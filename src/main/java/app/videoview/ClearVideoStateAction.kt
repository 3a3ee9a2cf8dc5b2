/*
 * With no video context, shows the preview and hides the poster at once. Otherwise it collects the
 * context's state into a ResumableAction bound to this session and that context.
 */
package app.videoview

import app.jobs.ResumableAction

class ClearVideoStateAction(
    val session: VideoViewState
){

    suspend operator fun invoke(videoContext: VideoContext?) {
        if (videoContext == null) {
            session.showPreview.value = true
            session.showPoster.value = false
            return
        }

        videoContext.state.collect(
            ResumableAction(
                viewModel = session,
                id = 18,
                container = videoContext
            )
        )
    }
}
