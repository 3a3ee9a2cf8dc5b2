/*
 * Sends an edited post to scope.api.updatePost for a given blog and post server id, forwarding the
 * request's fields.
 */
package app.garralix

import to.telnetor.android.domain.interactors.post.SendPostRequest

class SendPostCall(
    private val scope: PostEditorInteractor,
    private val request: SendPostRequest,
    private val blogServerId: String,
    private val postServerId: String)
{
    /**
     * Unlike CreatePostCall, nulls are replaced: tags, teaserData and advertiserInfo become empty
     * strings, publishTime becomes 0 and price becomes "0"; the other fields pass through
     * unchanged.
     */
    suspend fun send() = scope.api.updatePost(
        blogServerId,
        postServerId,
        data = request.data,
        tags = request.tags ?: "",
        publishTime = request.publishTime ?: 0,
        teaserData = request.teaserData ?: "",
        price = request.price ?: "0",
        subscriptionLevelId = request.subscriptionLevelServerId,
        title = request.title,
        waitVideo = request.waitVideo,
        advertiserInfo = request.advertiserInfo ?: "",
        pollId = request.pollId,
        denyComments = request.denyComments,
        denyReactions = request.denyReactions,
    )
}
