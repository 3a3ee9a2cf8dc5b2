/*
 * Reloads the blog for postId and reads its saved position, returning both as a pair with the
 * position second.
 */
package app.download

import app.common.state.ViewState
import kotlin.Pair

internal class FetchBlogPairJob(
    private val service: AudioPlayer,
    private val postId: String
) {
    suspend fun run(): Pair<ViewState?, Any?> {
        val viewState = service.reloadBlog(postId) as ViewState?
        val savedPosition = service.audioInteractor.getSavedPosition(postId)
        return Pair(viewState, savedPosition)
    }
}
