/*
 * For ok_stream media only, waits for the first ready state, fetches the stream URL for the video
 * id, and then runs StreamUrlJob with the ready-state flow and that URL.
 */
package app.videoview

import app.download.AppHelpers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import to.telnetor.android.data.network.models.MediaType

suspend fun videoPreloadCoroutine(this_: VkGlobalState, videoData: Source?) {
    // Returns early when there is no source, no video id, or a null URL.
    val data = videoData ?: return
    if (data.media.type != MediaType.ok_stream) return

    val readyStates = data.states.filterIsInstance(PlaybackReadyState::class)
    // Waits until the player reports its first ready state
    readyStates.first()
    val url = data.media.vid?.let {
        AppHelpers.awaitSuspendingRequest(this_.playlistInteractor.observeStreamUrl(it))
    } ?: return

    coroutineScope(StreamUrlJob(this_, readyStates, url))
}
