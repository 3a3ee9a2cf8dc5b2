/*
 * Sends an edited comment to the API, serializing its text and attachments together and addressing
 * it by blog slug, post and comment server ids.
 */
package to.telnetor.android.domain.interactors.postcomments

import commentdata.CommentData.EditCommentParams

private suspend fun PostCommentsListInteractor.sendEditComment(data: EditCommentParams) =
    api.editComment(
        blogSlug = postSlug,
        postServerId = postServerId,
        commentServerId = data.commentServerId,
        data = serializeContent(data.text, data.attachments)
    )
