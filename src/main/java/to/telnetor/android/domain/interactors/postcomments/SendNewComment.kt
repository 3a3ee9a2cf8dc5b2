/*
 * Creates a new comment on this post from text and attachments serialized into one payload,
 * forwarding the optional replyToId unchanged.
 */
package to.telnetor.android.domain.interactors.postcomments

import commentdata.CommentData.NewCommentParams

private suspend fun PostCommentsListInteractor.sendNewComment(data: NewCommentParams) =
    api.createComment(
        blogSlug = postSlug,
        postServerId = postServerId,
        data = serializeContent(data.text, data.attachments),
        replyToId = data.replyToId
    )
