/*
 * Holds a post, blog url and timestamp, and sends them as a view timecode through the interactor's
 * api when invoked.
 */
package to.telnetor.android.domain.interactors

import app.media2.PostUnitType
import uicommon.mediaTypeToLabel

class BlogRequestContinuation(
    private val client: PostUnitType,
    private val blogUrl: String,
    private val timestamp: Long
) {
    /**
     * The sent post id is the result of client.mediaTypeToLabel().
     */
    suspend operator fun invoke(interactor: PostUnitPositionInteractor) =
        interactor.api.sendViewTimecode(
            postId = client.mediaTypeToLabel(),
            blogUrl = blogUrl,
            timestamp = timestamp
        )
}
