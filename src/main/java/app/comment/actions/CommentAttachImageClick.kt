/*
 * Comment event carrying a comment, its image attachments and the clicked attachment.
 */
package app.comment.actions

import app.blog.model.Comment

data class CommentAttachImageClick(
    val item: Comment,
    val imagesAttach: List<Attach.Image>,
    val clickedImageAttach: Attach.Image
) : CommentEvent()
