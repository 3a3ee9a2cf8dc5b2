/*
 * Updates a blog's post draft on the server through scope.api.updatePostDraft, forwarding the
 * request's fields unchanged and sending no publishTime.
 */
package app.garralix

import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.domain.interactors.post.SendPostRequest

class UpdatePostCall(
    private val scope: PostEditorInteractor,
    private val request: SendPostRequest,
    private val draft: PostDraftEntity,
    private val blogServerId: String)
{
    /**
     * lastUpdatedAt is the draft's updateAt, which PostDraftLoader sets in milliseconds, divided
     * by 1000 into seconds, e.g. 5_999 becomes 5.
     */
    suspend fun update() = scope.api.updatePostDraft(
        blogServerId,
        data = request.data,
        tags = request.tags,
        teaserData = request.teaserData,
        price = request.price,
        subscriptionLevelId = request.subscriptionLevelServerId,
        title = request.title,
        waitVideo = request.waitVideo,
        advertiserInfo = request.advertiserInfo,
        pollId = request.pollId,
        denyComments = request.denyComments,
        denyReactions = request.denyReactions,
        lastUpdatedAt = draft.updateAt / 1000)
}
