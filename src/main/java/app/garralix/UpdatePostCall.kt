package app.garralix

import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.domain.interactors.post.SendPostRequest

class UpdatePostCall(
    private val scope: PostDraftSender,
    private val request: SendPostRequest,
    private val draft: PostDraftEntity,
    private val blogServerId: String)
{
    /**
     * timestamp is the draft's updateAt in whole seconds, e.g. 12345678 ms becomes 12345. No
     * publish time is sent.
     */
    suspend fun update() = scope.api.updatePostDraft(
        blogServerId,
        postBody = request.data,
        postTags = request.tags,
        postTeaserData = request.teaserData,
        postPrice = request.price,
        postSubscribeLevel = request.subscriptionLevelServerId,
        postTitle = request.title,
        postWaitVideo = request.waitVideo,
        postAdvertiserInfo = request.advertiserInfo,
        postPollId = request.pollId,
        postDenyComments = request.denyComments,
        postDenyReactions = request.denyReactions,
        timestamp = draft.updateAt / 1000)
}
