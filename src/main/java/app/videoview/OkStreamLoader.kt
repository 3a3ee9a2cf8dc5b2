package app.videoview

import app.common.suspendingCollectToSingle
import app.flows.asFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import to.telnetor.android.data.network.models.MediaType

/**
 * Syncs an ok_stream post while its source state changes. It first resolves the video's blog id,
 * then starts a new OkStreamSync for each distinct state value.
 */
class OkStreamLoader(private val loader: VkGlobalState) {
    suspend fun run(input: Source?) {
        val interactor = loader.playlistInteractor
        // A null input, a different media type, or a missing vid each return before any blog id is
        // requested.
        if (input == null) return
        val postUnit = input.unit
        if (postUnit.type != MediaType.ok_stream) return
        val videoId = postUnit.vid ?: return
        val blogId: String = interactor.observeBlogIdForVideo(videoId).suspendingCollectToSingle()
        try {
            // One progress holder is shared by every OkStreamSync run, so its value carries over
            // between state changes.
            val progress = Ref.FloatRef()
            // collectLatest cancels the sync that is running when a new distinct value arrives.
            input.state.asFlow(5).distinctUntilChanged().collectLatest { value ->
                OkStreamSync(loader, progress, videoId, blogId).run(value)
            }
        } finally {
            // Runs on completion, failure or cancellation. It only covers the time after the blog
            // id was obtained.
            interactor.unsubscribeFromBlog(blogId)
        }
    }
}
