package app.garralix

import to.telnetor.android.domain.interactors.post.SendPostRequest

class SendPostCall(
    private val scope: PostDraftSender,
    private val request: SendPostRequest,
    private val blogServerId: String,
    private val postServerId: String)
{
    /**
     * Nullable request fields become "", 0 or "0" here, so tags, publish time, teaser, price and
     * advertiser info never reach updatePost as null.
     */
    suspend fun send() = scope.api.updatePost(
        blogServerId,
        postServerId,
        postBody = request.data,
        postTags = request.tags ?: "",
        postPublishTime = request.publishTime ?: 0,
        postTeaserData = request.teaserData ?: "",
        postPrice = request.price ?: "0",
        postSubscribeLevel = request.subscriptionLevelServerId,
        postTitle = request.title,
        postWaitVideo = request.waitVideo,
        postAdvertiserInfo = request.advertiserInfo ?: "",
        postPollId = request.pollId,
        postDenyComments = request.denyComments,
        postDenyReactions = request.denyReactions,
    )
}
