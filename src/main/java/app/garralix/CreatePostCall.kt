/*
 * Publishes a post draft by forwarding the blog server id and the request's fields to
 * scope.api.publishPostDraft, passing subscriptionLevelServerId as subscriptionLevelId. Unlike
 * SendPostCall, the values are sent as they are, with no defaults substituted for nulls.
 */
package app.garralix

import to.telnetor.android.domain.interactors.post.SendPostRequest

class CreatePostCall(
    private val scope: PostEditorInteractor,
    private val request: SendPostRequest,
    private val blogServerId: String)
{
    suspend fun create() = scope.api.publishPostDraft(
        blogServerId,
        data = request.data,
        tags = request.tags,
        publishTime = request.publishTime,
        teaserData = request.teaserData,
        price = request.price,
        subscriptionLevelId = request.subscriptionLevelServerId,
        title = request.title,
        waitVideo = request.waitVideo,
        advertiserInfo = request.advertiserInfo,
        pollId = request.pollId,
        denyComments = request.denyComments,
        denyReactions = request.denyReactions,
    )
}
