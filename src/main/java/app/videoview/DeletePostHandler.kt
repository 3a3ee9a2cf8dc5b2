/*
 * When the current holder is playing the deleted post, releases that holder, resyncs the manager's
 * current holder, releases its player and shows a message.
 */
package app.videoview

import kotlinx.coroutines.launch
import to.telnetor.android.R
import to.telnetor.android.data.db.entities.VideoFileEntity

/**
 * Handles scenario when currently playing post was deleted
 */
class DeletePostHandler(
    private val viewModel: PipManager,
    private val postId: String?,
    private val file: VideoFileEntity?,
) {
    suspend fun handle() {
        val holder = viewModel.currentHolder
        // A null postId matches only a unit whose id is also null.
        if (holder != null && holder.state() != null && holder.state()?.unit?.id == postId) {
            viewModel.releaseHolder(holder)
            viewModel.syncCurrentHolder()
            (holder!!.state()!!.videoState.value as VideoPlayerController).release()
            // A null file selects the deleted-post text; otherwise the deleted-post-video text is
            // shown.
            viewModel.scope.launch(
                block = ShowMessageAction(
                    if (file == null) R.string.deleted_post_msg else
                        R.string.deleted_post_video_msg,
                )
            )
        }
    }
}
