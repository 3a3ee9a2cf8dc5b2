package app.garralix

import to.telnetor.android.domain.interactors.post.SendPostRequest

class CreatePostCall(
    private val scope: PostDraftSender,
    private val request: SendPostRequest,
    private val blogServerId: String)
{
    /**
     * Unlike SendPostCall, nullable request fields are passed through unchanged, with no defaults
     * substituted.
     */
    suspend fun create() = scope.api.publishPostDraft(
        blogServerId,
        postBody = request.data,
        postTags = request.tags,
        postPublishTime = request.publishTime,
        postTeaserData = request.teaserData,
        postPrice = request.price,
        postSubscribeLevel = request.subscriptionLevelServerId,
        postTitle = request.title,
        postWaitVideo = request.waitVideo,
        postAdvertiserInfo = request.advertiserInfo,
        postPollId = request.pollId,
        postDenyComments = request.denyComments,
        postDenyReactions = request.denyReactions,
    )
}
